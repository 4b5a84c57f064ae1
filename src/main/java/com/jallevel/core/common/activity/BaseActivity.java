/*
 * Base screen for the app: after super.onCreate it runs the subclass's createContentView, then
 * wires the optional title bar (back image, left text, title, right text), then unpacks the launch
 * parameters from the "data" extra into parseParameters, and finally takes over the pending
 * callback left in NavigatorUtil.callback. Network calls made through postAction report their
 * success data to onPostCallback, which subclasses override. On destroy it walks the whole window
 * view tree and notifies every view implementing IDestory. It also follows the drawer listener
 * events, keeping isDrawerClosed up to date.
 */
package com.jallevel.core.common.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.Map;

/**
 * activity基础类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        DrawerLayout.DrawerListener {
    /**
     * 请求参数
     */
    public static final String DATA = "data";
    /**
     * 左边button对象
     */
    public ImageView btnLeft;
    /**
     * 右边button对象
     */
    public ImageView btnRight;
    /**
     * 左边TextView对象
     */
    public TextView tvLeftText;
    /**
     * 右边TextView对象
     */
    public TextView tvRightText;
    /**
     * 中间标题对象
     */
    public TextView tvTitle;
    /**
     * 程序日志标识
     */
    protected String TAG = LogUtil.getTag(getContext());
    /**
     * The intent that launched this activity, stored during onCreate before the extras are read.
     */
    protected Intent intent;
    /**
     * Callback handed over from NavigatorUtil at creation; subclasses such as DialogActivity fire
     * it on close, and doDestory sets it to null.
     */
    protected com.jallevel.core.common.callback.Callback callback;
    /**
     * Starts true and is flipped only by onDrawerOpened and onDrawerClosed, so it is meaningful
     * only if this activity is registered as a drawer's listener.
     */
    protected boolean isDrawerClosed = true;
    protected RelativeLayout rlTitle;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title views are looked up only after createContentView has run, so they are found in
        // whatever layout it has set; any of them that are missing come back null and are skipped.
        createContentView(savedInstanceState);
        createTitleBar();
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String data = bundle.getString(DATA);
            // Only a non-blank extra is parsed; the value stored under the "data" key of the
            // parsed map is what reaches parseParameters, so a string like {"data":{"id":1}}
            // passes the inner {"id":1}.
            if (!StringUtil.getTrim(data).equals("")) {
                parseParameters(JSONUtil.parseJSONToMap(data).get(DATA));
            }
        }
        // The callback passes through a static field, so it is cleared right away; the next
        // activity to be created then cannot pick up this one's callback.
        this.callback = NavigatorUtil.callback;
        NavigatorUtil.callback = null;
    }

    /**
     * 解析页面传入的参数
     *
     * @param data
     */
    protected void parseParameters(Object data) {

    }

    /**
     * 设置页面内容
     *
     * @param savedInstanceState
     */
    protected abstract void createContentView(Bundle savedInstanceState);

    /**
     * 获得上下文
     * <p>
     * 默认为本类
     *
     * @return
     */
    protected Context getContext() {
        // Used by TAG, showLoading and the openActivity overloads, so overriding it changes the
        // context all of them use.
        return this;
    }

    /**
     * Used as the title only when getActivityTitle returns 0; with the default null the title text
     * is set to null.
     */
    protected String getActivityStringTitle() {
        return null;
    }

    /**
     * A non-zero string resource id here takes precedence over getActivityStringTitle.
     */
    protected int getActivityTitle() {
        return 0;
    }

    /**
     * 创建标题栏目
     */
    protected void createTitleBar() {
        // Each title view is optional; the null checks let layouts without a title bar use this
        // class.
        this.btnLeft = (ImageView) findViewById(R.id.img_back);
        if (btnLeft != null) {
            this.btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back image and the left text both route to onBack, so overriding onBack
                    // changes both.
                    onBack(v);
                }
            });
        }
        this.tvLeftText = (TextView) findViewById(R.id.txt_left_text);
        if (tvLeftText != null) {
            this.tvLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack(v);
                }
            });
        }
        this.tvTitle = (TextView) findViewById(R.id.txt_title);
        if (tvTitle != null) {
            // A resource id of 0 means no resource title, so the string variant is used instead.
            if (getActivityTitle() == 0)
                tvTitle.setText(getActivityStringTitle());
            else
                tvTitle.setText(getActivityTitle());
        }
        this.tvRightText = (TextView) findViewById(R.id.txt_right_text);
        if (tvRightText != null) {
            // The label comes from the resource id returned by getRightText, and a click goes to
            // onTitleRightIconClick, the same handler the right icon uses.
            tvRightText.setText(getRightText());
            tvRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleRightIconClick(v);
                }
            });
        }
        // Not null-checked, so rlTitle stays null in layouts without rl_title.
        this.rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    }

    /**
     * 添加title右边图标
     */
    protected void setTitleBarRightIcon() {
        // Unlike createTitleBar, this has no null check: the layout must contain img_right_icon or
        // the next line throws NullPointerException.
        btnRight = (ImageView) findViewById(R.id.img_right_icon);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.common_circle_group_btn_add);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightIconClick(v);
            }
        });
    }

    /**
     * 添加title右边图标
     */
    protected void setTitleBarRightIcon(int id) {
        btnRight = (ImageView) findViewById(R.id.img_right_icon);
        // An id of 0 hides the icon, but the click listener is still attached below.
        if (id == 0) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setImageResource(id);
        }
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightIconClick(v);
            }
        });
    }

    /**
     * Read once, in createTitleBar; subclasses return a different string resource id to change the
     * right label.
     */
    protected int getRightText() {
        return R.string.common_right_default_text;
    }

    /**
     * 后退按钮功能
     *
     * @param v
     */
    protected void onBack(View v) {
        // The default back action finishes without firing callback; DialogActivity.closeActivity
        // is the path that fires it.
        finish();
    }

    /**
     * 标题右按钮功能
     *
     * @param v
     */
    protected void onTitleRightIconClick(View v) {
        // Default only logs an error; screens that show a right icon or right text override this.
        Log.e("onRightClick", "子类未实现方法:onRightClick!");
    }

    /**
     * 设置后退按钮文字
     *
     * @param text
     */
    protected void setTitleBackBtnText(String text) {
        // These title setters do nothing when the matching view was not found in the layout.
        if (tvLeftText != null)
            this.tvLeftText.setText(text);
    }

    /**
     * 设置中间标题
     *
     * @param text
     */
    protected void setTitleText(String text) {
        if (tvTitle != null)
            this.tvTitle.setText(text);
    }

    /**
     * 设置右边按钮文字
     *
     * @param text
     */
    protected void setTitleRightBtnText(String text) {
        if (tvRightText != null)
            this.tvRightText.setText(text);
    }

    /**
     * 得到activity的class.GetClass
     *
     * @return
     */
    protected Class<?> getActivityClass() {
        return this.getClass();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the soft keyboard each time the activity becomes visible.
        this.closeKeyBord();
    }

    /**
     * 关闭键盘
     */
    public void closeKeyBord() {
        // peekDecorView returns null if the window's decor has not been created yet, in which case
        // there is no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 提交命令
     *
     * @param module
     * @param action
     * @param params
     */
    protected void postAction(String module, String action, Map<String, Object> params) {
        // Only the success callback is overridden here, and its data goes straight to
        // onPostCallback.
        HTTPAction.postAction(this, module, action, params, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object data) {
                onPostCallback(data);
            }
        });
    }

    /**
     * 提交命令
     *
     * @param module
     * @param action
     * @param params
     */
    protected void postAction(String module, String action, Map<String, Object> params, boolean loading) {
        // Same as the plain overload, but also passes a one-element string array and the loading
        // flag through to HTTPAction.
        HTTPAction.postAction(this, module, action, params, new String[]{"0"}, loading, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object data) {
                onPostCallback(data);
            }
        });
    }

    /**
     * 提交命令回调
     *
     * @param data
     */
    protected void onPostCallback(Object data) {
    }

    /**
     * 得到屏幕的宽度
     *
     * @return
     */

    public int getWidth() {
        // Size of the default display in pixels, read fresh from the WindowManager on each call.
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 获取显示屏的高度
     *
     * @return
     */
    public int getHeight() {
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 获得editText的trim文字
     *
     * @param et
     * @return
     */
    protected String getText(EditText et) {
        // The EditText overload trims and the TextView overload does not; since EditText extends
        // TextView, the choice follows the argument's declared type.
        return et.getText().toString().trim();
    }

    /**
     * 获得TextView的文字
     *
     * @param tv
     * @return
     */
    protected String getText(TextView tv) {
        return tv.getText().toString();
    }

    /**
     * 显示加载
     */
    protected void showLoading() {
        // Shows a loading indicator bound to getContext(); closeLoading hides it without needing a
        // context.
        MsgUtil.showLoading(getContext());
    }

    /**
     * 关闭加载
     */
    protected void closeLoading() {
        MsgUtil.hideLoading();
    }

    /**
     * 显示文字信息
     *
     * @param msg
     */
    protected void showMsg(String msg) {
        MsgUtil.showMsg(this, msg);
    }

    /**
     * 打开另外一个activity
     *
     * @param cls 需要打开的activity
     */
    public void openActivity(Class<?> cls) {
        // Each openActivity overload delegates to the matching NavigatorUtil method, passing
        // getContext() as the origin.
        NavigatorUtil.openActivity(getContext(), cls);
    }

    /**
     * 打开另外一个activity
     *
     * @param cls      需要打开的activity
     * @param callback 回调函数
     */
    public void openActivity(Class<?> cls, com.jallevel.core.common.callback.Callback callback) {
        NavigatorUtil.openActivity(getContext(), cls, callback);
    }

    /**
     * 打开另外一个activity
     *
     * @param cls  需要打开的activity
     * @param data 数据
     */
    public void openActivity(Class<?> cls, Object data) {
        NavigatorUtil.openActivity(getContext(), cls, data);
    }

    /**
     * 打开另外一个activity
     *
     * @param cls      需要打开的activity
     * @param data     数据
     * @param callback 回调函数
     */
    public void openActivity(Class<?> cls, Object data, com.jallevel.core.common.callback.Callback callback) {
        NavigatorUtil.openActivity(getContext(), cls, data, callback);
    }

    protected void destoryChildren(ViewGroup container) {
        // Depth-first walk: doDestory recurses into nested groups, so descendants are handled
        // before the group itself is notified.
        for (int index = 0; index < container.getChildCount(); index++) {
            View view = container.getChildAt(index);
            doDestory(view);
        }
    }

    protected void doDestory(View view) {
        // Runs for every visited view, so after onDestroy the callback is always null and can no
        // longer be fired.
        this.callback = null;
        if (view instanceof ViewGroup) {
            destoryChildren((ViewGroup) view);
        }
        // Views implementing IDestory are notified after all their descendants.
        if (view instanceof IDestory) {
            ((IDestory) view).onDestory();
        }
    }

    @Override
    protected void onDestroy() {
        // The tree walk runs before super.onDestroy, while the decor view and its children are
        // still in place.
        doDestory(getWindow().getDecorView());
        super.onDestroy();
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }

    @Override
    public void onDrawerOpened(View view) {
        // Set here and reset in onDrawerClosed; the slide and state-change callbacks are left
        // empty.
        isDrawerClosed = false;
    }

    @Override
    public void onDrawerClosed(View view) {
        isDrawerClosed = true;
    }

    @Override
    public void onDrawerStateChanged(int i) {

    }
}
