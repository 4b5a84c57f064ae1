/*
 * Compound view that shows an empty-data message. The attribute constructor inflates the layout
 * into this LinearLayout, finds its text view and shows the text read from the XML attributes;
 * setText can replace that text later.
 */
package com.jallevel.core.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.yijianapp.R;

/**
 * 没有数据显示
 */
public class NoneDataView extends LinearLayout {
    private TextView tvNoneData;

    /**
     * This constructor does not inflate anything, so tvNoneData stays null and setText does
     * nothing.
     */
    public NoneDataView(Context context) {
        super(context);
    }

    public NoneDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_none_data,this);
        tvNoneData = (TextView) findViewById(R.id.tv_no_data);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.custom);
        String text = ta.getString(10);
        ta.recycle();
        setText(text);
    }

    public void setText(String text){
        if (tvNoneData != null){
            tvNoneData.setText(text);
        }
    }
}
