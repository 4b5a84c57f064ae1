/*
 * Lets a teacher mark each question of a review paper as right or wrong and submit those marks.
 * parseParameters takes the paper id, fetches the paper, hands its question list to the base list
 * and titles the screen by subject. setView renders each question and answer and records radio
 * choices into selectedTopicList. onDone posts that list and opens a report dialog. Wrong marks
 * also trigger an immediate per-question state update, and back navigation reports null to the
 * caller's callback before closing.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ErrorBookApi;
import com.jallevel.yijianapp.errorbook.layout.CorrectDataDialog;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrectActivity extends ListActivity {

    @BindView(R.id.correct_btn_done)
    Button correctBtnDone;
    /**
     * Paper id from the launch parameters, used for fetching, submitting and the report page.
     */
    String app_paper_id;
    /**
     * Replaced by the paper's subject_type once the paper has loaded.
     */
    String subjectTypeId = "0";
    /**
     * Pending marks to submit, each a map of paper_question_id and is_right ("1" right, "2"
     * wrong); setView replaces an opposite mark for the same question rather than adding one
     * beside it.
     */
    List<Map> selectedTopicList = new ArrayList<>();
    /**
     * Subject names indexed by the numeric subject_type code.
     */
    List<String> classNameList;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_errorbook_correct_activity);
        // The layout is set first so ButterKnife.bind can find correct_btn_done in it.
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    @OnClick(R.id.correct_btn_done)
    public void onDone() {
        // Nothing is sent when no question has been marked since the last submit.
        if (selectedTopicList.size() > 0) {
            ErrorBookApi.correctPaper(getContext(), app_paper_id, selectedTopicList, new OnActionListener() {
                @Override
                public void onSuccess(String action, Object datas) {
                    // Clearing after success means the next submit only sends marks changed
                    // afterwards; items keep their is_right values for display.
                    selectedTopicList.clear();
                    // The report page address is built by appending this paper's id.
                    CorrectDataDialog dialog = new CorrectDataDialog(getContext(), "http://pad.app-host.example/h5/page/report/paperReport.jsp?paper_id=" + app_paper_id);
                    dialog.show();
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_errorbook_correct_item;
    }

    /**
     * 解析复习卷参数
     */
    @Override
    protected void parseParameters(Object params) {
        this.app_paper_id = params.toString();

        //获得所有科目的名字
        classNameList = CommUtils.getTheListOfAssetsUtilName("task.subject_type");
        // 获得复习卷详情
        ErrorBookApi.getPaper(getContext(), app_paper_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object datas) {
                final Map map = (Map) datas;
                // The "question" list is what the base list renders, row by row, through setView.
                onPostCallback(map.get("question"));

                Map paper = (Map) map.get("paper");
                // subject_type is parsed as an index into classNameList: for example "2" picks the
                // third name, followed by a fixed suffix, for the title.
                subjectTypeId = paper.get("subject_type").toString();
                tvTitle.setText(classNameList.get(Integer.parseInt(subjectTypeId)) + "复习卷");
            }
        });
    }

    @Override
    protected void onBack(View v) {
        // Reports null to the caller's callback before closing.
        callback.onCallback(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onBack so the callback fires either way.
        onBack(null);
    }

    @Override
    protected void setView(View view, Map item) {
        final TextView tvTitle = view.findViewById(R.id.error_book_tv_correct_title);
        final ImageView img = view.findViewById(R.id.error_book_img_correct_title);
        final TextView tvAnswer = view.findViewById(R.id.error_book_tv_correct_answer);
        final ImageView imgAnswer = view.findViewById(R.id.error_book_img_correct_answer);
        // The question title is always shown as an image loaded from the title field under
        // upload/question/.
        tvTitle.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        String url = StringUtil.getHttp(StringUtil.getString(item.get("title")), "upload/question/");
        Glide.with(this).load(url).into(img);

        // show_answer_type "1" means show_answer is HTML text and "2" means it is an image path;
        // other values leave both answer views untouched.
        if (item.get("show_answer_type").equals("1")) {
            imgAnswer.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setText(Html.fromHtml(item.get("show_answer").toString(), null, null));
        } else if (item.get("show_answer_type").equals("2")) {
            tvAnswer.setVisibility(View.GONE);
            imgAnswer.setVisibility(View.VISIBLE);
            String url2 = StringUtil.getHttp(item.get("show_answer").toString(), "upload/question/");
            Glide.with(this).load(url2).into(imgAnswer);
        }
        final RadioGroup rgResult = view.findViewById(R.id.error_book_radiogroup_correct);
        rgResult.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final RadioButton rb = group.findViewById(group.getCheckedRadioButtonId());
                // isPressed is true only during a user touch, so the programmatic check calls
                // below that restore saved marks add no entries and make no server calls.
                if (rb != null && rb.isPressed()) {
                    Map temp = new HashMap();
                    // temp2 holds the opposite mark for the same question, so it can be found in
                    // the list by map equality.
                    Map temp2 = new HashMap();
                    temp.put("paper_question_id", item.get("app_paper_question_id").toString());
                    temp2.put("paper_question_id", item.get("app_paper_question_id").toString());
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.error_book_radiobtn_correct_right://正确
                            temp.put("is_right", "1");
                            // Writing the mark into item lets a rebound row restore it.
                            item.put("is_right", "1");
                            temp2.put("is_right", "2");
                            break;
                        case R.id.error_book_radiobtn_correct_bad://错误
                            temp.put("is_right", "2");
                            item.put("is_right", "2");
                            temp2.put("is_right", "1");
                            break;
                    }
                    // Trace: marking right adds {id,"1"}; switching to wrong finds {id,"1"} as
                    // temp2, removes it and adds {id,"2"} without the state update; marking wrong
                    // from no earlier entry calls updatePaperQuestionState first.
                    if (selectedTopicList.contains(temp2)) {
                        selectedTopicList.remove(temp2);
                    } else {
                        if (temp.get("is_right").equals("2")) {
                            //题目判错，更新题目状态
                            ErrorBookApi.updatePaperQuestionState(getContext(), item.get("app_paper_question_id").toString(), new OnActionListener() {
                                @Override
                                public void onSuccess(String action, Object datas) {
                                }
                            });
                        }
                    }
                    selectedTopicList.add(temp);
                }
            }
        });
        // An item with neither mark clears any check left on the group.
        if (item.get("is_right").equals("1")) {//正确
            rgResult.check(R.id.error_book_radiobtn_correct_right);
        } else if (item.get("is_right").equals("2")) {//错误
            rgResult.check(R.id.error_book_radiobtn_correct_bad);
        } else {//未评分
            rgResult.clearCheck();
        }
    }
}
