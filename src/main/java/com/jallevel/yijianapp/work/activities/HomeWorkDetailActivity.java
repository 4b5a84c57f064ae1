/*
 * Lists the students of one class and lets a teacher search them by name and open one student's
 * work. parseParameters must receive a map with classesId and classesName; it stores the id, shows
 * the name and loads the full list. The search button reloads the list with the typed name. Each
 * row shows the student's grade, looked up in the "user.grade" asset list, and opens
 * StudentWorkActivity on tap.
 */
package com.jallevel.yijianapp.work.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.WorkApi;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HomeWorkDetailActivity extends ListActivity {
  @BindView(R.id.correct_paper_et_search)
  EditText correctPaperEtSearch;

  /**
   * Set from the incoming parameters before any load, and sent with every search and row tap.
   */
  String classedId;

  @Override
  protected void createContentView(Bundle savedInstanceState) {
    setContentView(R.layout.work_homework_detail_activity);
    super.createContentView(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void parseParameters(Object parameters) {
    Map<String, Object> map = (Map<String, Object>)parameters;
    // Both keys must be present, since toString is called on each value.
    classedId = map.get("classesId").toString();
    tvTitle.setText(map.get("classesName").toString());
    // Starts with an empty name, so the first list is loaded without a name filter.
    onLoadingData("");
  }

  private void onLoadingData(String childName){
    //加载列表,获取学生
    WorkApi.getClassChildByName(getContext(), classedId, childName,
        new OnActionListener() {
          @Override
          public void onSuccess(String message, Object object) {
            onPostCallback(object);
          }
        });
  }

  @Override
  protected void setView(View v, final Map item) {
    super.setView(v, item);
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hashtable does not accept null values, so each row needs app_user_id and user_name for
        // this tap to work.
        Map<String,Object> map = new Hashtable<>();
        map.put("classedId",classedId);
        map.put("user_id",item.get("app_user_id"));
        map.put("user_name",item.get("user_name"));
        NavigatorUtil.openActivity(getContext(), StudentWorkActivity.class,map);
      }
    });

    TextView tvGrade = v.findViewById(R.id.tv_grade);
    List gradeList = AssetsUtil.getList("user.grade");
    // The whole list is scanned with no break, so if several entries share the same p_key, the
    // last one wins. If no entry matches, the text is not changed.
    for (int i =0;i<gradeList.size();i++){
      Map map = (Map) gradeList.get(i);
      if (item.get("grade_id").equals(map.get("p_key"))){
        tvGrade.setText(map.get("p_value").toString());
      }
    }
  }

  @OnClick({R.id.correct_paper_iv_search})
  public void searchClick(){
    // Each search replaces the list with the reply for the typed text, and an empty box sends an
    // empty name, as on first load.
    onLoadingData(correctPaperEtSearch.getText().toString());
  }

  @Override
  protected String getActivityStringTitle() {
    return "示例学校四年级三班";
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.work_homework_detail_item;
  }
}
