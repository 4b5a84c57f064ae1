/*
 * Data for a first-level chapter row that can be expanded. AbstractExpandableItem holds its
 * ListenChapterChildExpandableEntity children, which generateData adds through addSubItem. The
 * subtitle carries the "共N课" count. getItemType returns TYPE_LEVEL_0 so the adapter can tell
 * chapters apart from knowledge points.
 */
package com.jallevel.yijianapp.listen.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.yijianapp.listen.adapter.ListenChapterExpandableAdapter;

/**
 * 听写：章节（一级，可展开）
 */
public class ListenChapterExpandableEntity extends AbstractExpandableItem<ListenChapterChildExpandableEntity> implements MultiItemEntity {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return ListenChapterExpandableAdapter.TYPE_LEVEL_0;
    }
}
