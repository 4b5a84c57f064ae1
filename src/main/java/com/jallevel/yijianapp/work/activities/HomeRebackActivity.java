/*
 * Lists the current child's homework and dictation records page by page and opens a playback
 * screen when a row is tapped. PageActivity drives paging through loadPage, and each WorkApi reply
 * is handed back through onPostCallback to fill the list. setView labels each row by its type and
 * wires the tap.
 */
package com.jallevel.yijianapp.work.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.WorkApi;

import java.util.Map;

/*
作业回放界面
 */
public class HomeRebackActivity extends PageActivity {
  @Override
  protected void createContentView(Bundle savedInstanceState) {
    // The layout is set before super.createContentView, and ButterKnife.bind runs last, so both
    // can find the views of this layout.
    setContentView(R.layout.work_homework_reback_acitivity);
    super.createContentView(savedInstanceState);
    ButterKnife.bind(this);
  }

  /** PageActivity loads the first page on create and the next one on pull-up. The page size is fixed at 10. */
  @Override
  protected void loadPage(Page page) {
    loadData(page.getPageNo());
  }

  protected void loadData(int pageNo){
    //获取作业列表
    WorkApi.getWorkPage(getContext(), Session.getChildId(), pageNo, 10,
        new OnActionListener() {
          @Override
          public void onSuccess(String message, Object object) {
            onPostCallback(object);
          }
        });
  }

  @Override
  protected void setView(View v, final Map data) {
    super.setView(v, data);
    TextView tvType = v.findViewById(R.id.work_homework_reback_item_tv_type);
    TextView tvClass = v.findViewById(R.id.work_fragment_tv_class);
    TextView tvChapter = v.findViewById(R.id.work_fragment_tv_chapter);
    // Type "0" is homework and shows lesson and chapter. Type "1" is dictation and shows the
    // dictation press and chapter. Any other type leaves the row's texts and background as they
    // were.
    if (data.get("type").equals("0")){
      tvType.setText("作业");
      tvType.setBackground(getContext().getResources().getDrawable(R.drawable.work_fragment_shape_three_round_orange));

      tvClass.setText(StringUtil.getTrim(data.get("lesson")));
      tvChapter.setText(StringUtil.getTrim(data.get("chapter")));
    }else if(data.get("type").equals("1")){
      tvType.setText("听写");
      tvType.setBackground(getContext().getResources().getDrawable(R.drawable.work_fragment_shape_three_round_cyan));

      tvClass.setText(StringUtil.getTrim(data.get("dictation_press")));
      tvChapter.setText(StringUtil.getTrim(data.get("dictation_chapter")));
    }

    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the row's app_work_id as the parameter of the playback screen.
        openActivity(JobPlaybackActivity.class, data.get("app_work_id"));
      }
    });
  }

  @Override
  protected String getActivityStringTitle() {
    return "作业回放";
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.work_homework_reback_item;
  }

}
