/*
 * Lists the user's children, marks the one whose id matches the session's child id, and lets the
 * user pick, delete or add a child. Picking a row by the list item, its selection icon or its
 * content area hands that row's map to the callback and closes the screen. getChildren loads the
 * list when the screen is created and reloads it after a child is added, an invite code is entered
 * or a delete succeeds. While rows are bound, the current child's invite number is stored in
 * inviteCode; inviteRelative passes it on, and onBack uses it to choose what to return.
 */
package com.jallevel.yijianapp.children.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ChildrenApi;
import com.jallevel.yijianapp.mall.view.EasySwipeMenuLayout;

import java.util.List;
import java.util.Map;

public class SwitchChildrenActivity extends ListActivity {


    /**
     * Stays empty until a bound row matches the session child, and is set back to empty after a
     * delete succeeds, before the list reloads.
     */
    private String inviteCode = "";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.children_switch_children_activity);
        super.createContentView(savedInstanceState);
        // Binding must come after setContentView, because it looks up views by id in the content
        // that is already set.
        ButterKnife.bind(this);
        getChildren();
    }

    private void getChildren() {
        // The response object is cast to a raw List and replaces the adapter's data; only the
        // success callback is handled here.
        ChildrenApi.getChilds(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object o) {
                adapter.setList((List) o);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.children_switch_children_item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The callback is null when no caller asked for a result; the screen closes either way.
        if (callback != null) {
            callback.onCallback(getDataList().get(position));
        }
        finish();
    }

    @Override
    protected void setView(View view, final Map item) {
        final ImageView ivSelected = (ImageView) view.findViewById(R.id.item_selected);
        // Each row starts with the normal icon, so only the row that matches the session child
        // ends up showing the selected one.
        ivSelected.setImageResource(R.drawable.ic_home_select_normal);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.content);
        TextView tv = (TextView) view.findViewById(R.id.right_text);
        final EasySwipeMenuLayout childenEasySwipe = view.findViewById(R.id.childen_easyswipe);
        // Compares the row's trimmed app_user_id with the session child id; the matching row also
        // supplies the invite_no kept in inviteCode.
        if (StringUtil.getTrim(item.get("app_user_id")).equals(Session.getChildId())) {
            ivSelected.setImageResource(R.drawable.ic_home_select_selected);
            inviteCode =StringUtil.getTrim(item.get("invite_no"));
        }

        ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCallback(item);
                }
                finish();
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCallback(item);
                }
                finish();
            }
        });
        // A long press opens the swipe menu to show the delete text; returning true consumes the
        // event, so no click on the row follows.
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                childenEasySwipe.handlerSwipeMenu(EasySwipeMenuLayout.State.RIGHTOPEN);
                return true;
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HSHAlertDialog.showDialog(getContext(), "提示", "是否删除该小孩", "取消", "确定", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete is refused while one or fewer children remain; with a one-row
                        // list the message is shown and the row stays.
                        if (adapter.getList().size() <=1){
                            MsgUtil.showMsg(getContext(), "最后一个小孩无法删除");
                            dialog.dismiss();
                            return;
                        }
                        // The dialog closes right after the request is sent; inviteCode is cleared
                        // and the list reloaded only when the server reports success.
                        ChildrenApi.removeFollowChild(getContext(), StringUtil.getString(item.get("app_user_id")), new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object o) {
                                inviteCode="";
                                getChildren();
                            }
                        });
                        dialog.dismiss();
                    }
                }).show();
                // The swipe menu is closed as soon as the dialog is shown, whichever button is
                // pressed later.
                childenEasySwipe.handlerSwipeMenu(EasySwipeMenuLayout.State.CLOSE);
            }
        });
    }

    @OnClick(R.id.switch_children_add_children)
    public void addChild() {
        openActivity(AddChildrenActivity.class, new Callback() {
            @Override
            public void onCallback(Object data) {
                // 刷新孩子数据
                getChildren();
            }
        });
    }

    @OnClick(R.id.switch_children_invite_relative)
    public void inviteRelative() {
        // Passes the code recorded while rows were bound; it is empty if no row matched the
        // session child.
        openActivity(InviteRelativeActivity.class, inviteCode);
    }

    @OnClick(R.id.switch_children_invite_code)
    public void inputInviteCode() {
        openActivity(InputInviteCodeActivity.class, new Callback() {
            @Override
            public void onCallback(Object data) {
                // 刷新孩子数据
                getChildren();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the system back press through onBack, so it gives the same result as the toolbar
        // back.
        onBack(null);
    }

    /**
     * Worked cases: with no matching row and three rows, inviteCode is "" and the count is 3, so
     * row 0 is passed to closeActivity; with no rows, null is passed; once a row has matched,
     * finish is called and closeActivity is skipped.
     */
    @Override
    protected void onBack(View toolbar) {
        // 关闭页面
        if (inviteCode.equals("") && adapter.getCount() == 0) {
            closeActivity(null);
        } else if (inviteCode.equals("") && adapter.getCount() > 0) {
            closeActivity(adapter.getDataItem(0));
        } else {
            finish();
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "切换孩子";
    }

}
