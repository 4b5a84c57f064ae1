/*
 * Holds one note record as eleven string fields and implements Parcelable.
 * ClassNoteFragment.newInstance can therefore store a list of notes in fragment arguments and read
 * it back in onCreate. writeToParcel writes the fields in a fixed order. The Parcel constructor
 * reads them back in that same order, and this order is the whole wire format. CREATOR lets the
 * framework rebuild single items and arrays from a Parcel.
 */
package com.jallevel.yijianapp.notes.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserNoteItemEntity implements Parcelable {
    private String delete_time;
    private String subject_type;
    private String app_user_id;
    /**
     * Image path. ClassNoteFragment passes it through StringUtil.getHttp with "upload/" to get the
     * URL it loads.
     */
    private String thumb;
    private String user_id;
    /**
     * ClassNoteFragment checks whether this is empty to decide whether to fetch knowledge points
     * and whether to show the download and edit buttons.
     */
    private String user_name;
    private String app_note_id;
    private String create_date;
    private String knowledge_id;
    private String app_knowledge_name;
    private String is_delete;

    /**
     * Empty instance for callers that fill the fields through setters.
     */
    public UserNoteItemEntity() {
    }

    /**
     * Reads must follow writeToParcel's order field for field. A field added in one place and not
     * the other shifts every later value by one.
     */
    protected UserNoteItemEntity(Parcel in) {
        delete_time = in.readString();
        subject_type = in.readString();
        app_user_id = in.readString();
        thumb = in.readString();
        user_id = in.readString();
        user_name = in.readString();
        app_note_id = in.readString();
        create_date = in.readString();
        knowledge_id = in.readString();
        app_knowledge_name = in.readString();
        is_delete = in.readString();
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getApp_note_id() {
        return app_note_id;
    }

    public void setApp_note_id(String app_note_id) {
        this.app_note_id = app_note_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(String knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public String getApp_knowledge_name() {
        return app_knowledge_name;
    }

    public void setApp_knowledge_name(String app_knowledge_name) {
        this.app_knowledge_name = app_knowledge_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it as null, so unset fields survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(delete_time);
        dest.writeString(subject_type);
        dest.writeString(app_user_id);
        dest.writeString(thumb);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(app_note_id);
        dest.writeString(create_date);
        dest.writeString(knowledge_id);
        dest.writeString(app_knowledge_name);
        dest.writeString(is_delete);
    }

    /**
     * The Parcelable contract requires this public static final field named CREATOR to rebuild
     * instances.
     */
    public static final Creator<UserNoteItemEntity> CREATOR = new Creator<UserNoteItemEntity>() {
        @Override
        public UserNoteItemEntity createFromParcel(Parcel in) {
            return new UserNoteItemEntity(in);
        }

        @Override
        public UserNoteItemEntity[] newArray(int size) {
            return new UserNoteItemEntity[size];
        }
    };
}
