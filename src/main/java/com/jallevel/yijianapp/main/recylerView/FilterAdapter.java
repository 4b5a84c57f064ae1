/*
 * Flattens named groups of strings into one RecyclerView list of header rows and toggleable item
 * rows, and reports which items are selected. Two parallel lists, listViewType and listData, share
 * one index: position n has its row type at listViewType[n] and its data map at listData[n], and
 * addData appends to both in step. Binding reads the map, a tap flips the map's "selected" flag
 * and redraws, and getSelectedList scans the maps in insertion order.
 */
package com.jallevel.yijianapp.main.recylerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.yijianapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Integer> listViewType = new ArrayList<Integer>();
    private static final int TYPE_CLASS = 0;
    private static final int TYPE_ITEM = 1;
    private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    private LayoutInflater mLayoutInflater;

    public FilterAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a header and then its items, e.g. addData("Size", [S, M]) adds types [0, 1, 1] and
     * maps {name:Size}, {name:S, selected:false}, {name:M, selected:false}. Calling it again with
     * the same name adds a second header instead of merging, and no notify call is made here.
     */
    public void addData(String className, ArrayList<String> list) {
        listViewType.add(TYPE_CLASS);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", className);
        listData.add(map);
        for (String item : list) {
            listViewType.add(TYPE_ITEM);
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("name", item);
            map1.put("selected", false);
            listData.add(map1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CLASS:
                return new ClassViewHolder(mLayoutInflater.inflate(R.layout.mall_filter_class, parent, false));
            case TYPE_ITEM:
                return new ItemViewHolder(mLayoutInflater.inflate(R.layout.mall_filter_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        final Map mapItem = listData.get(position);
        switch (viewType) {
            case TYPE_CLASS:
                ((ClassViewHolder) holder).tvName.setText((String)mapItem.get("name"));
                break;
            case TYPE_ITEM:
                // Only item maps carry a "selected" key, and this read runs only for item rows.
                final boolean selected = (boolean) mapItem.get("selected");
                ItemViewHolder viewHolder = ((ItemViewHolder) holder);
                viewHolder.tvName.setSelected(selected);
                viewHolder.tvName.setText((String)mapItem.get("name"));
                viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captured the value seen at bind time, so it writes its
                        // negation; notifyDataSetChanged rebinds every row, which gives each row a
                        // fresh listener holding the new value.
                        mapItem.put("selected", !selected);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.listViewType.size();
    }

    @Override
    public int getItemViewType(int position) {
        return listViewType.get(position);
    }

    /**
     * Headers take 3 spans and items take 1, so in a three-column grid each group starts on its
     * own full-width row; this only takes effect if a span size lookup calls it.
     */
    public int getSpanSize(int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_CLASS:
                return 3;
            case TYPE_ITEM:
                return 1;
        }
        return 1;
    }

    public static class ClassViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ClassViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public ArrayList<String> getSelectedList() {
        ArrayList<String> list = new ArrayList<>();
        for (Map<String, Object> map : listData) {
            // class headers carry no "selected" entry
            if (Boolean.TRUE.equals(map.get("selected"))) {
                list.add((String)map.get("name"));
            }
        }
        return list;
    }
}
