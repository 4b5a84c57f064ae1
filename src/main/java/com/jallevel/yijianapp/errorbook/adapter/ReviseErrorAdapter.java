/*
 * Uses each string item as the text of the error_book_revise_radio_nosmile view in every row, and
 * registers that view for child clicks so a click reaches the adapter's child-click listener.
 */
package com.jallevel.yijianapp.errorbook.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.yijianapp.R;

import java.util.List;

public class ReviseErrorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReviseErrorAdapter(@Nullable List<String> data) {
        super(R.layout.work_errorbook_review_radio_btn, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.error_book_revise_radio_nosmile , item);
        helper.addOnClickListener(R.id.error_book_revise_radio_nosmile);
    }
}
