/*
 * Backs a single-choice list of strings in a RecyclerView: each row shows one string, and the row
 * whose position equals ischeck gets a left drawable and the highlight color. A tap stores the
 * tapped row's current position in ischeck, tells the registered OnClickMyCheckbox, then rebinds
 * every row so the old highlight is cleared and the new one drawn. ischeck is public, so a caller
 * can preset or clear the choice before the list is shown.
 */
package com.jallevel.core.common.controls.popup.lib;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.yijianapp.R;

import java.util.List;

/**
 * 下拉菜单的单选列表，选中项显示左侧竖线和高亮色
 */
public class DropDownMenuAdapter extends RecyclerView.Adapter<DropDownMenuAdapter.ViewHolder> {
    /**
     * 选中项的位置，-1表示没有选中
     */
    public int ischeck = -1;
    private List<String> list;
    private OnClickMyCheckbox onClickMyCheckbox;

    /**
     * The list is kept by reference, so later changes to it show after a notify call; a null list
     * shows zero rows because getItemCount checks for it.
     */
    public DropDownMenuAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.work_classnote_versions_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TextView textView = holder.textView;
        textView.setText(list.get(position));
        // Drawable and color are reset on every bind, so a recycled view that was selected before
        // loses its line and highlight.
        Drawable drawable = null;
        int color = R.color.work_textblack;
        if (position == ischeck) {
            drawable = textView.getResources().getDrawable(R.drawable.ic_task_verticalline);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            color = R.color.work_check_text;
        }
        textView.setTextColor(textView.getResources().getColor(color));
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of capturing position, which can be
                // stale after inserts or removals; NO_POSITION means the holder is no longer
                // bound, and the click is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // ischeck is set before the listener runs, so the listener already sees the new
                // choice; notifyDataSetChanged comes last to redraw both the old and the new row.
                ischeck = pos;
                if (onClickMyCheckbox != null) {
                    onClickMyCheckbox.myCheckBoxClick(pos);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickMyCheckbox(OnClickMyCheckbox onClickMyCheckbox) {
        this.onClickMyCheckbox = onClickMyCheckbox;
    }

    /**
     * 点击某一项，参数为该项位置
     */
    public interface OnClickMyCheckbox {
        void myCheckBoxClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_work_item);
        }
    }
}
