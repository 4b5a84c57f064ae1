/*
 * Second-level row of the task-publishing chapter list. It holds a title and a knowledge id, and
 * getItemType reports TYPE_LEVEL_1 so the expandable adapter can tell it apart from chapter rows.
 */
package com.jallevel.yijianapp.tasks.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.yijianapp.tasks.adapter.PublishChapterExpandableAdapter;

/**
 * 发布任务：子章节/知识点（二级）
 */
public class PublishTaskChapterChildExpandableEntity implements MultiItemEntity {
    private String title;
    private String app_knowledge_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApp_knowledge_id() {
        return app_knowledge_id;
    }

    public void setApp_knowledge_id(String app_knowledge_id) {
        this.app_knowledge_id = app_knowledge_id;
    }

    @Override
    public int getItemType() {
        return PublishChapterExpandableAdapter.TYPE_LEVEL_1;
    }
}
