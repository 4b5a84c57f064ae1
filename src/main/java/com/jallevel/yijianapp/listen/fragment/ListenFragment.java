/*
 * One subject page of the dictation home screen: position 0 shows an expandable chapter list, and
 * any other position shows a flat English list. onLoadingData reads the textbook id saved for the
 * current child and subject, then requests the page data. onPostCallback rebuilds the textbook
 * list, marks the one whose id matches press_id and refills the content list. Picking a textbook
 * in the popup saves its id and reloads. The popup must exist before the first response arrives.
 */
package com.jallevel.yijianapp.listen.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.listen.adapter.ListenChapterExpandableAdapter;
import com.jallevel.yijianapp.listen.adapter.ListenEnglishAdapter;
import com.jallevel.yijianapp.listen.entity.ListenChapterChildExpandableEntity;
import com.jallevel.yijianapp.listen.entity.ListenChapterExpandableEntity;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 听写首页的一个学科页（0 语文，1 英文）：选教材版本，按章节/知识点列出可听写的内容。
 * 选中的教材按小孩保存在 SPUtils（小孩id+ChineseType / EnglistType），修改年级时清除。
 */
public class ListenFragment extends BaseFragment {
    TextView tvPress;
    RecyclerView recyclerView;

    private int position;
    /**
     * Parallel lists: the same index refers to the same textbook in both, and onPostCallback
     * always rebuilds them together.
     */
    private List<Map> pressList = new ArrayList<>();
    private List<String> pressNameList = new ArrayList<>();
    private DropDownMenuAdapter pressAdapter;
    private PopupLayout pressPopupLayout;
    /**
     * The adapters are built with these same list objects, so the lists are changed in place with
     * clear/addAll and are never reassigned.
     */
    private List<MultiItemEntity> chapterList = new ArrayList<>();
    private List<Map> englishList = new ArrayList<>();
    private ListenChapterExpandableAdapter chapterAdapter;
    private ListenEnglishAdapter englishAdapter;

    public static ListenFragment newInstance(int position) {
        ListenFragment fragment = new ListenFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        // 两个学科页都在创建后自动加载
        fragment.setAutoLoadAfterCreate(true);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.listen_fragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        position = getArguments().getInt("position");
        tvPress = (TextView) contentView.findViewById(R.id.listen_fragment_tv_press);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.listen_fragment_recycler);
        tvPress.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the adapter for this position is created; the other stays null, so any use must
        // check position first.
        if (position == 0) {
            chapterAdapter = new ListenChapterExpandableAdapter(chapterList);
            recyclerView.setAdapter(chapterAdapter);
        } else {
            englishAdapter = new ListenEnglishAdapter(englishList);
            recyclerView.setAdapter(englishAdapter);
        }
        // Set up during view creation because onPostCallback writes pressAdapter.ischeck and needs
        // the adapter to exist.
        initPressPop();
    }

    /**
     * 教材版本选择弹窗
     */
    private void initPressPop() {
        RecyclerView pressRecycler = new RecyclerView(getContext());
        pressRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        pressAdapter = new DropDownMenuAdapter(pressNameList);
        pressAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int index) {
                pressAdapter.ischeck = index;
                pressAdapter.notifyDataSetChanged();
                pressPopupLayout.hide();
                // The chosen id is saved under the child and subject key before the reload, so
                // onLoadingData sends it to the server.
                SPUtils.put(getContext(), getPressKey(), StringUtil.getTrim(pressList.get(index).get("app_knowledge_id")));
                // The label text is not set here; onPostCallback sets it when the returned
                // press_id matches an entry.
                onLoadingData();
            }
        });
        pressRecycler.setAdapter(pressAdapter);
        pressPopupLayout = PopupLayout.init(getContext(), pressRecycler);
        pressPopupLayout.setUseRadius(true);
    }

    /**
     * 点教材名称：选择教材版本
     */
    @Override
    public void onClick(View v) {
        // The name list is empty until the first response arrives, or when the server returns no
        // textbooks.
        if (pressNameList.isEmpty()) {
            MsgUtil.showMsg(getContext(), "暂无可选教材");
            return;
        }
        pressPopupLayout.show(PopupLayout.POSITION_CENTER);
    }

    private String getPressKey() {
        // The key is the child id followed by the subject suffix; for example, child "12" on
        // position 1 gives "12EnglistType".
        return Session.getChildId() + (position == 0 ? "ChineseType" : "EnglistType");
    }

    @Override
    protected void onLoadingData() {
        // When nothing is saved, "" is sent; the server's press_id in the reply then decides which
        // textbook is shown as selected.
        String pressId = StringUtil.getTrim(SPUtils.get(getContext(), getPressKey(), ""));
        ListenApi.getDictationQuestionData(getContext(), position, pressId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                onPostCallback(data);
            }
        });
    }

    /**
     * data: {press:[{app_knowledge_id,app_knowledge_name}], press_id, child:[...]}
     */
    @Override
    protected void onPostCallback(Object object) {
        // tvPress is only set in createContentView, so a response that arrives before the views
        // exist is dropped.
        if (tvPress == null) {
            return;
        }
        Map map = (Map) object;
        pressList.clear();
        pressNameList.clear();
        if (map.get("press") != null) {
            pressList.addAll((List<Map>) map.get("press"));
        }
        String pressId = StringUtil.getTrim(map.get("press_id"));
        // Selection and label are reset first; if no entry matches press_id, nothing is checked
        // and the prompt text stays.
        pressAdapter.ischeck = -1;
        tvPress.setText("请选择教材");
        for (int i = 0; i < pressList.size(); i++) {
            String name = StringUtil.getTrim(pressList.get(i).get("app_knowledge_name"));
            pressNameList.add(name);
            // If several entries share the same id, the last match decides the check mark and the
            // label.
            if (StringUtil.getTrim(pressList.get(i).get("app_knowledge_id")).equals(pressId)) {
                pressAdapter.ischeck = i;
                tvPress.setText(name);
            }
        }
        pressAdapter.notifyDataSetChanged();
        // A missing child list becomes empty, which clears the content shown.
        List<Map> child = map.get("child") == null ? new ArrayList<Map>() : (List<Map>) map.get("child");
        if (position == 0) {
            chapterList.clear();
            chapterList.addAll(generateData(child));
            chapterAdapter.notifyDataSetChanged();
        } else {
            englishList.clear();
            englishList.addAll(child);
            englishAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 章节 → 可展开的一级项，知识点 → 二级项
     */
    private List<MultiItemEntity> generateData(List<Map> data) {
        List<MultiItemEntity> res = new ArrayList<>();
        for (Map chapter : data) {
            ListenChapterExpandableEntity chapterEntity = new ListenChapterExpandableEntity();
            chapterEntity.setTitle(StringUtil.getTrim(chapter.get("app_knowledge_name")));
            List<Map> knowledgeList = chapter.get("child") == null ? new ArrayList<Map>() : (List<Map>) chapter.get("child");
            // The count is the number of knowledge entries; a chapter with 3 entries shows "共3课".
            chapterEntity.setSubTitle("共" + knowledgeList.size() + "课");
            for (Map knowledge : knowledgeList) {
                ListenChapterChildExpandableEntity knowledgeEntity = new ListenChapterChildExpandableEntity();
                knowledgeEntity.setTitle(StringUtil.getTrim(knowledge.get("app_knowledge_name")));
                // question_num is turned into a number, so "15" gives "共15个词".
                knowledgeEntity.setSubTitle("共" + StringUtil.toInt(knowledge.get("question_num")) + "个词");
                knowledgeEntity.setApp_knowledge_id(StringUtil.getTrim(knowledge.get("app_knowledge_id")));
                chapterEntity.addSubItem(knowledgeEntity);
            }
            res.add(chapterEntity);
        }
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pressPopupLayout != null) {
            // The popup is dismissed so it does not stay on screen after the fragment is gone.
            pressPopupLayout.dismiss();
        }
    }
}
