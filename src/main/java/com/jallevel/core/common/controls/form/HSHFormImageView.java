/*
 * Form image field whose value is an image path string. setValue stores the path and displays it
 * through Fresco, prefixing a fixed upload base URL to paths that do not start with "http".
 * getValue returns the stored path as given, not the full URL.
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jallevel.yijianapp.R;

/**
 * 继承SimpleDraweeView实现IProperty，用于表单上传图片
 */
public class HSHFormImageView extends SimpleDraweeView implements IProperty {
	public HSHFormImageView(Context context) {
		super(context);
	}

	public HSHFormImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom);

		name = a.getString(9);

		GenericDraweeHierarchy gdh = getHierarchy();
		// A placeholder set in the layout is kept; the app's default drawable is used only when
		// none exists.
		if ( !gdh.hasPlaceholderImage() ) {
			gdh.setPlaceholderImage(R.drawable.ic_place_holder);
		}
		a.recycle();
	}

	/**
	 * 控件name
	 */
	private String name;
	/**
	 * 图片路径
	 */
	private String url;

    /**
	 * 获取控件的值
     * @return  控件值
     */
	@Override
	public Object getValue() {
		return url;
	}

    /**
	 * 设置控件的值
     * @param o 值
     */
	@Override
	public void setValue(Object o) {
		// Non-null values are stored as their string form; null clears url and passes null on to
		// setImageURI.
		this.url = o == null ? null : "" + o;
		setImagePath(url);
	}

    /**
	 * 获取name属性
     * @return  返回属性xml中name值 在form中作为json的key
     */
	@Override
	public String getName() {
		return name;
	}

    /**
     * 相对路径生成绝对路径
     * @param uri   相对路径
     */
    public void setImagePath(String uri) {
        // For example, "a/b.jpg" becomes the base URL followed by "a/b.jpg", while an "https"
        // address passes unchanged because it also starts with "http".
        if (uri != null && !uri.startsWith("http")) {
            uri = "http://files.example/upload/" + uri;
        }
        setImageURI(uri);
    }
}
