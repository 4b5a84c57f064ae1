/*
 * Shows the homework screen for a parent or a child user: it reads the logged-in user from
 * Session, fills a header with the current child's name, grade, avatar and VIP badge, and pages
 * that child's work list into a RecyclerView. initData takes one of two paths. The parent path
 * fetches the children and picks the first; the child path builds the current-child entry from the
 * user's own fields. Both store that choice under Session.CURRENT_CHILD, which getChildVip and
 * loadData read, so the entry must exist before those calls. Paging shares currentPage,
 * loadGeneration and dataList; several buttons open other screens only after a Bluetooth-enable
 * request comes back.
 */
package com.jallevel.yijianapp.main.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ChildrenApi;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.api.VipApi;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.children.activities.AddChildrenActivity;
import com.jallevel.yijianapp.children.activities.InputInviteCodeActivity;
import com.jallevel.yijianapp.children.activities.SwitchChildrenActivity;
import com.jallevel.yijianapp.errorbook.activities.ErrorBookActivity;
import com.jallevel.yijianapp.listen.activities.ListenActivity;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.main.adapter.WorkFragmentAdapter;
import com.jallevel.yijianapp.notes.activities.ClassNoteActivity;
import com.jallevel.yijianapp.tasks.activities.MyTaskNewsActivity;
import com.jallevel.yijianapp.work.activities.DataUploadBluePenActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

//作业
public class WorkFragment extends BaseFragment {
    private static String TAG = "WorkFragment";

    @BindView(R.id.btnAdd)
    Button btnAdd;


    @BindView(R.id.layout_no_child)
    LinearLayout layoutNoChild;

    @BindView(R.id.layout_child_head)
    RelativeLayout layoutChildHead;


    @BindView(R.id.work_fragment_tv_username)
    TextView txtName;

    @BindView(R.id.tv_tip_num)
    TextView tvTipNum;

    @BindView(R.id.tv_type_class)
    TextView txtClass;


    /**
     * Set once the full setup in initData has run; after that, onLoadingData only refreshes the
     * header from Session. onGoto sets it back to false to force a full setup again.
     */
    boolean initialize;
    @BindView(R.id.img_avatar)
    HSHImageView imageAvatar;
    @BindView(R.id.page_list_view)
    RecyclerView pageListView;
    WorkFragmentAdapter workFragmentAdapter;
    /**
     * Last page number requested. Load-more increments it, while pull-to-refresh and any
     * loadData(1) call reset it to 1.
     */
    int currentPage = 1;
    /**
     * Incremented by every page-1 load and captured by each request; a response for a later page
     * whose captured value no longer matches is dropped, so a page fetched before a refresh or
     * child switch is never appended to the new list.
     */
    int loadGeneration;

    @BindView(R.id.work_fragment_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list handed to the adapter; page 1 replaces its contents in place, so the adapter
     * keeps pointing at the same list object.
     */
    List<Map> dataList = new ArrayList<>();
    @BindView(R.id.work_fragment_tv_category)
    TextView workFragmentTvCategory;
    /**
     * Parsed from the session user's "user_type": 0 takes the parent path and 1 the child path in
     * initData; other values leave the header and list untouched.
     */
    int userType;

    @BindView(R.id.work_fragment_iv_vip)
    ImageView workFragmentIvVip;


    //获取用户的子女
    @SuppressWarnings("rawtypes")
    private List children = new ArrayList<>();

    @Override
    public void onLoadingData() {
        // Full setup only on the first call; later calls just redraw the header and re-query the
        // VIP badge, without reloading the list.
        initData();

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup contentView) {
        super.createContentView(inflater, contentView);
        // initView reads pageListView and swipeRefreshLayout, so those views must already be bound
        // when it runs.
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(layoutManager);
        // Inflated with the list's parent only for layout params and not attached (false); the
        // adapter shows it whenever dataList is empty.
        View noDataView = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) pageListView.getParent(), false);
        workFragmentAdapter = new WorkFragmentAdapter(dataList, 0);
        workFragmentAdapter.setEmptyView(noDataView);

        pageListView.setAdapter(workFragmentAdapter);
        // When the user scrolls near the end, the next page number is stored in the field before
        // the request, so the field always reflects the latest page requested.
        workFragmentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage += 1;
                loadData(currentPage);
            }
        }, pageListView);
        // Keeps load-more from firing when the first page does not fill the screen.
        workFragmentAdapter.disableLoadMoreIfNotFullPage();
        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when data arrives. Load-more is turned
                // off so a scroll cannot request page 2 while page 1 reloads; loadData turns it
                // back on when a response is applied.
                swipeRefreshLayout.setRefreshing(false);
                currentPage = 1;
                workFragmentAdapter.setEnableLoadMore(false);
                loadData(currentPage);
            }
        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        try {
            // Any exception in this block, for instance a missing session user, is caught below
            // and ends setup with nothing shown.
            Map userMap = (Map) Session.get(Session.SESSION_USER);
            userType = StringUtil.toInt(userMap.get("user_type"));
            if (!initialize) {
                if (userType == 0) {
                    //家长端
                    workFragmentTvCategory.setText("(家长端)");
                    // Parent path. loadData(1) runs inside the callback, after the current child
                    // is chosen, so the list is requested for that child. With an empty list the
                    // no-child panel replaces the header and list, yet loadData(1) is still
                    // called.
                    ChildrenApi.getChilds(getContext(), new OnActionListener() {

                        @Override
                        public void onSuccess(String types, Object object) {
                            children = (List) object;
                            // 儿童为空,显示 "空儿童"界面
                            if (children.size() == 0) {
                                layoutNoChild.setVisibility(View.VISIBLE);
                                layoutChildHead.setVisibility(View.GONE);
                                pageListView.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                // The first child returned becomes current; onSwitch lets a parent
                                // choose another.
                                Map child = (Map) children.get(0);
                                Session.put(Session.CURRENT_CHILD, child);
                                txtName.setText(Session.getChildName());
                                txtClass.setText(Session.getChildGradeName());
                                imageAvatar.setImagePath(Session.getChildHeadIcon());
                                //获取儿童的VIP信息
                                getChildVip();
                            }

                            loadData(1);
                            initialize = true;
                        }
                    });

                } else if (userType == 1) {
                    //孩子端，当前用户即为当前儿童
                    workFragmentTvCategory.setText("(孩子端)");
                    // Child path: the current-child entry is built from the user's own fields, so
                    // Session's child getters resolve to this user. Hashtable rejects null values,
                    // so a null from any getter throws and lands in the catch below.
                    Map map = new Hashtable();
                    map.put("user_name", Session.getUserName());
                    map.put("app_user_id", Session.getUserId());
                    map.put("head_icon", Session.getUserHeadIcon());
                    map.put("grade_id", Session.getGrade());
                    Session.put(Session.CURRENT_CHILD, map);
                    txtName.setText(Session.getUserName());
                    // Clears the drawables on the name, since onSwitch does nothing for child
                    // users.
                    txtName.setCompoundDrawables(null, null, null, null);
                    imageAvatar.setImagePath(Session.getUserHeadIcon());
                    txtClass.setText(Session.getChildGradeName());
                    //获取儿童的VIP信息
                    getChildVip();
                    loadData(1);
                }
                initialize = true;
                // Fetched here on first setup; onResume refreshes it on every resume.
                getTaskNewsCount();
            } else {
                txtName.setText(Session.getChildName());
                txtClass.setText(Session.getChildGradeName());
                imageAvatar.setImagePath(Session.getChildHeadIcon());
                getChildVip();
            }
        } catch (Exception e) {

        }
    }

    protected void getChildVip() {

            // Child users query their own id and parents the current child's id. With an empty id
            // no request is made, and the badge keeps whatever image it had.
            String childId = Session.getUserId();
            if (Session.getUserType() == Session.USER_TYPE_PARENT) {
                childId = Session.getChildId();
            }
            if (!childId.equals("")) {
                VipApi.getVipIndex(getContext(), childId, new OnActionListener() {
                    @Override
                    public void onSuccess(String list, Object object) {
                        Map map = (Map) object;
                        // Both statuses are stored in Session under the same keys, but the badge
                        // uses only jx_vip_status: "1" shows red, and "0" or any other value shows
                        // gray. Example: jx "1", gc "0" gives red.
                        String vipJx = StringUtil.getTrim(map.get("jx_vip_status"));
                        String vipGc = StringUtil.getTrim(map.get("gc_vip_status"));
                        Session.put("jx_vip_status", vipJx);
                        Session.put("gc_vip_status", vipGc);

                        if (vipJx.equals("0")) {
                            Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_gray).into(workFragmentIvVip);
                        } else if (vipJx.equals("1")) {
                            Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_red).into(workFragmentIvVip);
                        } else {
                            Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_gray).into(workFragmentIvVip);
                        }

                    }
                });
            }
    }

    /**
     * The parameter shadows the field; inside the callback it is the page this request asked for.
     * Example: generation is 3 and load-more asks for page 2; a refresh raises it to 4; the page-2
     * response sees 3 ≠ 4 and returns. Page-1 responses are never dropped, so overlapping page-1
     * loads all apply and the last to arrive wins.
     */
    protected void loadData(final int currentPage) {
        if (currentPage == 1) {
            this.currentPage = 1;
            loadGeneration++;
        }
        final int generation = loadGeneration;
        WorkApi.getWorkPage(getContext(), Session.getChildId(), currentPage, 10, new OnActionListener() {
            @Override
            public void onSuccess(String types, Object object) {
                if (currentPage != 1 && generation != loadGeneration) {
                    return;
                }
                Map map = (Map) object;
                // Page 1 replaces the whole list and notifies a full change instead of appending.
                if (currentPage == 1) {
                    dataList.clear();
                    dataList.addAll((List<Map>) map.get("result"));
                    workFragmentAdapter.notifyDataSetChanged();
                    // A dropped stale page never completed its load-more; page 1 ends it here.
                    workFragmentAdapter.loadMoreComplete();
                } else {
                    List<Map> adList = (List<Map>) map.get("result");
                    workFragmentAdapter.addData(adList);
                    workFragmentAdapter.loadMoreComplete();
                }
                // The server must send hasNext as a boolean for this cast. When it is false,
                // loadMoreEnd marks the list as finished; load-more is then re-enabled after a
                // refresh had turned it off.
                boolean hasNext = (Boolean) map.get("hasNext");
                if (!hasNext) {
                    workFragmentAdapter.loadMoreEnd();
                }
                workFragmentAdapter.setEnableLoadMore(true);

            }
        });
    }

    @OnClick(R.id.btnAdd)
    public void onAdd() {
        // When AddChildrenActivity returns, the returned object becomes the current child and the
        // panels swap back; neither the list nor the VIP badge is reloaded in this callback.
        NavigatorUtil.openActivity(getContext(), AddChildrenActivity.class, new Callback() {
            @Override
            public void onCallback(Object object) {
                layoutNoChild.setVisibility(View.GONE);
                layoutChildHead.setVisibility(View.VISIBLE);
                // 显示儿童数据
                pageListView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Session.put(Session.CURRENT_CHILD, object);
                txtName.setText(Session.getChildName());
                txtClass.setText(Session.getChildGradeName());
                imageAvatar.setImagePath(Session.getChildHeadIcon());
            }
        });
    }

    @OnClick(R.id.btnGoto)
    public void onGoto() {
        NavigatorUtil.openActivity(getContext(), InputInviteCodeActivity.class, new Callback() {
            @Override
            public void onCallback(Object object) {
                layoutNoChild.setVisibility(View.GONE);
                layoutChildHead.setVisibility(View.VISIBLE);
                // 显示儿童数据
                pageListView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Resetting initialize makes initData take the full path again, refetching the
                // children and selecting the first.
                initialize = false;
                initData();
            }
        });
    }

    @OnClick(R.id.work_fragment_tv_username)
    public void onSwitch() {
        // Only parents can switch. A null result means no child is left: the current child is
        // removed from Session and the empty panel is shown.
        if (userType == 0) {
            NavigatorUtil.openActivity(getContext(), SwitchChildrenActivity.class, new Callback() {
                @Override
                public void onCallback(Object object) {
                    if (object != null) {
                        Session.put(Session.CURRENT_CHILD, object);
                        txtName.setText(Session.getChildName());
                        txtClass.setText(Session.getChildGradeName());
                        imageAvatar.setImagePath(Session.getChildHeadIcon());
                        //获取儿童的VIP信息
                        getChildVip();
                        loadData(1);
                    } else {
                        Session.remove(Session.CURRENT_CHILD);
                        layoutNoChild.setVisibility(View.VISIBLE);
                        layoutChildHead.setVisibility(View.GONE);
                        pageListView.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @OnClick(R.id.work_fragment_tv_check)
    public void onCheckWork() {
        // Both user types send the same Bluetooth-enable request with code 1; any other userType
        // does nothing.
        switch (userType) {
            case 0:
            case 1:
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 accepted. The pen address is saved under the user id plus "_penAddress".
        // Without one, the upload screen opens directly. With one, the server checks the pen
        // first: code "0" opens the upload screen and reloads page 1 when it returns, and any
        // other code shows a toast.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String address = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
            if (address.equals("")) {

                NavigatorUtil.openActivity(getContext(), DataUploadBluePenActivity.class, "");
            } else {
                CommonApi.appPenAction(getContext(), address, new OnActionListener() {
                    @Override
                    public void onSuccess(String types, Object object) {
                        String results = object.toString();
                        Map map = JSONUtil.parseJSONToMap(results);
                        if (map.get("code").equals("0")) {

                            NavigatorUtil.openActivity(getContext(), DataUploadBluePenActivity.class, "", new Callback() {
                                @Override
                                public void onCallback(Object object) {
                                    loadData(1);
                                }
                            });
                        } else {
                            MsgUtil.showToastFailure(getContext(), "未经授权的笔，请联系客服");
                        }
                    }
                });

            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel from either request lands here, because this branch tests only the result
            // code.
            MsgUtil.showMsg(getContext(), "打开蓝牙失败，请手动打开");
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // Request code 2 comes from onDictation and leads to the listening screen.
            NavigatorUtil.openActivity(getContext(), ListenActivity.class);
        }

    }

    @OnClick(R.id.work_fragment_tv_dictation)
    public void onDictation() {
        // 听写
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Code 2 tells onActivityResult to open ListenActivity once Bluetooth is on.
        startActivityForResult(intent, 2);
    }


    @OnClick(R.id.work_fragment_tv_mistakes)
    public void onErrorBook() {
        NavigatorUtil.openActivity(getContext(), ErrorBookActivity.class);
    }

    @OnClick(R.id.work_fragment_tv_class_note)
    public void onClassNote() {
        NavigatorUtil.openActivity(getContext(), ClassNoteActivity.class);
    }

    @OnClick(R.id.layout_news)
    public void onOpenNews() {
        // Both user types open the same task-news screen.
        if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            NavigatorUtil.openActivity(getContext(), MyTaskNewsActivity.class);
        } else {
            NavigatorUtil.openActivity(getContext(), MyTaskNewsActivity.class);
        }
    }


    private void getTaskNewsCount() {
        TaskApi.getChildTaskNewsCount(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String s, Object o) {
                // A count of "0" hides the badge; any other value is shown as text.
                if (StringUtil.getTrim(o).equals("0")) {
                    tvTipNum.setVisibility(View.GONE);
                } else {
                    tvTipNum.setText(StringUtil.getTrim(o));
                    tvTipNum.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.main_work_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge picks up news that arrived while another screen was
        // open.
        getTaskNewsCount();
    }
}
