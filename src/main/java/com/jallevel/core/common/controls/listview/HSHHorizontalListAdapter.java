/*
 * A HeaderViewListAdapter under the type that HSHHorizontalListView accepts. It adds nothing of
 * its own, and null header or footer lists mean there are none.
 */
package com.jallevel.core.common.controls.listview;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * HSHHorizontalListView使用的Adapter，可带头部、尾部(为null时没有)
 */
public class HSHHorizontalListAdapter extends HeaderViewListAdapter {

    public HSHHorizontalListAdapter(ArrayList<ListView.FixedViewInfo> headerViewInfos,
                                    ArrayList<ListView.FixedViewInfo> footerViewInfos, ListAdapter adapter) {
        super(headerViewInfos, footerViewInfos, adapter);
    }
}
