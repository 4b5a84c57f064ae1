/*
 * Shows one homework as swipeable pages, where each page is a PenDrawView over a background image
 * with a box drawn for every question, and a horizontal list of question numbers for the current
 * page. A screen measurement in initView posts a handler message, and that message runs initData,
 * which fetches the work, builds one page view and drawing view per entry, then loads the first
 * page's questions through getPagetopic and draws them through setViewData. Selecting a question
 * from the list, a box tap or a page change updates the shared fields topicList, ischeck and
 * bgPage before setViewData redraws. Marking sends correctWorkQuestion and updates answer_state
 * locally on success. For child users, the answer is fetched or polled every 3 seconds on a Timer
 * thread, and results come back through MyHandler.
 */
package com.jallevel.yijianapp.work.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.listview.HSHHorizontalListAdapter;
import com.jallevel.core.common.controls.listview.HSHHorizontalListView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IAdapter so the ListAdapter built in createContentView asks this fragment for row
 * views and counts, both backed by topicList.
 */
public class TeacherCheckWorkFragment extends BaseFragment implements AdapterView.OnItemClickListener , IAdapter {
    /**
     * Pixel size of every page's drawing view, set in initView so the page keeps a 1206:1728
     * width-to-height proportion.
     */
    private int BG_HEIGHT;
    private int BG_WIDTH;

    /**
     * Score popup holding radio buttons "1" to "10"; both of its text actions only hide it.
     */
    PopupLayout workGradlePopLayput;

    //每一页的绘制视图
    private List<PenDrawView> penDrawViewList = new ArrayList<>();
    /**
     * When false, getPagetopic keeps only questions whose answer_state is not "1"; when true it
     * keeps all of them.
     */
    private boolean isDoubt = false;

    /**
     * One map per page from getWork; its index matches the ViewPager position and the index in
     * pageview and penDrawViewList.
     */
    private List<Map> mapList = new ArrayList<>();
    /**
     * Distinct trimmed subject_type values gathered while pages are built.
     */
    private List<String> subjectTypeList = new ArrayList<>();

    private ListAdapter adapter;
    /**
     * Questions of the current page after filtering; ischeck, dataIndex and the list row positions
     * are all indices into this list.
     */
    List<Map> topicList;
    private boolean hasMeasured = false; //标识是否测量过
    private LayoutInflater inflater;
    private ArrayList<View> pageview = new ArrayList<>();
    private PagerAdapter pageadapter;
    /**
     * True is marking mode, where box taps and the right/wrong buttons send corrections; false is
     * viewing mode, where taps only select. getPagetopic sets it back to true.
     */
    private boolean isUpdate = true;
    boolean isJxExpired = false;
    private int gcontentLeft;
    private int gcontentTop;
    /**
     * Index of the page currently shown, passed to setViewData and used to pick the page's
     * PenDrawView.
     */
    private int bgPage = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment, so messages sent from the
     * polling Timer thread are handled there.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);
    public boolean isRealy = false;
    List<String> classNameList = new ArrayList<>();
    /**
     * Labels for the score radio buttons, whose ids become their indices 0 to 9.
     */
    String[] fractionArr = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Extent of the page's code coordinate space; conversionValue divides by these, and
     * setViewData falls back to 116 by 164 when a page gives 0.
     */
    private int PA_WIDTH = 116;
    private int PA_HEIGHT = 164;

    /**
     * Screen size in pixels from initView; static, so it is shared by every instance.
     */
    public static float mWidth;
    public static float mHeight;
    /**
     * Selected question index in topicList; -1 after a failed page load empties the list, and
     * getPagetopic sets it to 0.
     */
    int ischeck = -1;
    /**
     * Answer polling timer; setViewData and onDestroy cancel it.
     */
    private Timer timer;
    String work_id;
    String subject_type;
    String task_id;

    @Override
    protected int getContentViewId() {
        return R.layout.work_check_work_of_teacher_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to "0" for both ids.
        if (getArguments() != null) {
            work_id = getArguments().getString("app_work_id", "0");
            task_id = getArguments().getString("app_task_id", "0");
        }
    }

    /**
     * Stores both ids in the arguments bundle so onCreate reads them back, including when Android
     * recreates the fragment.
     */
    public static TeacherCheckWorkFragment newInstance(String work_id, String task_id) {
        TeacherCheckWorkFragment checkWorkFragment = new TeacherCheckWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("app_work_id", work_id);
        bundle.putString("app_task_id", task_id);
        checkWorkFragment.setArguments(bundle);
        return checkWorkFragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        // The list adapter holds topicList by reference, so clearing and refilling that list
        // followed by notifyDataSetChanged is how the question row is refreshed.
        super.createContentView(inflater, container);
        adapter = new ListAdapter();
        topicList = new ArrayList<>();
        adapter.setList(topicList);
        adapter.setTarget(this);
        adapter.setContext(getContext());

        // Subject names from assets; getPagetopic indexes this list with the numeric subject_type,
        // so position n must name subject code n.
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        workCheckworkHshHorizontalListView.setAdapter(new HSHHorizontalListAdapter(null, null, adapter));
        // initView runs last because it posts the message that starts data loading.
        initGradlePop();
        initView();
    }

    @Override
    protected void onLoadingData() {
        isPrepared = false;
    }

    /**
     * Example: a 1080 by 1920 screen gives ratio 864/1206, about 0.716, so BG_HEIGHT is 1237,
     * which fits under 1820, and BG_WIDTH is about 864. A 1920 by 1080 screen first gives a height
     * of about 2200, above 980, so ratio becomes 1080*0.7/1728, about 0.4375, for roughly 756 by
     * 527.
     */
    private void initView() {
        inflater = getLayoutInflater();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // From API 19 the real size includes system decorations; below that, getSize reports the
        // area available to the app.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        mWidth = point.x;
        mHeight = point.y;
        float ratio = mWidth * 0.8f / 1206;
        BG_HEIGHT = (int) (1728 * ratio);
        if (BG_HEIGHT > mHeight - 100) {
            ratio = mHeight * 0.7f / 1728;
            BG_HEIGHT = (int) (1728 * ratio);
        }
        BG_WIDTH = (int) (1206 * ratio);
        gcontentLeft = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLeft();
        gcontentTop = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        isRealy = true;

        // arg1 1 makes MyHandler call initData in a later message, after this method returns.
        Message msg = myHandler.obtainMessage();
        msg.arg1 = 1;
        msg.sendToTarget();
    }

    private void initData() {
        // Serves views built in advance from pageview; instantiateItem returns the view itself, so
        // isViewFromObject only needs an identity check.
        pageadapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageview.get(position));
                return pageview.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        workCheckworkBanner.setAdapter(pageadapter);
        workCheckworkBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change starts in the filtered mode (isDoubt false) and reloads that
                // page's topics; if that fails, the topic list is emptied.
                try {
                    isDoubt = false;
                    workCheckIvExchange.setImageResource(R.drawable.ic_homework_exchangedoubt);
                    // Page label, such as "2/5" for the second of five pages.
                    workCheckworkTvBannerText.setText((position + 1) + "/" + pageview.size());
                    bgPage = position;
                    getPagetopic(position);
                    if (topicList.size() > 0) {
                        setViewData(bgPage,0,true);
                    }
                } catch (Exception e) {
                    topicList.clear();
                    ischeck = -1;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        AiCorrectApi.getWork(getContext(), work_id, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                mapList.clear();
                // The response data is cast directly to a list of page maps.
                mapList.addAll((List<Map>) data);

                // Both lists are cleared together so they stay index-aligned with mapList as it is
                // rebuilt.
                pageview.clear();
                penDrawViewList.clear();
                for (Map map : mapList) {
                    if (!subjectTypeList.contains(StringUtil.getTrim(map.get("subject_type")))) {
                        subjectTypeList.add(StringUtil.getTrim(map.get("subject_type")));
                    }

                    // Each page gets its own drawing view, sized BG_WIDTH by BG_HEIGHT and centred
                    // horizontally inside the inflated item's drawlayout.
                    final PenDrawView penDrawView = new PenDrawView(getContext());
                    RelativeLayout.LayoutParams dpLayoutParams = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
                    dpLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    View view = inflater.inflate(R.layout.work_check_work_viewpage_item, null);
                    RelativeLayout drawlayout = (RelativeLayout) view.findViewById(R.id.drawlayout);

                    penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
                    penDrawView.initDraw();

                    // question_bg is turned into a full URL with the "upload/" path; Glide loads
                    // it in the background, and the view has no background until onResourceReady
                    // sets it.
                    String bgUrl = StringUtil.getHttp(map.get("question_bg").toString(), "upload/");
                    Glide.with(getContext())
                            .asBitmap()
                            .load(bgUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                                    penDrawView.setBackground(drawable);
                                }
                            });

                    // dataIndex is a position in topicList and dataState is the state chosen on
                    // the drawing. In viewing mode this only selects the question; in marking mode
                    // the new state is sent first, and the local answer_state and selection change
                    // only after the server reports success.
                    penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {
                        @Override
                        public void myItemClick(final int dataIndex, final int dataState) {
                            if (!isUpdate) {
                                ischeck = dataIndex;
                                setViewData(bgPage, ischeck,false);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            try {
                                // Sends question_id, the new state, the answer_state it replaces
                                // and question_subject_id; any exception while building the call,
                                // such as an index outside topicList, is dropped.
                                AiCorrectApi.correctWorkQuestion(getContext(), work_id, topicList.get(dataIndex).get("question_id").toString(), dataState, topicList.get(dataIndex).get("answer_state").toString()
                                        , topicList.get(dataIndex).get("question_subject_id").toString(), new OnActionListener() {
                                            @Override
                                            public void onSuccess(String message, Object data) {
                                                topicList.get(dataIndex).put("answer_state", "" + dataState);
                                                ischeck = dataIndex;
                                                setViewData(bgPage, dataIndex,false);
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                            } catch (Exception e) {
                            }
                        }
                    });
                    penDrawView.setDoubt(false);
                    penDrawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    penDrawViewList.add(penDrawView);
                    drawlayout.addView(penDrawView, dpLayoutParams);

                    pageview.add(view);
                }
                // Questions are loaded at startup only when the first page has a "question" entry;
                // other pages load theirs in onPageSelected.
                pageadapter.notifyDataSetChanged();
                workCheckworkTvBannerText.setText("1/" + pageview.size());
                if (mapList.get(0).get("question") != null) {
                        getPagetopic(0);
                        if (topicList.size() > 0) {
                            setViewData(bgPage, 0,true);
                        }

                }
            }
        });
    }
    /**
     * Example: with isDoubt false and states "1","2","1", topicList holds only the "2" question.
     * If every state is "1", the filtered list is empty, so all questions are added, isDoubt
     * becomes true and the icon switches. A subject_type of "2" titles the page with
     * classNameList.get(2).
     */
    private void getPagetopic(int page) {
        Map map = mapList.get(page);
        subject_type = StringUtil.getTrim(map.get("subject_type"));
        String name = classNameList.get(Integer.parseInt(subject_type));
        workCheckworkTvClassTitle.setText(name + " " + StringUtil.getTrim(map.get("chapter")) + " " + StringUtil.getTrim(
                map.get("lesson")));
        // This local list shadows the field mapList and holds the page's question maps.
        List<Map> mapList = (List<Map>) map.get("question");

        topicList.clear();
        for (Map topic : mapList) {
            if (isDoubt) {
                topicList.add(topic);
            } else {
                // Compares with the String "1", so a state stored as any other type is never
                // filtered out.
                if (topic.get("answer_state").equals("1")) {
                    continue;
                }
                topicList.add(topic);
            }
        }
        if (topicList.size() == 0) {
            topicList.addAll(mapList);
            isDoubt = true;
            workCheckIvExchange.setImageResource(isDoubt ? R.drawable.ic_homework_exchangeall :
                    R.drawable.ic_homework_exchangedoubt);
        }
        // Loading a page resets the selection to the first question and puts both the fragment and
        // that page's drawing view back into marking mode.
        ischeck = 0;
        isUpdate = true;
        penDrawViewList.get(page).setUpdate(true);
        checkOfTeacherSwitch.setText("批阅");
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws page state for question i: takes the page's code size, restarts the answer request,
     * shows answer and analysis by user type, then repaints every box.
     */
    private void setViewData(int page,int i,boolean first) {
        PA_WIDTH = StringUtil.toInt(mapList.get(page).get("code_width"));
        PA_HEIGHT = StringUtil.toInt(mapList.get(page).get("code_height"));
        // The fallback also keeps conversionValue from dividing by zero.
        if (PA_WIDTH == 0 || PA_HEIGHT == 0) {
            PA_WIDTH = 116;
            PA_HEIGHT = 164;
        }
        // Stops polling for the previously selected question; onrequestAnAnswer reads ischeck
        // rather than i, so every caller sets ischeck before calling here.
        if (timer != null) {
            timer.cancel();
        }
        onrequestAnAnswer();
        //添加查看答案的布局
        if (Session.getUserType() == Session.USER_TYPE_PARENT || Session.getUserType() == Session.USER_TYPE_TEACHER) {
            workCheckBtnViewTheAnswer.setVisibility(View.GONE);
            //添加作业答案
            if (topicList.get(i).get("show_answer_type").equals("1")) {
                workCheckImgCorrectAnswer.setVisibility(View.GONE);
                workCheckTvCorrectAnswer.setVisibility(View.VISIBLE);
                workCheckTvCorrectAnswer.setText(Html.fromHtml(topicList.get(i).get("show_answer").toString(), null, null));
            } else if (topicList.get(i).get("show_answer_type").equals("2")) {
                workCheckTvCorrectAnswer.setVisibility(View.GONE);
                workCheckImgCorrectAnswer.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL);
                String path = StringUtil.getHttp(topicList.get(i).get("show_answer").toString(), "upload/question/");
                Glide.with(getContext())
                        .load(path)
                        .apply(options)
                        .into(workCheckImgCorrectAnswer);
            }
            //添加作业解析
            if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {
                workCheckBtnBecomeVip.setVisibility(View.GONE);
                workCheckTvAnswerAnalyze.setVisibility(View.VISIBLE);
                workCheckTvAnswerAnalyze.setText(topicList.get(i).get("analysis").toString());
            } else {
                workCheckBtnBecomeVip.setVisibility(View.VISIBLE);
                workCheckBtnBecomeVip.setText("为孩子购买解析会员");
            }
        } else if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {
                workCheckLlAnswerAnalyze.setVisibility(View.GONE);
            } else {
                workCheckBtnBecomeVip.setVisibility(View.VISIBLE);
                workCheckBtnBecomeVip.setText("请求家长购买解析会员");
            }
        }
        // The page is cleared and every box is repainted, because the highlight colour depends on
        // which question is selected.
        penDrawViewList.get(page).CleanPaint();
        for (Map dataMap : topicList) {
            // Coordinates are "x,y" strings. Example: start "58,82" with PA 116 by 164 and BG 864
            // by 1237 maps to pixels (432, 618).
            String[] storeSize = dataMap.get("coordinate_start").toString().trim().split(",");
            String[] endSize = dataMap.get("coordinate_end").toString().trim().split(",");
            int[] Size = conversionValue(StringtoInt(storeSize));
            int[] endsize = conversionValue(StringtoInt(endSize));
            // An identity comparison picks the selected question, drawn in green_deepcolor; the
            // others are red.
            if (dataMap == topicList.get(i)) {
                penDrawViewList.get(page).PaintingOfPic(Size[0], Size[1], endsize[0], endsize[1], dataMap.get("answer_state").toString(), getResources()
                        .getColor(R.color.green_deepcolor));
            } else {
                penDrawViewList.get(page).PaintingOfPic(Size[0], Size[1], endsize[0], endsize[1], dataMap.get("answer_state").toString(), Color.RED);
            }
        }
    }

    /**
     * Each part is trimmed before parsing; a non-numeric part throws NumberFormatException.
     */
    private int[] StringtoInt(String[] str) {
        int[] ints = new int[str.length];
        for (int i = 0; i < str.length; i++) {
            ints[i] = Integer.parseInt(str[i].trim());
        }
        return ints;
    }

    //把点阵坐标换算成背景图上的像素坐标
    private int[] conversionValue(int[] point) {
        double margin = 0;
        int offset = (int) (margin / 100.0);
        int x = point[0] + offset;
        int y = point[1] + offset;
        return new int[]{(int) ((float) (x * BG_WIDTH) / PA_WIDTH), (int) ((float) (y * BG_HEIGHT) / PA_HEIGHT)};
    }

    @OnClick(R.id.work_check_iv_exchange)
    public void onExchange() {
        isDoubt = !isDoubt;
        getPagetopic(bgPage);
        if (topicList.size() > 0) {
            workCheckIvExchange.setImageResource(isDoubt ? R.drawable.ic_homework_exchangeall : R.drawable
                    .ic_homework_exchangedoubt);
            if (topicList.size() > 0) {
                setViewData(bgPage,0,true);
            }
        } else {
            isDoubt = !isDoubt;
            getPagetopic(bgPage);
        }
    }


    @OnClick(R.id.check_of_teacher_btn_grade)
    public void scoreWorkCheck() {
        workGradlePopLayput.show();
    }

    /**
     * Builds the score popup once; it is shown later by scoreWorkCheck.
     */
    private void initGradlePop() {
        View gradlePopLayoutView = View.inflate(getContext(), R.layout.work_check_work_of_teacher_alter_work, null);
        HSHRadioGroup gardeHSHRadioGroup = (HSHRadioGroup) gradlePopLayoutView.findViewById(R.id.hshradiogroup_score);
        TextView textFinsh = (TextView) gradlePopLayoutView.findViewById(R.id.text_flinsh);
        TextView textCancel = (TextView) gradlePopLayoutView.findViewById(R.id.text_cancel);

        textFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workGradlePopLayput.hide();
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workGradlePopLayput.hide();
            }
        });
        createRadioButton(Arrays.asList(fractionArr), gardeHSHRadioGroup, 99, 30);

        workGradlePopLayput = PopupLayout.init(getContext(), gradlePopLayoutView);
        workGradlePopLayput.setUseRadius(false);
    }

    /**
     * Each button gets weight 1 and dp sizes converted to pixels. Ids are the loop index, so the
     * button labelled "1" has id 0.
     */
    private void createRadioButton(List<String> text, HSHRadioGroup rg, int width, int height) {
        for (int i = 0; i < text.size(); i++) {
            // 创建布局参数用于设置RadioButton的宽高
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getIntValue(width), getIntValue(height),
                    1.0f);
            layoutParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton rb = new RadioButton(getContext()); //动态创建RadioButton
            rb.setBackgroundResource(R.drawable.work_classnote_radiobutton_background); //设置RadioButton的背景图片
            rb.setText(text.get(i)); //设置RadioButton的文字
            rb.setId(i); //用序号作为ID
            rb.setGravity(Gravity.CENTER); //居中显示
            rb.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            rb.setButtonDrawable(new StateListDrawable());//设置按钮的样式
            rg.addView(rb, layoutParams);
        }
    }


    /**
     * Converts dp to pixels with the display density, for example 10 dp at density 3.0 gives 30
     * px.
     */
    private int getIntValue(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @OnClick({R.id.work_check_btn_mistake, R.id.work_check_btn_correct})
    public void stateCheck(View view) {
        if (!isUpdate){
            return;
        }
        int status = 2;
        switch (view.getId()) {
            case R.id.work_check_btn_correct:
                status = 1;
                break;
        }
        try {
            final int finalStutes = status;
            // The question map is captured before the request, so the success callback updates
            // that map even if topicList has been reloaded since.
            final Map checkTopic = topicList.get(ischeck);
            //修改对错状态
            AiCorrectApi.correctWorkQuestion(getContext(), work_id, topicList.get(ischeck).get("question_id").toString(), status,
                    topicList.get(ischeck).get("answer_state").toString(), topicList.get(ischeck).get("question_subject_id").toString(), new
                            OnActionListener() {
                                @Override
                                public void onSuccess(String message, Object data) {
                                    MsgUtil.showToastSuccess(getContext(), "操作成功！");
                                    checkTopic.put("answer_state", "" + finalStutes);
                                    adapter.notifyDataSetChanged();
                                    setViewData(bgPage, ischeck, true);
                                }
                            });
        } catch (Exception e) {
            // A failure such as ischeck being -1 on an empty list is only logged.
            Log.e("TeacherCheckWork", e.toString());
        }
    }

    /**
     * Only child users request answers. A first status of "2" goes straight to MyHandler; any
     * other status starts polling every 3000 ms with no initial delay. Polling stops on "2" (show
     * answer) or "3" (refused) and continues on other statuses; exceptions are dropped.
     */
    public void onrequestAnAnswer() {
        try {
            if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                workCheckBtnViewTheAnswer.setVisibility(View.GONE);
                workCheckTvRequest.setVisibility(View.VISIBLE);
                final String questionId = topicList.get(ischeck).get("question_id").toString();
                WorkApi.getAnswer(getContext(), work_id, questionId, new
                        OnActionListener() {
                            @Override
                            public void onSuccess(String message, Object data) {
                                Map mapanswer = JSONUtil.parseJSONToMap(data.toString());
                                mapanswer = (Map) mapanswer.get("data");
                                if (mapanswer != null && StringUtil.getTrim(mapanswer.get("status")).equals("2")) {
                                    Message msg = myHandler.obtainMessage();
                                    msg.arg1 = 2;
                                    msg.obj = mapanswer;
                                    msg.sendToTarget();
                                } else {
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    // The task cancels its local pollTimer rather than the field,
                                    // so it stops its own timer even after the field points to a
                                    // newer one.
                                    final Timer pollTimer = new Timer();
                                    timer = pollTimer;
                                    pollTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            try {
                                                WorkApi.requestAnswerSynchronous(getContext(), work_id, questionId, new Callback() {
                                                    @Override
                                                    public void onCallback(Object data) {
                                                        Map aswwerMap = JSONUtil.parseJSONToMap(data.toString());
                                                        aswwerMap = (Map) aswwerMap.get("data");
                                                        LogUtil.d(aswwerMap.toString());
                                                        if (aswwerMap.get("status").equals("2")) {
                                                            pollTimer.cancel();
                                                            Message msg = myHandler.obtainMessage();
                                                            msg.arg1 = 2;
                                                            msg.obj = aswwerMap;
                                                            msg.sendToTarget();

                                                        } else if (aswwerMap.get("status").equals("3")) {
                                                            pollTimer.cancel();
                                                            Message msg = myHandler.obtainMessage();
                                                            msg.arg1 = 3;
                                                            msg.sendToTarget();
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {

                                            }
                                        }
                                    }, 0, 3000);
                                }
                            }
                        });
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.work_check_btn_become_vip)
    public void onBecomeVip() {
        if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {

        }
    }

    @OnClick(R.id.check_of_teacher_switch)
    public void onTypeSwitch() {
        isUpdate = !isUpdate;
        penDrawViewList.get(bgPage).setUpdate(isUpdate);
        if (isUpdate){
            checkOfTeacherSwitch.setText("批阅");
        }else{
            checkOfTeacherSwitch.setText("查阅");
        }
    }


    /**
     * Destroys every drawing view and drops the page views, while penDrawViewList keeps its
     * entries.
     */
    public void cleanPenDraw() {
        for (PenDrawView penDraw : penDrawViewList) {
            penDraw.destroy();
        }
        pageview.clear();
    }

    /**
     * arg1 selects the action: 1 starts initData, 2 shows an answer from msg.obj, 3 shows the
     * refusal toast.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                initData();
            } else if (msg.arg1 == 2) {
                // msg.obj is parsed again from its string form; show_answer_type and show_answer
                // are read from the "answer" entry, while analysis is read from the top level.
                Map responseMap = JSONUtil.parseJSONToMap(msg.obj.toString());
                Map answerMap = (Map) responseMap.get("answer");

                workCheckLlAnswerAnalyze.setVisibility(View.GONE);
                workCheckTvRequest.setVisibility(View.GONE);
                if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {
                    workCheckBtnBecomeVip.setVisibility(View.GONE);
                    workCheckTvAnswerAnalyze.setVisibility(View.VISIBLE);
                    workCheckTvAnswerAnalyze.setText(responseMap.get("analysis").toString());
                }

                workCheckBtnViewTheAnswer.setVisibility(View.GONE);
                if (answerMap.get("show_answer_type").equals("1")) {
                    workCheckImgCorrectAnswer.setVisibility(View.GONE);
                    workCheckTvCorrectAnswer.setVisibility(View.VISIBLE);
                    workCheckTvCorrectAnswer.setText(Html.fromHtml(answerMap.get("show_answer").toString(), null, null));
                } else if (answerMap.get("show_answer_type").equals("2")) {
                    workCheckTvCorrectAnswer.setVisibility(View.GONE);
                    workCheckImgCorrectAnswer.setVisibility(View.VISIBLE);
                    String path = StringUtil.getHttp(answerMap.get("show_answer").toString(), "upload/question/");
                    RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target
                            .SIZE_ORIGINAL);
                    Glide.with(getContext())
                            .load(path)
                            .apply(options)
                            .into(workCheckImgCorrectAnswer);
                }
            } else if (msg.arg1 == 3) {
                MsgUtil.showToastFailure(getContext(), "家长拒绝了申请");
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (PenDrawView pen : penDrawViewList) {
            pen.destroy();
            pen.CleanPaint();
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.work_check_work_subject_item, viewGroup, false);
            vh = new ViewHolder();
            vh.hshCheckBox = (RadioButton) itemView.findViewById(R.id.work_check_hshcb_subject);
            vh.ivType = (ImageView) itemView.findViewById(R.id.work_check_iv_type);
            itemView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // State "1" shows the right icon, "2" wrong, "4" tick, and anything else the doubt icon.
        switch (topicList.get(i).get("answer_state").toString()) {
            case "1":
                Glide.with(this)
                        .load(R.drawable.ic_homework_right)
                        .into(vh.ivType);
                break;
            case "2":
                Glide.with(this)
                        .load(R.drawable.ic_homework_wrong)
                        .into(vh.ivType);
                break;
            case "4":
                Glide.with(this)
                        .load(R.drawable.ic_homework_tick)
                        .into(vh.ivType);
                break;
            default:
                Glide.with(this)
                        .load(R.drawable.ic_homework_doubt)
                        .into(vh.ivType);
                break;
        }
        vh.hshCheckBox.setText("" + (i + 1));
        if (ischeck == i) {
            vh.hshCheckBox.setChecked(true);
        } else {
            vh.hshCheckBox.setChecked(false);
        }
        vh.hshCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ischeck = i;
                setViewData(bgPage, i,false);
                adapter.notifyDataSetChanged();
            }
        });
        return itemView;
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    /**
     * Caches a row's number button and state icon so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        RadioButton hshCheckBox = null;
        ImageView ivType = null;
    }

    /**
     * The fields below are bound by ButterKnife from the layout ids; this button's label shows the
     * current marking or viewing mode.
     */
    @BindView(R.id.check_of_teacher_switch)
    Button checkOfTeacherSwitch;


    @BindView(R.id.work_checkwork_tv_class_title)
    TextView workCheckworkTvClassTitle;
    @BindView(R.id.work_checkwork_banner)
    ViewPager workCheckworkBanner;
    @BindView(R.id.work_checkwork_tv_banner_text)
    TextView workCheckworkTvBannerText;
    @BindView(R.id.work_checkwork_hsh_horizontal_listview)
    HSHHorizontalListView workCheckworkHshHorizontalListView;
    @BindView(R.id.work_check_tv_request)
    TextView workCheckTvRequest;
    @BindView(R.id.work_check_btn_viewTheAnswer)
    Button workCheckBtnViewTheAnswer;
    @BindView(R.id.work_check_img_correct_answer)
    ImageView workCheckImgCorrectAnswer;
    @BindView(R.id.work_check_tv_correct_answer)
    TextView workCheckTvCorrectAnswer;
    @BindView(R.id.work_check_ll_correct_answer)
    LinearLayout workCheckllCorrectAnswer;
    @BindView(R.id.work_check_line_judgment)
    LinearLayout workCheckLineJudgment;
    @BindView(R.id.work_check_btn_correct)
    ImageView workCheckBtnCorrect;
    @BindView(R.id.work_check_btn_mistake)
    ImageView workCheckBtnMistake;
    @BindView(R.id.work_check_btn_become_vip)
    Button workCheckBtnBecomeVip;
    @BindView(R.id.work_check_tv_answer_analyze)
    TextView workCheckTvAnswerAnalyze;
    @BindView(R.id.work_check_ll_answer_analyze)
    LinearLayout workCheckLlAnswerAnalyze;
    @BindView(R.id.work_check_iv_exchange)
    ImageView workCheckIvExchange;
}
