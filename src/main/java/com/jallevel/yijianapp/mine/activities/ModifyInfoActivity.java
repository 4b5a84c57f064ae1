/*
 * Edits the user's profile. On creation it fetches user info, fills the form views from it and
 * keeps the grade id and head icon path in fields. Tapping the avatar opens an image picker; the
 * result is turned into a file path and uploaded with a percent progress label, and the returned
 * relative path replaces headIcon. Tapping the grade opens a picker activity that sets gradeId.
 * The save button validates the form, adds gradeId and headIcon to the form values, submits them,
 * may update the session's current child, and closes with the submitted map.
 */
package com.jallevel.yijianapp.mine.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.FileUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.UserApi;
import com.jallevel.yijianapp.classes.activities.SelectGradeActivity;
import com.jallevel.yijianapp.listen.utils.SPUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ModifyInfoActivity extends DialogActivity {

    @BindView(R.id.header_icon)
    HSHFormImageView headerIcon;
    @BindView(R.id.txt_grade)
    HSHTextView txtGrade;
    /**
     * Grade id to submit. It stays empty until user info arrives or a grade is picked, and onAdd
     * refuses to save while it is empty.
     */
    private String gradeId = "";
    /**
     * Head icon path to submit. It is filled from user info and replaced by the relPath of a
     * successful upload.
     */
    private String headIcon = "";
    /**
     * User info from the server, null until the request succeeds; onAdd reads its user_type.
     */
    private Map mapData;
    /**
     * Local path of the last picked image.
     */
    String path;
    private static boolean checkSDK()
    {
        return Build.VERSION.SDK_INT>=23;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_modify_info_activity);
        ButterKnife.bind(this);
        UserApi.getUserInfo(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String action, Object loadData) {
                mapData = (Map) loadData;
                ObjectUtil.setControlValue(getWindow().getDecorView(), mapData);
                // Keeping these two values lets a save succeed without re-picking a grade or an
                // image.
                gradeId = StringUtil.getTrim(mapData.get("grade_id"));
                headIcon = StringUtil.getTrim(mapData.get("head_icon"));
                // Maps the grade id to its display name through the asset list user.grade: the
                // entry whose p_key equals grade_id gives the text. For example, grade_id "3"
                // shows the p_value of the entry with p_key "3". With no match, the text keeps
                // whatever setControlValue put there; with several matches, the last one wins.
                List listGrade = AssetsUtil.getList("user.grade");
                for (int i = 0; i < listGrade.size(); i++) {
                    Map mapGrade = (Map) listGrade.get(i);
                    if (StringUtil.getTrim(mapData.get("grade_id")).equals(mapGrade.get("p_key"))) {
                        txtGrade.setText(mapGrade.get("p_value").toString());
                    }
                }
            }
        });
    }

    @OnClick(R.id.header_icon)
    public void chooseIcon() {
        Intent intent;
        // Below API 19 a generic content picker filtered to images is used; from 19 on, the user
        // picks directly from the media store's external image list.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image is resolved to a local file path in one of three ways before it is
        // uploaded.
        if (resultCode == Activity.RESULT_OK) {
            android.net.Uri uri = data.getData();
            // A file URI already carries the path, so no lookup is needed.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
                uploadFile(path);
                return;
            }
            // Above API 19 FileUtil resolves the URI. At 19 and below the media store DATA column
            // is queried, so API 19 itself takes the cursor route.
            if(Build.VERSION.SDK_INT>19) {
                path = FileUtil.getPath(this, uri);
                uploadFile(path);

            }else {
                path = getRealPathFromURI(uri);
                uploadFile(path);
            }
        }
    }
    /**
     * Returns the DATA column of the first row for the URI. It returns null when the query gives
     * no cursor or no rows, and closes the cursor whenever one was returned.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String result;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            result = null;
        } else {
            if (cursor.moveToFirst()){
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }else {
                result=null;
            }

            cursor.close();
        }
        return result;
    }
    private void uploadFile(String path) {
        // The label starts at 0% and is redrawn for each progress value; for example, progress 42
        // shows the same label with 42%.
        MsgUtil.showPercentLoading(getContext(), "上传(0%)");
        List<String> list = new ArrayList<>();
        list.add(path);
        new HttpConnectionAsyncTask().uploadFile("app", path, new HttpConnectionAsyncTask.OnProgressListener() {
            @Override
            public void onError(String message) {
                MsgUtil.hidePercentLoading();
                showMsg(message);
            }

            @Override
            public void onProgress(final Integer progress) {
                // Progress is posted to the UI thread because it updates a view, and the callback
                // may arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showPercentLoading(getContext(), "上传(" + String.valueOf(progress) + "%)");
                    }
                });
            }

            @Override
            public void onIndexProgress(Integer index, Integer progress, Integer totalProgress) {

            }

            @Override
            public void onSuccess(String json) {
                // The reply is parsed as JSON. The icon changes only if the reply holds relPath;
                // otherwise the old headIcon stays.
                MsgUtil.hidePercentLoading();
                Map mapInfo = JSONUtil.parseJSONToMap(json);
                if (mapInfo.containsKey("relPath")) {
                    headerIcon.setImagePath("" + mapInfo.get("relPath"));
                    headIcon = "" + mapInfo.get("relPath");
                }
            }
        });
    }

    @OnClick(R.id.txt_grade)
    public void selectedLevel(View view) {
        // The picker returns a map with grade_name and grade_id, or null when nothing was chosen,
        // in which case nothing changes.
        openActivity(SelectGradeActivity.class, new com.jallevel.core.common.callback.Callback() {
            @Override
            public void onCallback(Object result) {
                if (result != null) {
                    Map map = (Map) result;
                    txtGrade.setText(map.get("grade_name").toString());
                    gradeId = map.get("grade_id").toString();

                    // Changing the grade clears two per-child preference entries keyed by the
                    // current child id plus a suffix; for example, child id 7 removes 7ChineseType
                    // and 7EnglistType.
                    SPUtils.remove(getContext(),Session.getChildId() + "ChineseType");
                    SPUtils.remove(getContext(),Session.getChildId() + "EnglistType");


                }
            }
        });
    }

    @OnClick(R.id.btn_edit)
    public void onAdd() {
        // A true result from validateAll stops the save; the grade check only runs after it.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }
        if (gradeId.equals("")) {
            showMsg("年级不能为空！");
            return;
        }
        // Form values are read from the views first. grade_id and head_icon are then overwritten
        // with the fields, because they come from the pickers and the upload.
        final Map entity = new Hashtable();
        ObjectUtil.setPropertyValue(getWindow().getDecorView(), entity);
        entity.put("grade_id", gradeId);
        entity.put("head_icon", headIcon);
        UserApi.modifyInfo(getContext(), entity, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object loadData) {
                // The session's current child is rebuilt from the saved name, user id, icon and
                // grade only when the loaded info has user_type "1". If user info never loaded,
                // this step is skipped.
                if (mapData != null && "1".equals(mapData.get("user_type"))) {
                    Map mapChild = new Hashtable();
                    mapChild.put("user_name", entity.get("user_name"));
                    mapChild.put("app_user_id", Session.getUserId());
                    mapChild.put("head_icon", headIcon);
                    mapChild.put("grade_id", gradeId);
                    Session.put(Session.CURRENT_CHILD, mapChild);
                }
                // The submitted map is handed back as this activity's result.
                closeActivity(entity);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "我的资料";
    }
}
