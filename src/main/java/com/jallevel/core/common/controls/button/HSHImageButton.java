/*
 * Compound button that shows an icon above or beside a text label and swaps the icon, text and
 * text color between a normal and a selected set taken from XML attributes. setSelected switches
 * between the two sets, and setTextViewText puts one label in both sets.
 */
package com.jallevel.core.common.controls.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.yijianapp.R;

/**
 * 图片按钮
 *
 */
public class HSHImageButton extends LinearLayout
{
    private boolean    selected      = false;
    private CharSequence
               normalText;
    private CharSequence
               selectedText;
    private Drawable   normalIcon;
    private Drawable   selectedIcon;
    private int        normalColor;
    private int        selectedColor;
    private ImageView  imageView;
    private TextView   textView;
    private int        textSize;

    public HSHImageButton(Context context)
    {
        // Inflates nothing, so imageView and textView stay null with this constructor.
        super(context);
    }

    public HSHImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_controls_image_button, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.common);

        // Values are read by index from the shared common styleable. Colors default to white for
        // normal and blue for selected, and text size defaults to 12, which setTextSize applies in
        // sp.
        normalText = a.getText(5);
        selectedText = a.getText(3);
        normalIcon = a.getDrawable(1);
        selectedIcon = a.getDrawable(2);
        normalColor = a.getColor(6, Color.WHITE);
        selectedColor = a.getColor(4, Color.BLUE);
        textSize = a.getInt(7, 12);
        a.recycle();

        imageView = (ImageView) findViewById(R.id.image_button_icon);
        textView = (TextView) findViewById(R.id.image_button_text);

        imageView.setImageDrawable(normalIcon);
        textView.setText(normalText);

        textView.setTextColor(normalColor);
        textView.setTextSize(textSize);
    }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public void setSelected(boolean selected)
    {
        // Returns early when the state does not change, so repeated calls do not overwrite the
        // views.
        if (this.selected == selected)
        {
            return;
        }

        this.selected = selected;

        if (this.selected == true)
        {
            imageView.setImageDrawable(selectedIcon);
            textView.setText(selectedText);
            textView.setTextColor(selectedColor);
        }
        else
        {
            imageView.setImageDrawable(normalIcon);
            textView.setText(normalText);
            textView.setTextColor(normalColor);
        }
    }

    /**
     * Changes only the icon on screen. The next state change replaces it with the stored normal or
     * selected drawable.
     */
    public void setImageResource(int resId)
    {
        imageView.setImageResource(resId);
    }

    /**
     * Storing the text as both normal and selected label keeps it unchanged when the selected
     * state flips.
     */
    public void setTextViewText(String text)
    {
        textView.setText(text);
        selectedText = text;
        normalText = text;
    }
}
