/*
 * Shows chapters as headers (type 0) and knowledge points as children (type 1), each type mapped
 * to its own row layout. Tapping a header collapses it if open; otherwise, in only-one mode, it
 * collapses every open header before expanding the tapped one, giving an accordion. Tapping a
 * child, or its play icon, opens DictationActivity with the knowledge id and ishardListening set
 * to false.
 */
package com.jallevel.yijianapp.listen.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.activities.DictationActivity;
import com.jallevel.yijianapp.listen.entity.ListenChapterChildExpandableEntity;
import com.jallevel.yijianapp.listen.entity.ListenChapterExpandableEntity;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ListenChapterExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * These values must match the item types the entities report so the layout map and the switch
     * in convert line up.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Reset to -1 whenever a new header opens in only-one mode; public so code outside can read or
     * change it.
     */
    public int ischeck = -1;
    /**
     * No code in this class changes it, so headers here always behave as an accordion.
     */
    private boolean isOnlyExpandOne = true;
    public ListenChapterExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.listen_fragment_chaper_expandable_header);
        addItemType(TYPE_LEVEL_1, R.layout.listen_chapter_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int position = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final ListenChapterExpandableEntity level0Entity = (ListenChapterExpandableEntity) item;
                helper.setText(R.id.listen_chapter_title,level0Entity.getTitle());
                helper.setText(R.id.listen_chapter_subtitle,level0Entity.getSubTitle());
                // The icon follows the current expanded state; it updates when expand or collapse
                // rebinds the header row.
                helper.setImageResource(R.id.listen_chapter_iv,level0Entity.isExpanded()?R.drawable.ic_dictation_dropdown_normal:R.drawable.ic_dictation_dropdown_pressed);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding and collapsing
                        // shift rows after the bind.
                        int pos = helper.getAdapterPosition();
                        if (level0Entity.isExpanded()) {
                            collapse(pos);
                        } else {
                            if (isOnlyExpandOne()) {
                                ischeck = -1;
                                // The clicked item is taken before collapsing because removing
                                // children above it moves it. For example, with header A open with
                                // 3 children at 0 and header B at 4, collapsing A moves B to data
                                // index 1, so indexOf finds 1 and 1 plus the header count is
                                // expanded.
                                IExpandable clickItem = (IExpandable) getData().get(pos);
                                // The bound is re-read each pass because every collapse removes
                                // children and shrinks the list.
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    IExpandable  level1Item =   (IExpandable) getData().get(i);
                                    boolean isExpanded = level1Item.isExpanded();
                                    if (isExpanded) {
                                        collapse(i);
                                    }
                                }
                                expand(getData().indexOf(clickItem) + getHeaderLayoutCount());
                            } else {
                                // Without only-one mode several headers can stay open at once.
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                /**章节知识点*/
                final ListenChapterChildExpandableEntity knowledgeEntity = (ListenChapterChildExpandableEntity) item;
                helper.setText(R.id.listen_chapter_item_title, knowledgeEntity.getTitle());
                helper.setText(R.id.listen_chapter_item_subtitle, knowledgeEntity.getSubTitle());
                ImageView ivPlay = helper.getView(R.id.listen_chapter_item_iv_play);
                // The play icon and the whole row open the same screen with the same parameters.
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hashtable rejects null values, so a null knowledge id throws
                        // NullPointerException at put instead of opening the screen.
                        Map hashTable = new Hashtable();
                        hashTable.put("id",knowledgeEntity.getApp_knowledge_id());
                        hashTable.put("ishardListening",false);
                        NavigatorUtil.openActivity(mContext, DictationActivity.class,hashTable);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map hashTable = new Hashtable();
                        hashTable.put("id",knowledgeEntity.getApp_knowledge_id());
                        hashTable.put("ishardListening",false);
                        NavigatorUtil.openActivity(mContext, DictationActivity.class,hashTable);
                    }
                });
                break;
        }
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }
}
