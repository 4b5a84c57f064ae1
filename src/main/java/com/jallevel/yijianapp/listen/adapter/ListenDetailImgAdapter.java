/*
 * Shows a list of image sources, loading each into its row's image view with Glide.
 */
package com.jallevel.yijianapp.listen.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.application.HSHApplication;
import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.yijianapp.R;

import java.util.List;

public class ListenDetailImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ListenDetailImgAdapter(@Nullable List<String> data) {
        super(R.layout.listen_detail_img_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        HSHFormImageView imageView = helper.getView(R.id.listen_item_detail_img);
        // Glide is given the application context, so these loads are not tied to the lifecycle of
        // the hosting activity.
        Glide.with(HSHApplication.getContextObject())
                .load(item)
                .into(imageView);
    }
}
