/*
 * Shows English knowledge points as a flat list of maps, titled by app_knowledge_name; tapping a
 * row opens DictationActivity for that knowledge id with ishardListening set to false.
 */
package com.jallevel.yijianapp.listen.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.activities.DictationActivity;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ListenEnglishAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    public ListenEnglishAdapter(@Nullable List<Map> data) {
        super(R.layout.listen_chapter_item, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final Map item) {
        // toString throws NullPointerException when app_knowledge_name is missing from the map.
        helper.setText(R.id.listen_chapter_item_title,item.get("app_knowledge_name").toString());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hashtable rejects null values, so an item without app_knowledge_id throws at put
                // and no screen opens.
                Map hashTable = new Hashtable();
                hashTable.put("id",item.get("app_knowledge_id"));
                hashTable.put("ishardListening",false);
                NavigatorUtil.openActivity(mContext, DictationActivity.class,hashTable);
            }
        });
    }
}
