// 代替 BaseRecyclerViewAdapterHelper 2.x 的 MultiItemEntity:多布局列表项
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** 列表项类型,对应 BaseMultiItemQuickAdapter.addItemType 注册的布局 */
    int getItemType();
}
