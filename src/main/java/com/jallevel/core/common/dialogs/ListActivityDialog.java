/*
 * A list dialog activity over rows that are Maps, in single or multiple selection mode.
 * getContentView inflates the subclass layout and binds its list view to a ListAdapter whose
 * target is this class; getCount and getView supply the rows from the adapter's own list. Rows are
 * labelled by the getPropertyName key and matched to selections by the string form of the
 * getIDName key. Clicks update the check icons and either selectedItem or selectedItems. Only
 * single mode calls the onSelectedChange hook.
 */
package com.jallevel.core.common.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.yijianapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ListActivityDialog extends ActivityDialog implements AdapterView.OnItemClickListener,
        IAdapter {

    protected ListAdapter adapter = new ListAdapter();
    protected ListView listview;
    protected TextView tvloading;
    /**
     * When true, one row at a time is held in selectedItem; when false, any number of rows are
     * held in selectedItems.
     */
    protected boolean single = true;
    protected Object selectedItem;
    /**
     * In multiple mode, once those rows are drawn, this holds the very Map objects used as row
     * tags, so indexOf and remove in onItemClick find them.
     */
    protected List selectedItems = new ArrayList();

    public Object getSelectedItem() {
        return selectedItem;
    };

    public void setSelectedItem(Object selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    protected View getContentView() {
        View view = LayoutInflater.from(this).inflate(getContentId(), null);
        listview = (ListView) view.findViewById(R.id.list);
        tvloading = (TextView) view.findViewById(R.id.tv);
        listview.setOnItemClickListener(this);
        adapter.setTarget(this);
        adapter.setContext(getContext());

        listview.setAdapter(adapter);
        return view;

    }

    protected abstract int getContentId();

    protected abstract Context getContext();

    /**
     * Returns the adapter's list itself, which getCount and getView both read.
     */
    protected List getDataList() {
        return adapter.getList();
    }

    @Override
    public int getCount() {
        return adapter.getList().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(
                    R.layout.common_dailog_activity_listview_item, parent, false);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.txt_name);
        ImageView ico = (ImageView) convertView
                .findViewById(com.example.umeng.R.id.checkbox);
        // Each row starts unchecked, because a recycled convertView may still show the check from
        // an earlier row.
        ico.setImageResource(R.drawable.common_dialog_activity_list_item_ico_check_bg);
        Map map = (Map) getDataList().get(position);
        textView.setText(map.get(getPropertyName()) + "");
        convertView.setTag(map);
        // The else branch runs in multiple mode, and also in single mode while selectedItem is
        // null, so selectedItems is consulted then as well.
        if (single && selectedItem != null) {
            if (((Map) selectedItem).containsKey(getIDName())) {

                String id = ((Map) selectedItem).get(getIDName()).toString();
                // IDs are compared as strings: a selected ID "7" matches a row whose ID is the
                // Integer 7, because both sides become "7".
                if (id != null && id.equals(map.get(getIDName()) + "")) {
                    ico.setImageResource(R.drawable.common_dialog_activity_list_item_ico_check);
                }
            }
        } else {
            Object item = null;
            for (Object o : selectedItems) {
                if (((Map) o).get(getIDName()).toString()
                        .equals(map.get(getIDName()) + "")) {
                    item = o;
                    break;
                }
            }
            if (item != null) {
                ico.setImageResource(R.drawable.common_dialog_activity_list_item_ico_check);
                int index = selectedItems.indexOf(item);
                // Replaces the matching entry with this row's Map, so a later
                // indexOf(view.getTag()) in onItemClick finds it even if the stored entry was a
                // different Map with the same ID.
                selectedItems.set(index, map);
            }
        }
        return convertView;
    }

    /**
     * Defaults to the same key as getPropertyName, so rows are matched by their label unless a
     * subclass overrides one of them.
     */
    protected String getIDName() {
        return "name";
    }

    protected String getPropertyName() {
        return "name";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (single) {
            selectedItem = null;
            // Only the rows now on screen are visited. Every visible icon is reset, the clicked
            // one is checked, and selectedItem becomes that row's Map tag.
            for (int i = 0; i < listview.getChildCount(); i++) {
                View v = listview.getChildAt(i);
                ImageView h = (ImageView) v.findViewById(com.example.umeng.R.id.checkbox);
                h.setImageResource(R.drawable.common_dialog_activity_list_item_ico_check_bg);
                if (v == view) {
                    h.setImageResource(R.drawable.common_dialog_activity_list_item_ico_check);
                    selectedItem = view.getTag();
                }
            }
            onSelectedChange();
        } else {
            ImageView h = (ImageView) view.findViewById(com.example.umeng.R.id.checkbox);
            // Toggles the row: one already in selectedItems is removed and unchecked, otherwise it
            // is added and checked. No change hook is called in this mode.
            int index = selectedItems.indexOf(view.getTag());
            if (index >= 0) {
                h.setImageResource(R.drawable.common_dialog_activity_list_item_ico_check_bg);
                selectedItems.remove(view.getTag());
            } else {
                h.setImageResource(R.drawable.common_dialog_activity_list_item_ico_check);
                selectedItems.add(view.getTag());
            }
        }
    }

    /**
     * Empty hook called after each single-mode click; subclasses may override it to act on the new
     * selectedItem.
     */
    protected void onSelectedChange() {

    }

}
