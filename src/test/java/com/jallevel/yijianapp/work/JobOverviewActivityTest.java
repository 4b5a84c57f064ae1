/*
 * Checks that two parent screens for work 9001 load. One is the overview reached by tapping
 * CheckWorkActivity's class image, which must report 2 questions. The other is JobPlaybackActivity
 * started directly, whose banner must read 1/1.
 */
package com.jallevel.yijianapp.work;

import android.app.Activity;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;
import com.jallevel.yijianapp.work.activities.JobPlaybackActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class JobOverviewActivityTest extends WorkTestCase {

    @Test
    public void parentOpensTheHomeworkOverview() {
        login("13800000001", "123456");
        Map<String, Object> row = new HashMap<>();
        row.put("app_work_id", "9001");
        row.put("task_type", "0");
        CheckWorkActivity check = start(CheckWorkActivity.class, row);
        waitFor("the pages", () -> text(check, R.id.work_checkwork_tv_banner_text).equals("1/1"));
        click(check, R.id.work_checkwork_tv_class_img);
        Activity overview = waitForNext(check);
        waitFor("the numbers", () -> text(overview, R.id.report_text_numberofquestions).equals("2"));
    }

    @Test
    public void parentOpensTheHomeworkPlayback() {
        login("13800000001", "123456");
        // Here the intent data is the bare work id string, not the row map that CheckWorkActivity
        // is given.
        JobPlaybackActivity playback = start(JobPlaybackActivity.class, "9001");
        waitFor("the page", () -> text(playback, R.id.work_job_playback_tv_banner_text).equals("1/1"));
    }
}
