/*
 * Shows each item as an image in a list of correction pictures, loaded with Glide from a URL built
 * from the item's text. Clicks on the image and on a close icon go to the adapter's child-click
 * listener. The close icon is hidden for teacher users.
 */
package com.jallevel.yijianapp.errorbook.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.List;

/**
 * 错题本批改的Adapter
 */
public class ReviseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ReviseAdapter(@Nullable List<Object> data) {
        super(R.layout.work_errorbook_revise_item, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.error_book_revise_item);
        ImageView errorBookReviseItemClose = helper.getView(R.id.error_book_revise_item_close);
        helper.addOnClickListener(R.id.error_book_revise_item);    //点击图片占位图事件
        // Both branches set visibility because view holders are reused; otherwise a recycled row
        // could keep the wrong state.
        if (Session.getUserType() == Session.USER_TYPE_TEACHER) {
            errorBookReviseItemClose.setVisibility(View.GONE);
        } else {
            errorBookReviseItemClose.setVisibility(View.VISIBLE);
        }
        // The close-icon click is registered even when the icon is GONE, but a GONE view receives
        // no clicks.
        helper.addOnClickListener(R.id.error_book_revise_item_close);    //点击叉叉号事件

        // item.toString() is used, so any item type works, and a null item would throw here.
        String url = StringUtil.getHttp(item.toString(), "upload/");
        //拼接图片路径
        Glide.with(mContext)
                .load(url)
                .into(imageView);
    }
}
