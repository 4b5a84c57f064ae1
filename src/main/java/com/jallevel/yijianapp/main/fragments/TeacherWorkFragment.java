/*
 * Shows a class's paged task list with a header of the signed-in user's name, class and avatar,
 * plus shortcut buttons that open other screens. initData fills the header and asks loadData for
 * page 1. The list adapter then calls back for more pages, and pull-to-refresh restarts at page 1.
 * loadData, the adapter and both listeners share currentPage, loadGeneration and dataList. Each
 * resume re-fetches the unread news count that drives the badge.
 */
package com.jallevel.yijianapp.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.errorbook.activities.TeacherErrorBookActivity;
import com.jallevel.yijianapp.listen.activities.TeacherListenStatisticsActivity;
import com.jallevel.yijianapp.main.adapter.TeacherWorkAdapter;
import com.jallevel.yijianapp.notes.activities.TeacherClassNoteActivity;
import com.jallevel.yijianapp.tasks.activities.MyTaskNewsActivity;
import com.jallevel.yijianapp.tasks.activities.TeacherTaskNewsActivity;
import com.jallevel.yijianapp.work.activities.TeacherCheckClassWorkActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherWorkFragment extends BaseFragment {

    @BindView(R.id.layout_child_head)
    RelativeLayout layoutChildHead;
    @BindView(R.id.work_fragment_tv_username)
    TextView txtName;
    @BindView(R.id.tv_tip_num)
    TextView tvTipNum;
    @BindView(R.id.tv_type_class)
    TextView txtClass;
    @BindView(R.id.img_avatar)
    HSHImageView imageAvatar;
    @BindView(R.id.page_list_view)
    RecyclerView pageListView;
    @BindView(R.id.work_fragment_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.work_fragment_tv_category)
    TextView workFragmentTvCategory;
    @BindView(R.id.work_fragment_iv_vip)
    ImageView workFragmentIvVip;

    /**
     * Reads and changes dataList directly, so in-place edits to that list followed by a notify
     * call are what update the rows.
     */
    TeacherWorkAdapter teacherWorkAdapter;
    int currentPage = 1;
    /**
     * Raised on every page-1 load so that replies to requests for later pages, sent before a
     * refresh, can be recognised as stale and dropped.
     */
    int loadGeneration;
    List<Map> dataList = new ArrayList<>();

    private static String TAG = "WorkFragment";
    int userType;
    boolean initialize;
    private String classesId = "";

    @Override
    public void onLoadingData() {
        initData();
    }

    /**
     * Passes the id through the arguments Bundle rather than a constructor, so onCreate can read
     * it back when the fragment is recreated.
     */
    public static TeacherWorkFragment newInstance(String classesId) {
        TeacherWorkFragment workFragment = new TeacherWorkFragment();
        Bundle args = new Bundle();
        args.putString("classesId", classesId);
        workFragment.setArguments(args);
        return workFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classesId = getArguments().getString("classesId");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_main_work_fragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(linearLayoutManager);
        View emptyView = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) pageListView.getParent(), false);
        teacherWorkAdapter = new TeacherWorkAdapter(dataList, TeacherWorkAdapter.TEACHERWORK, -1, getContext());
        teacherWorkAdapter.setEmptyView(emptyView);
        pageListView.setAdapter(teacherWorkAdapter);

        teacherWorkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage += 1;
                loadData(currentPage);
            }
        }, pageListView);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        teacherWorkAdapter.disableLoadMoreIfNotFullPage();

        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once instead of waiting for the reply. Load-more stays off
                // until the page-1 reply turns it back on, so no later page is requested during
                // the reload.
                swipeRefreshLayout.setRefreshing(false);
                currentPage = 1;
                teacherWorkAdapter.setEnableLoadMore(false);
                TeacherWorkFragment.this.loadData(currentPage);
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Page 1 replaces the list and later pages append to it. Example: a page-2 request is sent at
     * generation 3, then the user refreshes and the generation becomes 4. When the page-2 reply
     * arrives, 3 differs from 4 and it is ignored. Page-1 replies are never dropped.
     */
    protected void loadData(final int page) {
        if (page == 1) {
            currentPage = 1;
            loadGeneration++;
        }
        final int generation = loadGeneration;
        WorkApi.getTaskPage(getContext(), Session.getClassesId(), page, 10, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (page != 1 && generation != loadGeneration) {
                    return;
                }
                Map map = (Map) data;
                List<Map> listData = (List<Map>) map.get("result");
                if (page == 1) {
                    // Clears and refills the same list object the adapter holds, instead of
                    // assigning a new list, so the adapter sees the new rows.
                    dataList.clear();
                    dataList.addAll(listData);
                    teacherWorkAdapter.notifyDataSetChanged();
                    teacherWorkAdapter.loadMoreComplete();
                } else {
                    teacherWorkAdapter.addData(listData);
                    teacherWorkAdapter.loadMoreComplete();
                }
                Boolean hasNext = (Boolean) map.get("hasNext");
                // When the server reports no next page, the footer shows its end state and stops
                // requesting more.
                if (!hasNext) {
                    teacherWorkAdapter.loadMoreEnd();
                }
                teacherWorkAdapter.setEnableLoadMore(true);
            }
        });
    }


    /**
     * Fills the header and starts the first load only for user type 2 while initialize is false.
     * Any exception, such as from a missing session user map, ends the method quietly with header
     * and list left as they were.
     */
    private void initData() {
        try {
        userType = StringUtil.toInt(((Map) Session.get(Session.SESSION_USER))
                .get("user_type"));
            if (!initialize && userType == 2) {
                workFragmentTvCategory.setText("(老师端)");
                txtName.setText(Session.getUserName());
                // Removes any drawables placed around the name text.
                txtName.setCompoundDrawables(null, null, null, null);
                txtClass.setText(Session.getClassesName());
                imageAvatar.setImagePath(Session.getUserHeadIcon());
                loadData(1);
            }
        }catch (Exception e){

        }

    }


    @OnClick(R.id.work_fragment_tv_check)
    public void onCheckWork() {
        NavigatorUtil.openActivity(getContext(), TeacherCheckClassWorkActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.work_fragment_tv_dictation)
    public void onDictation() {
        NavigatorUtil.openActivity(getContext(), TeacherListenStatisticsActivity.class);
    }

    @OnClick(R.id.work_fragment_tv_mistakes)
    public void onErrorBook() {
        NavigatorUtil.openActivity(getContext(), TeacherErrorBookActivity.class);
    }

    @OnClick(R.id.work_fragment_tv_class_note)
    public void onClassNote() {
        NavigatorUtil.openActivity(getContext(), TeacherClassNoteActivity.class);
    }

    @OnClick(R.id.layout_news)
    public void onOpenNews() {
        // Child users get their own news screen, and every other user type gets the teacher one.
        if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            NavigatorUtil.openActivity(getContext(), MyTaskNewsActivity.class);
        } else {
            NavigatorUtil.openActivity(getContext(), TeacherTaskNewsActivity.class);
        }
    }

    private void getTaskNewsCount() {
        TaskApi.getChildTaskNewsCount(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // A trimmed count of "0" hides the badge, and any other value is shown as its
                // text.
                if (StringUtil.getTrim(data).equals("0")) {
                    tvTipNum.setVisibility(View.GONE);
                } else {
                    tvTipNum.setText(StringUtil.getTrim(data));
                    tvTipNum.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge catches up after the user returns from another
        // screen.
        getTaskNewsCount();
    }
}
