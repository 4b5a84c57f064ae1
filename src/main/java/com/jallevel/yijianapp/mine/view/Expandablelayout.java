/*
 * A collapsible LinearLayout that inflates a title row, a content text, a divider and an arrow
 * icon, and tapping the title row flips the content between shown and hidden. The title text,
 * content text, their colors and sizes, and the starting open state come from the expandLayout
 * styled attributes. isExpand holds the open state, and both the constructor and setExpand change
 * the content, divider and arrow drawable together.
 */
package com.jallevel.yijianapp.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.yijianapp.R;

public class Expandablelayout extends LinearLayout {
    TextView textTitle;
    TextView textContent;
    View lineMiddle;
    ImageView imageNormal;
    /**
     * Open state; the title row's click listener passes its negation to setExpand.
     */
    boolean isExpand = false;

    /**
     * This is the only constructor, so creating the view in code needs an AttributeSet; with null
     * attrs the styled block is skipped, the views keep their layout states and isExpand stays
     * false.
     */
    public Expandablelayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this as the parent, so the layout's views become this view's children
        // before findViewById runs.
        LayoutInflater.from(context).inflate(R.layout.mine_problem_activity_expandable_layout, this);
        LinearLayout lineItem = (LinearLayout) findViewById(R.id.line_item);
        textTitle = (TextView) findViewById(R.id.text_item_title);
        textContent = (TextView) findViewById(R.id.text_item_content);
        lineMiddle = findViewById(R.id.line_middle);
        imageNormal= (ImageView) findViewById(R.id.img_item_normal);

        lineItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!isExpand);
            }
        });

        if(attrs!=null){
            TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.expandLayout);
            // Attributes are read by index into the expandLayout array: 5 is title color, 6 title
            // size, 4 title text, 1 content color, 3 content size, 0 content text and 2 the open
            // flag.
            int mTitleColor = typedArray.getColor(5, getResources().getColor(R.color.work_textblack));
            // Defaults are 15 for the title and 13 for the content; setTextSize treats these
            // numbers as sp.
            float mTitleSize = typedArray.getFloat(6, 15);
            String title=typedArray.getString(4);

            int mContentColor=typedArray.getColor(1, Color.parseColor("#999999"));
            float mContentSize = typedArray.getFloat(3, 13);
            String content=typedArray.getString(0);
            isExpand=typedArray.getBoolean(2,false);

            if(isExpand){
                textContent.setVisibility(VISIBLE);
                lineMiddle.setVisibility(VISIBLE);
                imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_pressed));
            }else{
                textContent.setVisibility(GONE);
                lineMiddle.setVisibility(GONE);
                imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_normal));
            }

            textTitle.setText(title);
            textTitle.setTextColor(mTitleColor);
            textTitle.setTextSize(mTitleSize);

            textContent.setText(content);
            textContent.setTextColor(mContentColor);
            textContent.setTextSize(mContentSize);
            // Recycled only after every read, because a TypedArray must not be used once recycled.
            typedArray.recycle();
        }


    }

    public void setTitleText(String titleText) {
        this.textTitle.setText(titleText);
    }

    public void setContentText(String content) {
        this.textContent.setText(content);
    }

    public TextView getTextContent() {
        return textContent;
    }

    /**
     * False hides the content and divider and shows the normal arrow, and true shows them with the
     * pressed arrow.
     */
    public void setExpand(boolean isExpand){
        this.isExpand=isExpand;
        if(!isExpand){
            textContent.setVisibility(GONE);
            lineMiddle.setVisibility(GONE);
            imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_normal));
        }else {
            textContent.setVisibility(VISIBLE);
            lineMiddle.setVisibility(VISIBLE);
            imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_pressed));
        }
    }

}
