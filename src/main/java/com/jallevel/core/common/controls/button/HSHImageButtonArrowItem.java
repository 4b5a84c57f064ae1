/*
 * List row that shows an icon and a title, filled from XML attributes, using the title-image-arrow
 * layout. Both can be replaced later through the two setters.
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

public class HSHImageButtonArrowItem extends LinearLayout {
	private CharSequence text;
	private Drawable itemIcon;
	private ImageView imageView;
	private TextView textView;
	private int textColor;
	private float textSize;

	public HSHImageButtonArrowItem(Context context) {
		super(context);
	}

	public HSHImageButtonArrowItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_layout_title_image_text_arrow, this);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.common);

		// Uses the common styleable entry 0 for the icon, unlike HSHImageButton, which reads its
		// icons from entries 1 and 2. The color defaults to white and the size to 14 sp.
		text = a.getText(5);
		itemIcon = a.getDrawable(0);
		textColor = a.getColor(6, Color.WHITE);
		textSize = a.getInt(7, 14);
		a.recycle();

		imageView = (ImageView) findViewById(R.id.arrow_item_icon);
		textView = (TextView) findViewById(R.id.arrow_item_title);

		imageView.setImageDrawable(itemIcon);
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.setTextSize(textSize);
	}

	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}

	/**
	 * Changes only the view. No text field is kept, so nothing else reads this value.
	 */
	public void setText(String string) {
		textView.setText(string);
	}
}
