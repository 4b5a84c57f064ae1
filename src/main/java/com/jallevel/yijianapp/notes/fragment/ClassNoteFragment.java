/*
 * Shows the notes passed in as a parcelled list as a swipeable pager with one page per note.
 * newInstance stores the list in the arguments, and onCreate reads it back into dataMap.
 * createContentView then hides the title and calls initView, which builds every page up front.
 * Each page shows the note image loaded with Glide, plus the time, the subject name looked up in
 * the asset lists and the knowledge name. Changing page updates the "n/total" counter and
 * app_note_id. A note with a subject but a blank user name triggers a request that refills
 * knowledgeEntityList for that subject and the child's grade.
 */
package com.jallevel.yijianapp.notes.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ClassNoteApi;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.notes.adapter.ClassNoteVersionsAdapter;
import com.jallevel.yijianapp.notes.entity.KnowledgeEntity;
import com.jallevel.yijianapp.notes.entity.UserNoteItemEntity;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.work.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassNoteFragment extends BaseFragment {
    @BindView(R.id.class_note_banner)
    MyViewPager classNteBanner;//查看班级笔记的ViewPager
    @BindView(R.id.work_class_note_tv_banner_text)
     TextView workClassNoteTvBannerText;//班级笔记页数
    @BindView(R.id.relative_noto_button)
    RelativeLayout relativeNotoButton;//下载跟编辑布局
    @BindView(R.id.title)
    RelativeLayout titlerelative;//班级笔记大标题
    private LayoutInflater inflater;
    PagerAdapter pagerAdapter;
    private int setCheck = 0;
    /**
     * One inflated page per note, at the same index as in dataMap; the pager adapter serves these
     * views as they are.
     */
    private ArrayList<View> pageview = new ArrayList<>();
    List<UserNoteItemEntity> dataMap;//传递的数据
    String subject_type = "";
    PopupLayout popupLayoutClass;//班级选择弹框
    PopupLayout popupLayoutKnowledgePoint;//知识点选择弹框
    List<String> classNameList = new ArrayList<>();//科目名称
    List<String> classIdList = new ArrayList<>();//科目ID
    TabLayout knoWledgetabLayout;//科目类型
    /**
     * Real screen size in pixels, filled in initView.
     */
    int mHeight;//手机屏幕像素高度
    int mWidth;//手机屏幕的像素宽度
    /**
     * Zero-based index of the page shown.
     */
    private int viewPosition = 0;//当前页数
    List<KnowledgeEntity> knowledgeEntityList = new ArrayList<>();
    ClassNoteVersionsAdapter classNoteVersionsAdapter;
    DropDownMenuAdapter dropDownMenuAdapter;
    /**
     * Note id of the page last passed to setViewDate.
     */
    String app_note_id;

    /**
     * homeList must be an ArrayList, because it is cast to one before being stored under
     * "data_map".
     */
    public static ClassNoteFragment newInstance(List<UserNoteItemEntity> homeList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data_map", (ArrayList<? extends Parcelable>) homeList);
        ClassNoteFragment fragment = new ClassNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.work_classnote_activity_details;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the list stored by newInstance. This runs before createContentView, so
            // initView can iterate dataMap.
            dataMap = (List<UserNoteItemEntity>) getArguments().get("data_map");
        }
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        // The title bar is hidden.
        titlerelative.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        WindowManager wm1 = (WindowManager) getActivity().getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm1.getDefaultDisplay();
        Point size = new Point();
        // getRealSize counts the full display including system bars, while getSize can leave them
        // out.
        if (Build.VERSION.SDK_INT >= 19) {
            // 新方法(API>=19)
            display.getRealSize(size);
        } else {
            // 旧方法（API<19）
            display.getSize(size);
        }
        mHeight = size.y;
        mWidth = size.x;

        // Parallel lists from the same asset key: the name at index i belongs to the id at index
        // i, and changeDate relies on this to map a subject_type to its name.
        classNameList = CommUtils.getTheListOfAssetsUtilName("task.subject_type");
        classIdList = CommUtils.getTheListOfAssetsUtilId("task.subject_type");
        inflater = getLayoutInflater();
        // The adapter serves prebuilt views. instantiateItem attaches the stored view and returns
        // that same view as its key, so isViewFromObject can compare by identity.
        pagerAdapter = new PagerAdapter() {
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
                // The view leaves the container but stays in pageview, so it can be attached again
                // later.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        classNteBanner.setAdapter(pagerAdapter);
        classNteBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPosition = position;//得到当前页数
                // Refreshes app_note_id and the page's texts; for example, selecting position 2 of
                // 5 pages sets the counter to "3/5".
                setViewDate(dataMap.get(position), position);
                workClassNoteTvBannerText.setText((position + 1) + "/" + pageview.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // initView expects at least one note, since it later reads dataMap.get(0).
        for (UserNoteItemEntity userNoteItemEntity : dataMap) {
            String url = StringUtil.getHttp(userNoteItemEntity.getThumb(),"upload/");
            View view = LayoutInflater.from(getContext()).inflate(R.layout.classes_note_details_activity, null);
            ImageView pageImage = (ImageView) view.findViewById(R.id.page_image);
            Glide.with(this).load(url).into(pageImage);
            // changeDate can start a getData call for each note. Each response clears
            // knowledgeEntityList, so the last response to arrive decides its contents.
            changeDate(userNoteItemEntity, view);
            pageview.add(view);
        }

        // If the first note has a blank user name, its id is recorded as the current one;
        // otherwise the download and edit layout is hidden.
        if (StringUtil.getString(dataMap.get(0).getUser_name()).equals("")) {
            setViewDate(dataMap.get(0), 0);
        } else {
            relativeNotoButton.setVisibility(View.GONE);
        }
        // The pages were added after setAdapter, so the pager must be told to re-read the count.
        pagerAdapter.notifyDataSetChanged();
        // The pager opens on the first page, so the counter starts at 1.
        workClassNoteTvBannerText.setText("1/" + pageview.size());

    }

    /**
     * Fills one page's three text views from a note, then records its subject and may fetch
     * knowledge points. If subject_type matches no id, the subject text is left as it was.
     */
    private void changeDate(UserNoteItemEntity userNoteItemEntity, View view) {
        TextView workClassNoteTvCreateTime = view.findViewById(R.id.work_class_note_tv_create_time);
        TextView workClassNoteTvSubject = view.findViewById(R.id.work_class_note_tv_subject);
        TextView workClassNoteTvKnowledge = view.findViewById(R.id.work_class_note_tv_knowledge);
        workClassNoteTvCreateTime.setText("时间:" + StringUtil.getString(userNoteItemEntity.getCreate_date()));
        if (userNoteItemEntity.getSubject_type() != null) {
            String typeStr = StringUtil.getString(userNoteItemEntity.getSubject_type());
            // The loop does not stop at the first match, so with duplicate ids the last match
            // wins.
            for (int i = 0; i < classIdList.size(); i++) {
                if (classIdList.get(i).equals(typeStr)) {
                    workClassNoteTvSubject.setText(classNameList.get(i));
                }
            }
        } else {
            workClassNoteTvSubject.setText("暂未设置科目 " + (userNoteItemEntity.getApp_knowledge_name() == null ? "" : userNoteItemEntity.getApp_knowledge_name()));
        }

        workClassNoteTvKnowledge.setText(StringUtil.getString(userNoteItemEntity.getApp_knowledge_name()));
        if (userNoteItemEntity.getSubject_type() != null) {
            // The shared field must be set before getData, which reads it rather than taking it as
            // an argument.
            subject_type = StringUtil.getTrim(userNoteItemEntity.getSubject_type());
            if (StringUtil.getTrim(userNoteItemEntity.getUser_name()).equals("")) {
                getData("");
            }
        }
    }

    /**
     * Makes the given note the current one and refreshes the page at the same index.
     */
    private void setViewDate(UserNoteItemEntity userNoteItemEntity, int position) {
        app_note_id = StringUtil.getString(userNoteItemEntity.getApp_note_id());
        changeDate(userNoteItemEntity, pageview.get(position));
    }

    //获取知识点相关联的数据
    private void getData(String str) {
        // Sends the child's grade id, the current subject_type and str. The response data is
        // treated as a list of maps, and only the two knowledge keys are copied from each.
        ClassNoteApi.getNoteKnowledge(getContext(), Session.getChildGradeId(), subject_type, str, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // Cleared first so each response replaces the list instead of appending to it.
                knowledgeEntityList.clear();
                for (Map map : (List<Map>) data) {
                    KnowledgeEntity knowledgeEntity = new KnowledgeEntity();
                    knowledgeEntity.setApp_knowledge_id(StringUtil.getString(map.get("app_knowledge_id")));
                    knowledgeEntity.setApp_knowledge_name(StringUtil.getString(map.get("app_knowledge_name")));
                    knowledgeEntityList.add(knowledgeEntity);
                }
                // The adapter may not have been created yet; the list is refreshed in place
                // whether or not it exists.
                if (classNoteVersionsAdapter != null) {
                    classNoteVersionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
