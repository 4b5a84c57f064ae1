/*
 * Plain holder for one knowledge item's id and display name, both strings, filled from server maps
 * in ClassNoteFragment and shown by ClassNoteVersionsAdapter.
 */
package com.jallevel.yijianapp.notes.entity;

public class KnowledgeEntity {
    String app_knowledge_id;

    public String getApp_knowledge_id() {
        return app_knowledge_id;
    }

    public void setApp_knowledge_id(String app_knowledge_id) {
        this.app_knowledge_id = app_knowledge_id;
    }

    public String getApp_knowledge_name() {
        return app_knowledge_name;
    }

    public void setApp_knowledge_name(String app_knowledge_name) {
        this.app_knowledge_name = app_knowledge_name;
    }

    String app_knowledge_name;
}
