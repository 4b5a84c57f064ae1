/*
 * Shows a swipeable pager of class notes, one page per note map passed in, and lets the user set
 * each note's subject and knowledge point through two popups. parseParameters builds the pages and
 * fills their texts. Swiping calls setViewDate, which makes the new page the target of edits. The
 * subject popup sends the chosen subject and then reloads the top-level knowledge list. The
 * knowledge popup goes one level deeper per pick, with setCheck as the depth, until the last
 * level, where the choice is sent and shown on the current page. initView must run before
 * parseParameters, since it creates pagerAdapter and both popups.
 */
package com.jallevel.yijianapp.notes.activities;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ClassNoteApi;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.notes.adapter.ClassNoteVersionsAdapter;
import com.jallevel.yijianapp.notes.entity.KnowledgeEntity;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.work.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassNoteDetailsActivity extends BaseActivity {

    @BindView(R.id.class_note_banner)
    MyViewPager classNteBanner;
    @BindView(R.id.work_class_note_tv_banner_text)
    TextView workClassNoteTvBannerText;
    @BindView(R.id.relative_noto_button)
    RelativeLayout relativeNotoButton;
    /**
     * Depth reached in the knowledge popup: 0 is the top level. The same number is used as the
     * index of the tab to select.
     */
    private int setCheck = 0;
    private LayoutInflater inflater;    //实例化LayoutInflater对象，这个用来导入布局
    /**
     * One inflated page per note, in the same order as dataMap, so a pager position indexes both
     * lists.
     */
    private ArrayList<View> pageview = new ArrayList<>();
    PagerAdapter pagerAdapter;
    List<Map> dataMap;
    PopupLayout popupLayoutClass, popupLayoutKnowledgePoint;
    DropDownMenuAdapter dropDownMenuAdapter;

    /**
     * Subject id of the note whose knowledge list is loaded. Empty means the note has no subject,
     * which keeps the knowledge popup closed.
     */
    String subject_type = "";
    int mWidth, mHeight;

    ClassNoteVersionsAdapter classNoteVersionsAdapter;
    /**
     * Id of the note that subject and knowledge changes are sent for; only setViewDate assigns it.
     */
    String app_note_id;
    TabLayout knoWledgetabLayout;
    /**
     * These are parallel lists read from the same assets key: entry i of classNameList is the
     * display name for entry i of classIdList.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    /**
     * Pager position now shown, kept so popup picks and async callbacks know which page to update.
     */
    private int viewPosition = 0;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_classnote_activity_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The real size on KitKat and later includes the system bars. The height has to be
        // measured before initKnowledgePop, which sizes its popup from mHeight.
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {             //系统版本为4.4及以上的情况下
            display.getRealSize(point);
        } else {
            display.getSize(point);   //另一种获得屏幕高和宽的方法
        }
        mHeight = point.y;
        mWidth = point.x;
        // Loaded before initClassNamePop because that method builds its adapter from
        // classNameList.
        classNameList = CommUtils.getTheListOfAssetsUtilName("task.subject_type");
        classIdList = CommUtils.getTheListOfAssetsUtilId("task.subject_type");
        initClassNamePop();
        initKnowledgePop();
        inflater = getLayoutInflater();
        // Pages come from the prebuilt pageview list. instantiateItem adds the stored view and
        // returns it as its key, and isViewFromObject compares that key by identity.
        pagerAdapter = new PagerAdapter() {     //页卡，适配器

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageview.get(position));
                return pageview.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                container.removeView((View) object);
            }
        };
        classNteBanner.setAdapter(pagerAdapter);
        classNteBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPosition = position;
                // The knowledge list may be reloaded at the top level, so the depth restarts too.
                setCheck = 0;
                knoWledgetabLayout.getTabAt(0).select();
                // Rebinds the page so app_note_id, subject_type and the knowledge list follow the
                // note now shown.
                setViewDate(dataMap.get(position), position);
                // The counter is one-based: position 2 of 5 pages shows 3/5.
                workClassNoteTvBannerText.setText((position + 1) + "/" + pageview.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void parseParameters(Object args) {
        // Expects a non-empty list of note maps, each with a thumb entry. The thumb value is
        // turned into a full URL under upload/ and loaded into the page image.
        dataMap = (List<Map>) args;
        for (Map map : dataMap) {
            String url = StringUtil.getHttp(map.get("thumb").toString(), "upload/");
            View view = LayoutInflater.from(this).inflate(R.layout.classes_note_details_activity, null);
            ImageView pageimageview = view.findViewById(R.id.page_image);
            Glide.with(this).load(url).into(pageimageview);
            // Each call also overwrites subject_type and, for notes without a user_name, starts a
            // knowledge load. After the loop, both reflect the last note.
            changeDate(map, view);
            pageview.add(view);
        }
        // Notes with an empty user_name are editable. For them, setViewDate reruns changeDate for
        // page 0, so app_note_id, subject_type and the knowledge list match the first page rather
        // than the last one built. Otherwise the container of the edit buttons is hidden.
        if (StringUtil.getString(dataMap.get(0).get("user_name")).equals("")) {
            setViewDate(dataMap.get(0), 0);
        } else {
            relativeNotoButton.setVisibility(View.GONE);
        }
        // Pages were added after the adapter was attached, so the pager must be told the count
        // changed.
        pagerAdapter.notifyDataSetChanged();
        workClassNoteTvBannerText.setText("1/" + pageview.size());
    }

    /**
     * Fills one page's time, subject and knowledge texts from its map, and sets subject_type to
     * that note's subject.
     */
    private void changeDate(Map map, View view) {
        TextView tvTime = view.findViewById(R.id.work_class_note_tv_create_time);
        TextView tvSubject = view.findViewById(R.id.work_class_note_tv_subject);
        TextView tvKnowledge = view.findViewById(R.id.work_class_note_tv_knowledge);
        tvTime.setText("时间:" + StringUtil.getString(map.get("create_date")));
        if (map.get("subject_type") != null) {
            String subject = StringUtil.getString(map.get("subject_type"));
            // Linear search for the subject id. If no id matches, the subject text stays as the
            // layout left it.
            for (int i = 0; i < classIdList.size(); i++) {
                if (classIdList.get(i).equals(subject)) {
                    tvSubject.setText(classNameList.get(i));
                }
            }
        } else {
            // Without a subject, the text says none is set and appends the knowledge name, or
            // nothing when that entry is null.
            tvSubject.setText("暂未设置科目 " + (map.get("app_knowledge_name") == null ? "" : (map.get("app_knowledge_name").toString())));
        }
        tvKnowledge.setText(StringUtil.getString(map.get("app_knowledge_name")));
        // A page without subject_type clears subject_type.
        if (map.get("subject_type") != null) {
            subject_type = StringUtil.getTrim(map.get("subject_type"));
            if (StringUtil.getTrim(map.get("user_name")).equals("")) { //用户名为空时加载知识点列表
                getData("");
            }
        } else {
            subject_type = "";
        }
    }


    /**
     * Makes the note at positon the one edits are sent for, and refreshes its page.
     */
    private void setViewDate(Map map, int positon) {
        app_note_id = StringUtil.getString(map.get("app_note_id"));
        View view = pageview.get(positon);
        changeDate(map, view);
    }


    List<KnowledgeEntity> knowledgeEntityList = new ArrayList<>();

    /**
     * Asks the server for the knowledge points below app_knowledge_id ("" for the top level), for
     * the child's grade and the current subject_type. The result arrives later, in onSuccess.
     */
    private void getData(String app_knowledge_id) {
        ClassNoteApi.getNoteKnowledge(getContext(), Session.getChildGradeId(), subject_type, app_knowledge_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object obj) {
                // The list is cleared and refilled in place, so it stays the same object that was
                // handed to classNoteVersionsAdapter. The local dataMap here shadows the field.
                knowledgeEntityList.clear();
                List<Map> dataMap = (List<Map>) obj;
                for (Map map : dataMap) {
                    KnowledgeEntity knowledgeEntity = new KnowledgeEntity();
                    knowledgeEntity.setApp_knowledge_id(StringUtil.getString(map.get("app_knowledge_id")));
                    knowledgeEntity.setApp_knowledge_name(StringUtil.getString(map.get("app_knowledge_name")));
                    knowledgeEntityList.add(knowledgeEntity);
                }
                if (classNoteVersionsAdapter != null) {
                    classNoteVersionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initClassNamePop() {
        //加载弹窗布局
        View view = View.inflate(this, R.layout.work_classnote_activity_detail_popwindow, null);
        popupLayoutClass = PopupLayout.init(this, view);//新建
        popupLayoutClass.setUseRadius(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_work_classnote);
        TextView textCancel = view.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayoutClass.hide();
            }
        });
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = -1;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(final int id) {
                popupLayoutClass.hide();//隐藏
                // Captured now because the user may swipe to another page before the server
                // answers.
                final int notePosition = viewPosition;
                // id is a list index, used for both parallel lists.
                ClassNoteApi.setNoteSubject(getContext(), app_note_id, classIdList.get(id), new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object obj) {
                        // Uses the page that was shown when the subject was picked.
                        TextView textSubject = pageview.get(notePosition).findViewById(R.id.work_class_note_tv_subject);
                        TextView textKnowledge = pageview.get(notePosition).findViewById(R.id.work_class_note_tv_knowledge);
                        textSubject.setText(classNameList.get(id));
                        textKnowledge.setText("");
                        // The map is updated too, so changeDate shows the new subject and an empty
                        // knowledge name when this page is selected again.
                        dataMap.get(notePosition).put("subject_type", classIdList.get(id));
                        dataMap.get(notePosition).put("app_knowledge_name", "");
                        // If another page is shown by now, subject_type and the knowledge list
                        // belong to that page and are left alone.
                        if (notePosition != viewPosition) {
                            return;
                        }
                        subject_type = classIdList.get(id);
                        setCheck = 0;
                        if (knoWledgetabLayout != null) {
                            knoWledgetabLayout.getTabAt(0).select();
                        }
                        getData("");
                    }
                });

            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(dropDownMenuAdapter);
    }

    private void initKnowledgePop() {
        //加载弹窗布局
        View view = View.inflate(this, R.layout.work_classnote_activity_details_expandable, null);
        popupLayoutKnowledgePoint = PopupLayout.init(this, view);//新建
        popupLayoutKnowledgePoint.setUseRadius(false);
        // The popup takes 70% of the screen height, e.g. 1344 pixels on a screen 1920 pixels high.
        popupLayoutKnowledgePoint.setHeight((int) (mHeight * 0.70), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        knoWledgetabLayout = view.findViewById(R.id.Tab_tablayout);
        classNoteVersionsAdapter = new ClassNoteVersionsAdapter(knowledgeEntityList);
        classNoteVersionsAdapter.setOnClickMyCheckbox(new ClassNoteVersionsAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(final int id) {
                // Each pick goes one level down. A pick counts as the last level at depth 3, or at
                // depth 2 when subject_type is "2". For subject "2": the first pick gives depth 1
                // and loads children, and the second gives depth 2 and saves.
                setCheck++;
                if (setCheck == 3 || (setCheck == 2 && subject_type.equals("2"))) {  //选中最后一级知识点时
                    popupLayoutKnowledgePoint.hide();//隐藏
                    // The server reply is ignored; the page text and the map are updated right
                    // away below.
                    ClassNoteApi.setNoteKnowledge(getContext(), app_note_id, knowledgeEntityList.get(id).getApp_knowledge_id(), new OnActionListener() {
                        @Override
                        public void onSuccess(String action, Object obj) {

                        }
                    });
                    TextView textKnowledge = pageview.get(viewPosition).findViewById(R.id.work_class_note_tv_knowledge);
                    textKnowledge.setText(knowledgeEntityList.get(id).getApp_knowledge_name());
                    dataMap.get(viewPosition).put("app_knowledge_name", knowledgeEntityList.get(id).getApp_knowledge_name());
                    // Back to the parent depth, so another pick in the same list again counts as
                    // the last level.
                    setCheck--;
                } else {
                    // The tab index equals the new depth. The picked entry is read before getData
                    // refills the list, which happens only when the reply arrives.
                    knoWledgetabLayout.getTabAt(setCheck).select();
                    classNoteVersionsAdapter.ischeck = -1;
                    getData(knowledgeEntityList.get(id).getApp_knowledge_id());
                }
            }
        });
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_work_version);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(classNoteVersionsAdapter);
        TextView textCancel = view.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns to the top level: it reloads that level, selects the first tab
                // and resets the depth.
                getData("");
                knoWledgetabLayout.getTabAt(0).select();
                setCheck = 0;
            }
        });
    }

    @OnClick({R.id.btn_modify_account, R.id.btn_modify_knowledge_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_modify_account:
                popupLayoutClass.show();
                break;
            case R.id.btn_modify_knowledge_points:
                // The knowledge list depends on a subject, so without one the popup stays closed
                // and a message asks the user to set the subject first.
                if (subject_type.equals("")) {
                    MsgUtil.showMsg(getContext(), "请先设置科目");
                    return;
                }
                popupLayoutKnowledgePoint.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both popups were created in initView, so they exist here and are dismissed along with
        // the activity.
        popupLayoutClass.dismiss();
        popupLayoutKnowledgePoint.dismiss();
    }

    @Override
    protected String getActivityStringTitle() {
        return "笔记详情";
    }
}
