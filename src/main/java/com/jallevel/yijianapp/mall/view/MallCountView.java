/*
 * Shows a quantity with minus and plus buttons and writes each change back into a caller-supplied
 * map under one key. setMap must run first; until then the buttons do nothing. The click handlers
 * read the value from the map, step it and pass it to setCount, which updates the map, then the
 * label, then the listener.
 */
package com.jallevel.yijianapp.mall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.yijianapp.R;

import java.util.Map;

public class MallCountView extends LinearLayout {
    @BindView(R.id.tv_reduce)
    TextView tvReduce;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Shared with the caller, not copied, so the caller sees each put. The value under property
     * must be an Integer, because the click handlers unbox it with an (int) cast.
     */
    private Map<String,Object> map;
    private String property = null;

    public MallCountView(Context context) {
        super(context);
        initView(context,null);
    }

    public MallCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public MallCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.mall_count_view, this, true));
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup.LayoutParams layoutParams1 = tvReduce.getLayoutParams();
        // Both buttons take the view's height as width, making them square; once square they are left alone,
        // since setting them requests another layout pass.
        if (layoutParams1.width == getHeight()) {
            return;
        }
        layoutParams1.width = getHeight();
        tvReduce.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = tvAdd.getLayoutParams();
        layoutParams2.width = getHeight();
        tvAdd.setLayoutParams(layoutParams2);
    }
    /**
     * map must be non-null here. The label shows the stored object through String.valueOf.
     */
    public void setMap(Map<String, Object> map, String property) {
        this.map = map;
        this.property = property;
        tvCount.setText(String.valueOf(map.get(property)));
    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * No range check is made: any int, including zero or negative, is stored and shown.
     */
    public void setCount(int data) {
        map.put(property,data);
        tvCount.setText(String.valueOf(data));
        if (onChangeListener != null){
            onChangeListener.onChange(data);
        }
    }

    @OnClick(R.id.tv_reduce)
    public void onReduce() {
        if (map == null) return;
        int count = (int) map.get(property);
        // One is the floor. From 1 a click changes nothing and the listener isn't called; from 3
        // it goes to 2.
        if (count == 1){
            return;
        }
        setCount(count - 1);
    }
    /**
     * Returns the displayed text, which matches the map value after setMap or setCount.
     */
    public String getCount(){
        return tvCount.getText().toString();
    }
    @OnClick(R.id.tv_add)
    public void onAdd() {
        if (map == null) return;
        int count = (int) map.get(property);
        // No upper bound is checked.
        setCount(count + 1);
    }
    public interface OnChangeListener{
        void onChange(int count);
    }
}
