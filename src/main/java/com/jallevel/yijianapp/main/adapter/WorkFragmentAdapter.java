/*
 * Binds each work map to a card and makes the card open the matching check screen. The card shows
 * the work's kind, subject, book and chapter fields, date, a grid of question images and a
 * submission status. The item's type string drives most choices. "0" and "3" are homework and
 * paper grading, opened directly, while "1" is a dictation check that first fetches the dictation
 * questions and only then navigates. getSubject, called at the end of each bind, picks the subject
 * label from one of two asset-backed name lists.
 */
package com.jallevel.yijianapp.main.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.listen.activities.CheckListenActivity;
import com.jallevel.yijianapp.main.layout.NineGridLayout;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WorkFragmentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    private int type = 0;
    /**
     * Subject names for homework and papers, indexed by subject_type.
     */
    private List<String> classNameList = new ArrayList<>();
    /**
     * Separate subject names used when the item is a dictation (type "1").
     */
    private List<String> listenClassList = new ArrayList<>();

    public WorkFragmentAdapter(@Nullable List<Map> data, int type) {
        super(R.layout.work_fragment_item, data);
        this.type = type;
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        listenClassList.addAll(CommUtils.getTheListOfAssetsUtilName("task.dictation_subject_type"));
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Map item) {
        List<String> Url = new ArrayList<>();
        // question_bg is cast to a list of image URLs; it feeds the grid and is forwarded to the
        // dictation screen.
        List<String> urlList = (List<String>) item.get("question_bg");

        //布局
        ConstraintLayout constraintLayout = helper.getView(R.id.work_mian_constraint);
        //科目
        TextView workType = helper.getView(R.id.work_fragment_item_tv_type);
        TextView tv_subject = helper.getView(R.id.tv_subject);

        //听写检查 是科目 是课程
        //作业批改 是册次 是 章节
        HSHTextView studyClass = helper.getView(R.id.work_fragment_tv_class);
        HSHTextView chapter = helper.getView(R.id.work_fragment_tv_chapter);

        //时间

        HSHTextView hshTextView = helper.getView(R.id.work_fragment_item_tv_date);
        // create_date must be present because toString is called on it directly.
        hshTextView.setText(item.get("create_date").toString());
        // 图片组  判断个数 再显示处理
        NineGridLayout nineGridLayout = helper.getView(R.id.work_fragment_nine_gridlayout);
        // Grid settings are applied on every bind because the view may be recycled from another
        // item.
        nineGridLayout.setIsShowAll(false);
        nineGridLayout.setSpacing(10);
        nineGridLayout.setUrlList(urlList);

        //是否補交
        TextView isComplete = helper.getView(R.id.is_complete);

        //item点击方法
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types "0" and "3" share CheckWorkActivity, which gets the type as task_type; any
                // type other than 0, 1 or 3 does nothing on click.
                if (item.get("type").toString().equals("0") || item.get("type").toString().equals("3")) {
                    Map map = new HashMap();
                    map.put("app_work_id", item.get("app_work_id"));
                    map.put("task_type", item.get("type"));
                    NavigatorUtil.openActivity(mContext, CheckWorkActivity.class, map);

                } else if (item.get("type").toString().equals("1")) {//听写检查,网络请求然后跳转

                    // Only the success callback navigates, so the check screen opens only once the
                    // dictation data has arrived.
                    ListenApi.getDictationWork(mContext, StringUtil.getTrim(item.get("app_work_id")), new OnActionListener() {
                        @Override
                        public void onSuccess(String msg, Object data) {

                            Map map = new HashMap();
                            map.put("questionsAllList", data);
                            map.put("urlList", item.get("question_bg"));
                            map.put("workid", StringUtil.getTrim(item.get("app_work_id")));
                            // dictation_subject_type "0" labels the check 语文; any other value
                            // labels it 英语.
                            if (StringUtil.getTrim(item.get("dictation_subject_type")).equals("0")) {
                                map.put("subject", "语文");
                            } else {
                                map.put("subject", "英语");
                            }
                            NavigatorUtil.openActivity(mContext, CheckListenActivity.class, map);
                        }
                    });

                }

            }
        });

        //作业批改的图片类型
        if (item.get("type").toString().equals("0")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.work_fragment_shape_three_round_orange);
            workType.setText("作业批改");
            workType.setBackground(drawable);
            studyClass.setText(StringUtil.getTrim(item.get("lesson")));
            chapter.setText(StringUtil.getTrim(item.get("chapter")));

        } else if (item.get("type").toString().equals("1")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.work_fragment_shape_three_round_cyan);
            workType.setText("听写检查");
            workType.setBackground(drawable);
            studyClass.setText(StringUtil.getTrim(item.get("dictation_press")));
            chapter.setText(StringUtil.getTrim(item.get("dictation_chapter")));
        } else if (item.get("type").toString().equals("3")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.work_fragment_shape_three_round_orange);

            workType.setText("试卷批改");
            workType.setBackground(drawable);
            studyClass.setText(StringUtil.getTrim(item.get("lesson")));
            chapter.setText(StringUtil.getTrim(item.get("chapter")));
        }
        // is_complete values 1 to 4 map to a status word and colour, and an empty value clears the
        // text. The two late-submission states (2 and 3) share the red colour.
        if (StringUtil.getString(item.get("is_complete")).equals("")) {
            isComplete.setText("");

        } else if (StringUtil.getString(item.get("is_complete")).equals("1")) {
            isComplete.setText("已提交");
            isComplete.setTextColor(mContext.getResources().getColor(R.color.work_check_text));
        } else if (StringUtil.getString(item.get("is_complete")).equals("2")) {
            isComplete.setText("待补交");
            isComplete.setTextColor(mContext.getResources().getColor(R.color.mall_red));
        } else if (StringUtil.getString(item.get("is_complete")).equals("3")) {
            isComplete.setText("已补交");
            isComplete.setTextColor(mContext.getResources().getColor(R.color.mall_red));

        } else if (StringUtil.getString(item.get("is_complete")).equals("4")) {
            isComplete.setText("已批改");
            isComplete.setTextColor(mContext.getResources().getColor(R.color.listen_detail_text_0bbf7c));
        }
        getSubject(tv_subject, item);


    }

    /**
     * Writes the subject name and a coloured background to textView. Dictation items (type "1")
     * index listenClassList and others index classNameList, so the same subject_type can name
     * different subjects. The background depends only on the raw index: 0 is blue, 1 is green, and
     * anything else, including an empty value, is orange.
     */
    void getSubject(TextView textView, Map map) {
        //课程
        //试卷、作业科目
        String subject_type = StringUtil.getString(map.get("subject_type"));

        if (!StringUtil.isNull(subject_type)) {

            if (StringUtil.getString(map.get("type")).equals("1")) {
                // subject_type must be a valid integer index into the chosen list.
                subject_type = listenClassList.get(Integer.parseInt(subject_type));
            } else {
                subject_type = classNameList.get(Integer.parseInt(subject_type));
            }

        } else {
            subject_type = "";
        }

        textView.setText(subject_type);

        if (StringUtil.getTrim(map.get("subject_type")).equals("0")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_wrongbook_blue);
            textView.setBackground(drawable);
        } else if (StringUtil.getTrim(map.get("subject_type")).equals("1")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_wrongbook_green);
            textView.setBackground(drawable);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_wrongbook_orange);
            textView.setBackground(drawable);
        }

    }


}
