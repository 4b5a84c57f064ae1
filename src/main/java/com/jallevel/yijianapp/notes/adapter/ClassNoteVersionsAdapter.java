/*
 * Lists knowledge entries by name and highlights at most one row, the one at position ischeck,
 * with a left vertical-line drawable and the check colour. Tapping a row stores its position in
 * ischeck, reports it to the optional callback, then redraws every row so the old highlight
 * clears.
 */
package com.jallevel.yijianapp.notes.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.notes.entity.KnowledgeEntity;

import java.util.List;

public class ClassNoteVersionsAdapter extends BaseQuickAdapter<KnowledgeEntity, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row is highlighted until one is tapped.
     */
    public int ischeck = -1;
    private OnClickMyCheckbox onClickMyCheckbox;

    public ClassNoteVersionsAdapter(@Nullable List<KnowledgeEntity> data) {
        super(R.layout.work_classnote_versions_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeEntity item) {
        helper.setText(R.id.text_work_item, item.getApp_knowledge_name());
        int index = helper.getAdapterPosition();
        TextView textView = helper.getView(R.id.text_work_item);
        if (index == ischeck) {
            changeDrawable(textView, mContext.getResources().getDrawable(R.drawable.ic_task_verticalline), R.color.work_check_text);
        } else {
            changeDrawable(textView, null, R.color.work_textblack);
        }
        // The bind-time position is copied into a final local so the click listener can use it.
        final int pos = index;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ischeck = pos;
                if (onClickMyCheckbox != null) {
                    onClickMyCheckbox.myCheckBoxClick(ischeck);
                }
                // A full refresh is needed because the previously highlighted row must also be
                // redrawn without its drawable.
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Sets the bounds before setCompoundDrawables, since that call does not size the drawable
     * itself; a null drawable clears the left image. The color argument is a resource id, not a
     * colour value.
     */
    private void changeDrawable(TextView textView, Drawable drawable, int color) {

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setTextColor(mContext.getResources().getColor(color));
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setOnClickMyCheckbox(OnClickMyCheckbox onClickMyCheckbox) {
        this.onClickMyCheckbox = onClickMyCheckbox;
    }

    /**
     * Receives the newly selected adapter position.
     */
    public interface OnClickMyCheckbox {
        void myCheckBoxClick(int ischeck);
    }

}
