// 代替 RichText 的 RichText:用 Html.fromHtml 把 HTML 显示到 TextView,<img> 图片用 Glide 异步加载
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class RichText {
    /** 还在加载的图片,recycle 时取消 */
    private static final List<SimpleTarget<Bitmap>> loading = new ArrayList<>();
    private static Context appContext;

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** 绑定到界面(Activity、Context 等),界面销毁时调用 recycle */
    public RichText bind(Object tag) {
        // Only a Context tag is used, as the app context for Glide; the tag itself is not kept, so
        // unlike RichText nothing can later be cleared by tag.
        if (tag instanceof Context) {
            appContext = ((Context) tag).getApplicationContext();
        }
        return this;
    }

    public RichText into(final TextView textView) {
        if (appContext == null) {
            appContext = textView.getContext().getApplicationContext();
        }
        final int maxWidth = Math.max(textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(), 0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // 先放一个空的占位,图片到了再填进去并重新排版
                final LevelListDrawable holder = new LevelListDrawable();
                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        loading.remove(this);
                        int width = bitmap.getWidth(), height = bitmap.getHeight();
                        if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        Drawable image = new BitmapDrawable(textView.getResources(), bitmap);
                        holder.addLevel(1, 1, image);
                        holder.setBounds(0, 0, width, height);
                        image.setBounds(0, 0, width, height);
                        holder.setLevel(1);
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        loading.remove(this);
                    }
                };
                loading.add(target);
                Glide.with(appContext).asBitmap().load(source).into(target);
                return holder;
            }
        }, null));
        return this;
    }

    /** 取消所有未完成的图片加载 */
    public static void recycle() {
        for (SimpleTarget<Bitmap> target : new ArrayList<>(loading)) {
            if (appContext != null) {
                Glide.with(appContext).clear(target);
            }
        }
        loading.clear();
    }
}
