/*
 * Lets the user choose the spoken-word interval and the repeat count for dictation playback, and
 * stores both through SPUtils. initView shows the saved labels. Tapping a row builds a popup list
 * from the matching label array, and a pick saves both the number and its label, then updates the
 * row text. Leaving the screen, by the title back action or the hardware back key, reports null
 * through the inherited callback and finishes the activity.
 */
package com.jallevel.yijianapp.listen.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DictationPlaySettingActivity extends BaseActivity {
    @BindView(R.id.listen_dictation_play_setting_internal)
    TextView listenDictationPlaySettingInternal;//播报间隔
    PopupLayout popupLayout;
    DropDownMenuAdapter dropDownMenuAdapter;
    @BindView(R.id.listen_dictation_play_times)
    TextView listenDictationPlayTimes; //播报次数
    /**
     * Labels and numbers are matched by index: internalString[i] pairs with internallist.get(i),
     * and playTimesString[i] pairs with playTimeslist.get(i).
     */
    String[] internalString = new String[]{"2s", "3s", "5s"};
    List<Integer> internallist = new ArrayList<>();
    List<Integer> playTimeslist = new ArrayList<>();
    String[] playTimesString = new String[]{"2次", "3次", "5次"};
    String[] playTypeString = new String[]{"顺序播报", "随机播报"};

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listen_dictation_play_setting_activity);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * The numbers added here must stay in the same order as the label arrays, since a pick is
     * saved by position.
     */
    private void initView() {
        internallist.add(2);
        internallist.add(3);
        internallist.add(5);
        playTimeslist.add(2);
        playTimeslist.add(3);
        playTimeslist.add(5);


        // Shows the stored label, or empty text when nothing has been saved yet.
        listenDictationPlaySettingInternal.setText(SPUtils.get(getContext(),"internalName","").toString());
        listenDictationPlayTimes.setText(SPUtils.get(getContext(),"playtimesName","").toString());
    }


    @OnClick(R.id.listen_dictation_ll_play_internal)
    public void onPlayInternal() {
        initPop("请选择播报时间间隔", internalString, 1);
        popupLayout.show();

    }

    @OnClick(R.id.listen_fragment_ll_play_time)
    public void onPlayTime() {
        initPop("请选择播报次数", playTimesString, 2);
        popupLayout.show();

    }

    /**
     * Builds a new popup on each call and replaces the previous one in popupLayout. type 1 edits
     * the interval and type 2 the repeat count; with any other value a pick only closes the list.
     */
    private void initPop(String textTitle, String[] data, int type) {
        View view = View.inflate(this, R.layout.work_classnote_activity_detail_popwindow, null);
        popupLayout = PopupLayout.init(this, view);
        popupLayout.setUseRadius(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((TextView) view.findViewById(R.id.text_class_title)).setText(textTitle);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_work_classnote);
        recyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
            }
        });
        final List<String> classNameList = Arrays.asList(data);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // Example: picking position 1 in the interval list shows "3s", saves 3 under
                // "internal" and "3s" under "internalName"; initView reads the label key on the
                // next visit.
                if (type == 1) {
                    listenDictationPlaySettingInternal.setText(classNameList.get(position));
                    SPUtils.put(getContext(),"internal",internallist.get(position));
                    SPUtils.put(getContext(),"internalName",classNameList.get(position));
                } else if (type == 2) {
                    listenDictationPlayTimes.setText(classNameList.get(position));
                    SPUtils.put(getContext(),"playtimes",playTimeslist.get(position));
                    SPUtils.put(getContext(),"playtimesName",classNameList.get(position));
                }
                popupLayout.hide();
            }
        });
        recyclerView.setAdapter(dropDownMenuAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupLayout stays null until a row has been tapped, hence the check.
        if (popupLayout != null) popupLayout.dismiss();
    }

    @Override
    protected String getActivityStringTitle() {
        return "播报设置";
    }


    @Override
    protected void onBack(View view) {
        // Reports back with null before finishing; the chosen values travel through the stored
        // preferences, not through the callback.
        callback.onCallback(null);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through onBack, so both ways out notify the callback.
        onBack(null);
    }

}
