/*
 * Shows the correction list for one task and opens the detail screen for a tapped question.
 * parseParameters trims the passed parameter into workId and requests that task's rows through
 * ErrorBookApi.getReviseListByTask. It records each row's app_error_question_id in unCorrectedList
 * and hands the rows to the adapter inherited from ListActivity. setView then fills each row's
 * mastery label, title, text or image content and correction badge from the row map. A tap opens
 * ErrorBookDetailActivity with that row's id and the id list gathered at load time.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ErrorBookApi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 订正列表Activity
 */

public class ReviewOfYesterdayActivity extends ListActivity {

    /**
     * Trimmed task id taken from the launch parameter; it is set only in parseParameters.
     */
    String workId;

    /**
     * Despite its name, this collects the id of every returned row, corrected or not, in list
     * order. It is appended to on each successful load and passed to every detail screen opened
     * from here.
     */
    List<String> unCorrectedList = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before the base setup and before ButterKnife.bind, so binding works
        // against this screen's layout.
        setContentView(R.layout.work_errorbook_review_of_yesterday_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void parseParameters(Object object) {
        workId = StringUtil.getTrim(object);
        ErrorBookApi.getReviseListByTask(getContext(), workId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object object) {
                // The response is treated as a list of row maps, and the same list object feeds
                // both the id list and the adapter.
                List list = (List) object;
                for (Map item : (List<Map>) list) {
                    unCorrectedList.add(StringUtil.getString(item.get("app_error_question_id")));
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setView(final View view, final Map item) {
        super.setView(view, item);
        //作业掌握情况
        TextView masteryText = (TextView) view.findViewById(R.id.error_book_item_text_mastery);
        // Only grasp values 0, 1 and 2 are mapped. Any other value clears the text.
        switch (StringUtil.getTrim(item.get("grasp"))) {
            case "0":
                masteryText.setText("不懂");
                masteryText.setTextColor(getResources().getColor(R.color.mall_red));
                break;
            case "1":
                masteryText.setText("基本懂");
                masteryText.setTextColor(getResources().getColor(R.color.common_blue));
                break;
            case "2":
                masteryText.setText("掌握");
                masteryText.setTextColor(getResources().getColor(R.color.listen_detail_text_0bbf7c));
                break;
            default:
                masteryText.setText("");
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳错题本详情
                Map<String, Object> params = new Hashtable<>();
                // The detail screen receives the question id under the key
                // app_error_question_subject_id.
                params.put("app_error_question_subject_id", StringUtil.getTrim(item.get("app_error_question_id")));
                params.put("unCorrectedList", unCorrectedList);
                // The result callback is empty, so anything the detail screen returns is ignored.
                NavigatorUtil.openActivity(getContext(), ErrorBookDetailActivity.class, params, new Callback() {
                    @Override
                    public void onCallback(Object result) {

                    }
                });
            }
        });
        TextView titleText = (TextView) view.findViewById(R.id.work_errorbook_item_title);
        TextView contentText = (TextView) view.findViewById(R.id.error_book_item_text);
        ImageView contentImage = (ImageView) view.findViewById(R.id.error_book_item_img);
        TextView correctionText = (TextView) view.findViewById(R.id.text_error_item_correct);
        // The title joins topic, chapter and lesson with single spaces, e.g. "Unit 1", "Ch 2" and
        // "L3" give "Unit 1 Ch 2 L3".
        String content = item.get("topic").toString() + " " + item.get("chapter").toString() + " " + item.get("lesson").toString();
        titleText.setText(content);
        // title_type "1" shows the title as HTML text with no image getter or tag handler. "2"
        // shows it as an image loaded from a URL built with the upload/question/ path. Any other
        // value leaves both views' visibility untouched.
        if (item.get("title_type").equals("1")) {
            contentImage.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(Html.fromHtml(item.get("title").toString(), null, null));
        } else if (item.get("title_type").equals("2")) {
            contentText.setVisibility(View.GONE);
            contentImage.setVisibility(View.VISIBLE);
            String url = StringUtil.getHttp(StringUtil.getString(item.get("title")), "upload/question/");
            Glide.with(this).load(url).into(contentImage);
        }
        // Only an is_revise of "1" counts as corrected and gets the blue badge; every other value
        // gets the red uncorrected badge.
        if (item.get("is_revise").equals("1")) {
            correctionText.setText("已订正");
            correctionText.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_blue));
        } else {
            correctionText.setText("未订正");
            correctionText.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_red));
        }
    }


    @Override
    protected String getActivityStringTitle() {
        return "订正列表";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_errorbook_activity_item;
    }
}
