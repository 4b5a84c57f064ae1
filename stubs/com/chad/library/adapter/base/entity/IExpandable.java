// 代替 BaseRecyclerViewAdapterHelper 2.x 的 IExpandable:可展开的列表项
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** 展开时插在本项之后的子项 */
    List<T> getSubItems();
}
