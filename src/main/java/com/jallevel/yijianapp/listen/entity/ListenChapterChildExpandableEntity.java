/*
 * Data for a second-level knowledge-point row in the dictation chapter list.
 * ListenFragment.generateData fills its title, a "共N个词" subtitle and its knowledge id. getItemType
 * returns the adapter's TYPE_LEVEL_1, so the multi-type adapter can tell these rows apart from
 * chapter rows.
 */
package com.jallevel.yijianapp.listen.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.yijianapp.listen.adapter.ListenChapterExpandableAdapter;

/**
 * 听写：知识点（二级）
 */
public class ListenChapterChildExpandableEntity implements MultiItemEntity {
    private String title;
    private String subTitle;
    private String app_knowledge_id;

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

    public String getApp_knowledge_id() {
        return app_knowledge_id;
    }

    public void setApp_knowledge_id(String app_knowledge_id) {
        this.app_knowledge_id = app_knowledge_id;
    }

    @Override
    public int getItemType() {
        return ListenChapterExpandableAdapter.TYPE_LEVEL_1;
    }
}
