/*
 * Runs the form screen for adding a child: the user picks an avatar from the gallery, chooses a
 * grade in SelectGradeActivity, fills in the other fields and submits through
 * ChildrenApi.addChild. The picked image is turned into a file path in onActivityResult and
 * uploaded at once. The server's relPath is shown in headerIcon and kept in headIcon. The
 * grade-picker callback fills gradeId, and onAdd checks it before it submits. On success the
 * screen closes and hands the API result to its opener.
 */
package com.jallevel.yijianapp.children.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.FileUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ChildrenApi;
import com.jallevel.yijianapp.classes.activities.SelectGradeActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AddChildrenActivity extends DialogActivity {

    @BindView(R.id.txt_grade)
    HSHTextView txtGrade;
    @BindView(R.id.txt_password)
    HSHEditText txtPassword;
    @BindView(R.id.header_icon)
    HSHFormImageView headerIcon;

    /**
     * Stays null until a grade is chosen in SelectGradeActivity.
     */
    private String gradeId;
    /**
     * Relative path of the uploaded avatar, taken from the upload response's "relPath"; it stays
     * empty until an upload succeeds.
     */
    private String headIcon = "";

    /**
     * True on API level 23 and above.
     */
    private static boolean checkSDK() {
        return Build.VERSION.SDK_INT >= 23;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.children_add_children_activity);
        ButterKnife.bind(this);

        // The default typeface together with a password transformation masks the typed characters
        // while keeping the normal font.
        txtPassword.setTypeface(Typeface.DEFAULT);
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    @OnClick(R.id.header_icon)
    public void chooseIcon() {
        //激活系统图库，选择一张图片
        Intent it = null;
        // Below API 19 the generic GET_CONTENT picker, filtered to images, is used; from 19 on,
        // ACTION_PICK on the external media-store images is used.
        if (Build.VERSION.SDK_INT < 19) {
            it = new Intent(Intent.ACTION_GET_CONTENT);
            it.setType("image/*");
        } else {
            it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // onActivityResult does not check the request code, so any RESULT_OK result reaching this
        // activity is treated as an image pick.
        startActivityForResult(it, 1);
    }

    /**
     * Local file path of the most recently picked image, set just before it is uploaded.
     */
    String path;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or any result other than RESULT_OK, leaves the current avatar
        // unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            //如果返回的URI是以file开头的使用下面方法获取文件路径
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
                uploadFile(path);
                // The return stops the content-URI resolution below, so a file URI starts only one
                // upload.
                return;
            }
            // Content URIs above API 19 are resolved by FileUtil.getPath. At API 19 and below the
            // media-store DATA column is queried instead, so API 19 itself takes the query path.
            if (Build.VERSION.SDK_INT > 19) {
                path = FileUtil.getPath(this, uri);
                uploadFile(path);
            } else {
                path = getRealPathFromURI(uri);
                uploadFile(path);
            }

        }
    }

    //通过内容提供者查询图片路径
    public String getRealPathFromURI(Uri contentUri) {
        // Only the DATA column is requested; it holds the file path of the media row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // Returns null when the resolver gives no cursor or the cursor has no rows. The finally
        // block closes the cursor even after the early return.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String realPath = cursor.getString(column_index);
                    return realPath;
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    private void uploadFile(String path) {
        // The percent dialog starts at 0%, and onProgress replaces its text as the upload
        // advances.
        MsgUtil.showPercentLoading(getContext(), "上传(0%)");
        List<String> paths = new ArrayList<>();
        paths.add(path);
        new HttpConnectionAsyncTask().uploadFile("app", path, new HttpConnectionAsyncTask.OnProgressListener() {
            @Override
            public void onProgress(Integer progress) {
                MsgUtil.showPercentLoading(getContext(), "上传(" + progress + "%)");
            }

            @Override
            public void onIndexProgress(Integer current, Integer total, Integer progress) {

            }

            @Override
            public void onSuccess(String json) {
                MsgUtil.hidePercentLoading();
                Map map = JSONUtil.parseJSONToMap(json);
                // Only a response that contains "relPath" updates the preview and headIcon.
                // Example: {"relPath":"a/b.jpg"} sets headIcon to "a/b.jpg", and the + "" gives
                // the value's string form.
                if (map.containsKey("relPath")) {
                    headerIcon.setValue(map.get("relPath"));
                    headIcon = map.get("relPath") + "";
                }
            }

            @Override
            public void onError(String result) {
                MsgUtil.hideLoading();
            }
        });
    }

    @OnClick(R.id.txt_grade)
    public void selectedLevel(View view) {
        // The picker returns a Map holding grade_name and grade_id. A null result leaves the
        // previously chosen grade in place.
        openActivity(SelectGradeActivity.class, new Callback() {
            @Override
            public void onCallback(Object e) {
                if (e != null) {
                    Map ee = (Map) e;
                    txtGrade.setText(ee.get("grade_name").toString());
                    gradeId = ee.get("grade_id").toString();
                }
            }
        });
    }

    @OnClick(R.id.btn_add)
    public void onAdd() {
        // A true result from ObjectUtil.validateAll ends the submission before the grade check and
        // before any request.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }
        if (gradeId == null) {
            showMsg("年级不能为空！");
            return;
        }

        // The form values are copied from the whole view tree into the map. Putting grade_id after
        // the copy means the picker's id replaces any grade_id collected from the views.
        final Map entity = new Hashtable();
        ObjectUtil.setPropertyValue(getWindow().getDecorView(), entity);
        entity.put("grade_id", gradeId);

        ChildrenApi.addChild(getContext(), entity, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                // The saved child (with its new app_user_id) is handed back to the opener as the result.
                closeActivity(result);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        // Title shown by the DialogActivity base for this screen.
        return "添加小孩信息";
    }
}
