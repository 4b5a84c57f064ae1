/*
 * Base for fragments that inflate a layout, bind it with ButterKnife and load data lazily.
 * onCreateView builds the view, calls the createContentView hook and marks the fragment prepared.
 * setUserVisibleHint then calls onLoadingData whenever the fragment is both prepared and visible,
 * and onActivityCreated can force that visibility once. postAction sends requests through
 * HTTPAction and routes each success to onPostCallback, which subclasses override to use the
 * response.
 */
package com.jallevel.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Map;

public abstract  class BaseFragment extends Fragment implements View.OnClickListener {
    public View contentView;
    /**
     * 记录onActivityCreated的执行次数，只在第一次时自动加载数据
     */
    protected int onActivityCreatedCount = 0;
    Unbinder unbinder;
    /**
     * Becomes true only after onCreateView has built and bound the view, so onLoadingData is not
     * called before the views exist.
     */
    protected boolean isPrepared;
    /**
     * When true, the first onActivityCreated marks the fragment visible, which triggers the first
     * load even if no pager shows it.
     */
    private boolean autoLoadAfterCreate = false;

    protected abstract void onLoadingData();

    /**
     * Hook called from onCreateView after contentView is inflated and bound, so overrides can look
     * up views in contentView.
     */
    public void createContentView(LayoutInflater inflater, ViewGroup container) {

    }

    protected abstract int getContentViewId();

    protected void onPostCallback(Object object) {
    }


    public void setAutoLoadAfterCreate(boolean autoLoadAfterCreate) {
        this.autoLoadAfterCreate = autoLoadAfterCreate;
    }

    public BaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getContentViewId(), container, false);
        // Tagging lets code that holds only the root view get back to this fragment.
        contentView.setTag(this);
        unbinder = ButterKnife.bind(this, contentView);
        createContentView(inflater, container);
        isPrepared = true;
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreatedCount++;
        // Example: with autoLoadAfterCreate true, the first call raises the count to 1 and loads;
        // a second call raises it to 2 and nothing is forced.
        if (onActivityCreatedCount <= 1 && autoLoadAfterCreate)
            setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint can arrive before the view exists, and the load is skipped then; each
        // true hint after the view is built loads again.
        if (isPrepared && isVisibleToUser) {
            onLoadingData();
        }
    }

    /**
     * 发起一个请求
     *
     * @param tag    请求的标识
     * @param action 请求的字符串
     * @param maps   请求参数
     */
    protected void postAction(final String tag, String action, final Map<String, Object> maps) {
        HTTPAction.postAction(getActivity(), tag, action, maps, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object o) {
                BaseFragment.this.onPostCallback(o);
            }
        });
    }

    protected void postAction(final String tag, String action, final Map<String, Object> maps, boolean showLoading) {
        // Same as the three-argument form, but also passes a fixed String array and the
        // showLoading flag on to HTTPAction.
        HTTPAction.postAction(getActivity(), tag, action, maps, new String[]{"0"}, showLoading, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object o) {
                BaseFragment.this.onPostCallback(o);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
