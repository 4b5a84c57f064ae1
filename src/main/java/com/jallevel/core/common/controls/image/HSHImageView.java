/*
 * Fresco image view with helpers that build an image request from a URL, optionally resized, and
 * install it as the view's controller. loadUriResize and both loadUriMatch overloads call
 * loadUriToView. loadUriToView turns absolute file paths into file URIs, applies resize options
 * when both sizes are non-zero and passes the current controller to the new builder. setImagePath
 * separately prefixes relative paths with a fixed upload base URL.
 */
package com.jallevel.core.common.controls.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jallevel.yijianapp.R;

/**
 * 继承自SimpleDraweeView， 本框架中图片显示控件
 * 可加载本地图片，网络图片
 * 封装了图片加载方法
 */
public class HSHImageView extends SimpleDraweeView {
    public HSHImageView(Context context) {
        super(context);
        // Only this constructor adds the default placeholder when none is set; the attribute-based
        // constructors keep whatever the hierarchy already has.
        GenericDraweeHierarchy gdh = getHierarchy();
        if (!gdh.hasPlaceholderImage()) {
            gdh.setPlaceholderImage(R.drawable.ic_place_holder);
        }
    }

    public HSHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 直接根据路径加载图片
     *
     * @param url    图片url
     * @param width  控件宽
     * @param height 控件高
     */
    public void loadUriResize(String url, int width, int height) {
        loadUriToView(url, width, height, null);
    }

    /**
     * 直接根据路径加载图片
     *
     * @param url 图片url
     */
    public void loadUriMatch(String url) {
        // Uses the current view size; before layout both are 0, so no resizing is applied.
        loadUriToView(url, this.getWidth(), this.getHeight(), null);
    }

    /**
     * 直接根据路径加载图片 默认显示图片
     *
     * @param url               图片url
     * @param placeHolderImage  显示图片占位
     */
    public void loadUriMatch(String url, Drawable placeHolderImage) {
        loadUriToView(url, this.getWidth(), this.getHeight(), placeHolderImage);
    }

    /**
     * 加载各种地址图片
     * @param url                图片url，以"/"开头视为本地文件
     * @param width             控件显示宽
     * @param height            控件显示高  width and height如果为0则自适应图片长宽
     * @param placeHolderImage  显示图片占位
     */
    public void loadUriToView(String url, int width, int height, Drawable placeHolderImage) {
        // A null or empty URL returns early and leaves the current image in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("/")) {
            url = "file://" + url;
        }
        ImageRequestBuilder b = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Resizing applies only when both sizes are non-zero; if either is 0, the image decodes at
        // its full size.
        if (width != 0 && height != 0)
            b.setResizeOptions(new ResizeOptions(width, height));

        ImageRequest request = b.build();
        // The old controller is passed so Fresco can reuse it instead of building a new one.
        PipelineDraweeController encodedImageController = (PipelineDraweeController) Fresco
                .newDraweeControllerBuilder().setOldController(this.getController())
                .setImageRequest(request).build();

        // The placeholder is set on the view's hierarchy, so it stays in place for later loads
        // too.
        if (placeHolderImage != null) {
            getHierarchy().setPlaceholderImage(placeHolderImage);
        }
        this.setController(encodedImageController);
    }

    /**
     * 相对路径生成绝对路径
     * @param uri   相对路径
     */
    public void setImagePath(String uri) {
        // Relative paths get the upload base URL; values already starting with "http", including
        // "https", are used as they are.
        if (!uri.startsWith("http")) {
            uri = "http://files.example/upload/" + uri;
        }
        setImageURI(uri);
    }
}
