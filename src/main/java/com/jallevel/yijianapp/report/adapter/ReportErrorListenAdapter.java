/*
 * Lists listening items in a report, each row showing the item's title and its error count over
 * the number of users. convert reads userNum each time it binds a row, so the caller must set it
 * before the rows are drawn.
 */
package com.jallevel.yijianapp.report.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

public class ReportErrorListenAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    Context context;
    /**
     * Denominator after each error count; it is 0 until the caller assigns it, and rows already
     * bound keep the old value until they are bound again.
     */
    public int userNum;
    public ReportErrorListenAdapter(Context mcontext, @Nullable List<Map> data) {
        super(R.layout.report_form_listen_activity_item, data);
        this.context=mcontext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        // An empty English title falls back to the plain "title".
        if(StringUtil.getString(item.get("title_en")).equals("")){
            helper.setText(R.id.text_listen_title, StringUtil.getTrim(item.get("title")));
        }else {
            helper.setText(R.id.text_listen_title, StringUtil.getTrim(item.get("title_en")));
        }
        helper.setText(R.id.text_listen_error, StringUtil.getString(item.get("error_count"))+"/"+userNum);
    }
}
