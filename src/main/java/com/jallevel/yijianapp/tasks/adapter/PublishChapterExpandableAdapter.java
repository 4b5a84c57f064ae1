/*
 * Binds a two-level list of chapter headers (level 0) that expand to chapter items (level 1).
 * Tapping a header toggles it, and because single-expand mode is on, every other open header is
 * collapsed first and the checked item is cleared. Tapping an item stores its adapter position in
 * ischeck, passes the item to the registered listener, and refreshes the list so that only that
 * row shows its play icon.
 */
package com.jallevel.yijianapp.tasks.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.entity.PublishTaskChapterChildExpandableEntity;
import com.jallevel.yijianapp.tasks.entity.PublishTaskChapterExpandableEntity;

import java.util.List;

public class PublishChapterExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Holds an adapter position, not a data index; -1 matches no row, so no play icon shows.
     */
    public int ischeck = -1; //默认都不选中
    /**
     * Only read in this class, so single-expand mode stays on.
     */
    private boolean isOnlyExpandOne = true;
    private OnClickCheckBoxListener clickCheckBoxListener;

    public PublishChapterExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each entity's item type must be one of these two values, or it gets no layout.
        addItemType(TYPE_LEVEL_0,R.layout.task_publish_task_chaper_expandable_header);
        addItemType(TYPE_LEVEL_1,R.layout.task_publish_task_chapter_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Captured at bind time and reused by the item click handler below.
        final int position = helper.getAdapterPosition();
        switch (helper.getItemViewType()){
            case TYPE_LEVEL_0:
                final PublishTaskChapterExpandableEntity headerEntity = (PublishTaskChapterExpandableEntity) item;
                helper.setText(R.id.publish_task_chapter_title,headerEntity.getTitle());
                //是否展开
                helper.setImageResource(R.id.publish_task_chapter_iv, headerEntity.isExpanded() ? R.drawable.ic_dictation_dropdown_normal : R.drawable.ic_dictation_dropdown_pressed);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read again at click time, since expanding or collapsing earlier groups
                        // shifts rows after binding.
                        int pos = helper.getAdapterPosition();
                        if (headerEntity.isExpanded()) {
                            collapse(pos);
                        } else {
                            if (isOnlyExpandOne) {
                                // Cleared because collapsing and expanding move rows, so the old
                                // position would mark a different item.
                                ischeck =  -1;
                                // Keeps the clicked header itself because its index changes as
                                // groups above it collapse.
                                final IExpandable currentExpandable = (IExpandable) getData().get(pos);
                                int headerPos;
                                // getData() shrinks as each collapse removes child rows, so its
                                // size is read again on every pass.
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    IExpandable expandable = (IExpandable) getData().get(i);
                                    if (expandable.isExpanded()) {
                                        collapse(i);
                                    }
                                }
                                // Example: header A at index 0 is open with 3 children and B is at
                                // 4; collapsing A removes 3 rows, so B is found at 1.
                                headerPos = getData().indexOf(currentExpandable);
                                // Adds the header view count back to turn the data index into an
                                // adapter position.
                                expand(headerPos + getHeaderLayoutCount());
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final PublishTaskChapterChildExpandableEntity childEntity = (PublishTaskChapterChildExpandableEntity) item;
                helper.setText(R.id.publish_task_chapter_item_title,childEntity.getTitle());
                ImageView view_chapter = helper.getView(R.id.publish_task_chapter_item_iv_play);
                if(position == ischeck){
                    view_chapter.setVisibility(View.VISIBLE);
                }else {
                    view_chapter.setVisibility(View.GONE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ischeck = position;
                        if (clickCheckBoxListener != null) {
                            clickCheckBoxListener.onChecked(childEntity);
                        }
                        // Rebinds every row so the previously checked item hides its icon too.
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
        }
    }


    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnClickCheckBoxListener(OnClickCheckBoxListener listener){
        clickCheckBoxListener = listener;
    }

    /**
     * Receives the chapter item the user tapped.
     */
    public interface OnClickCheckBoxListener{
        void onChecked(PublishTaskChapterChildExpandableEntity entity);
    }
}
