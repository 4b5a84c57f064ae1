/*
 * Shows the pages of one homework or test paper for checking. Each page is a ViewPager page
 * holding a PenDrawView that draws the page's background image and a box for each question, with a
 * horizontal strip of that page's questions below it. parseParameters reads the work id and task
 * type, then initView waits for the first layout to size the drawing area and posts message 1 so
 * that MyHandler runs initData, which loads the pages through CheckWorkApi.getWork. getPagetopic
 * and setViewData share topicList, ischeck, bgPage, isDoubt and isUpdate: the first fills the
 * strip for a page, and the second draws the boxes and the answer panels for the selected
 * question. Parents, and children once approved, mark answers right or wrong. A child polls for a
 * parent's approval on a Timer, and the result comes back to the UI thread as handler messages 2
 * and 3.
 */
package com.jallevel.yijianapp.work.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.listview.HSHHorizontalListAdapter;
import com.jallevel.core.common.controls.listview.HSHHorizontalListView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.api.CheckWorkApi;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.mine.activities.VipListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own strip adapter: ListAdapter is given this object through setTarget, so getView
 * and getCount below draw topicList as the bottom question strip.
 */
public class CheckWorkActivity extends BaseActivity implements AdapterView.OnItemClickListener, IAdapter {
    @BindView(R.id.work_check_tv_correct_answer)
    TextView workCheckTvCorrectAnswer;//正确答案
    @BindView(R.id.work_check_img_correct_answer)
    ImageView workCheckImgCorrectAnswer;//正确答案图
    @BindView(R.id.work_check_btn_viewTheAnswer)
    Button workCheckBtnViewTheAnswer;//查看解析按钮
    @BindView(R.id.work_check_tv_request)
    TextView workCheckTvRequest;//查看解析
    @BindView(R.id.work_check_tv_answer_analyze)
    TextView workCheckTvAnswerAnalyze;//解析
    @BindView(R.id.work_check_ll_answer_analyze)
    LinearLayout workCheckLlAnswerAnalyze;//解析布局
    /**
     * Shown when the user has no analysis membership, with different text for parents and
     * children, and handled by onBecomeVip.
     */
    @BindView(R.id.work_check_btn_become_vip)
    Button workCheckBtnBecomeVip;
    /**
     * This and the correct button both go to stateCheck, which tells them apart by view id.
     */
    @BindView(R.id.work_check_btn_mistake)
    ImageView workCheckBtnMistake;
    @BindView(R.id.work_check_btn_correct)
    ImageView workCheckBtnCorrect;
    /**
     * Toggles isDoubt through onExchange, and is hidden for test papers.
     */
    @BindView(R.id.work_check_iv_exchange)
    ImageView workCheckIvExchange;
    @BindView(R.id.work_check_line_judgment)
    LinearLayout workCheckLineJudgment;
    /**
     * Toggles isUpdate; the label reads 批阅 in marking mode and 查阅 in viewing mode.
     */
    @BindView(R.id.check_of_teacher_switch)
    Button checkOfTeacherSwitch;//批阅
    @BindView(R.id.work_checkwork_banner)
    ViewPager workCheckworkBanner;//bg viewpager
    @BindView(R.id.work_checkwork_hsh_horizontal_listview)
    HSHHorizontalListView workCheckworkHshHorizontalListView;//底部题目list
    @BindView(R.id.work_checkwork_tv_banner_text)
    TextView workCheckworkTvBannerText;//viewpager标题
    @BindView(R.id.work_checkwork_tv_class_title)
    TextView workCheckworkTvClassTitle;
    /**
     * Made visible only when getTestPaperScore reports is_complete "4".
     */
    @BindView(R.id.text_test_score)
    TextView textTestScore;  // 试卷得分

    /**
     * Top offset of the window content view, captured once on the first layout together with
     * gcontentLeft.
     */
    private int gcontentTop;//内容框与顶部高度

    /**
     * Static and set in initView from the display size; on API 19 and up it is the real size,
     * including system bars.
     */
    public static float mWidth;//屏幕宽度
    public static float mHeight;//屏幕高度
    /**
     * Computed once in onGlobalLayout. Every PenDrawView uses this width and height, and
     * conversionValue maps dot coordinates onto them.
     */
    private int BG_WIDTH;//绘制区域的宽
    private int BG_HEIGHT;//绘制区域的高
    private PagerAdapter pageadapter;//viewpage 适配器
    private LayoutInflater inflater;
    private int gcontentLeft;//内容框与左边宽度
    /**
     * The same list object is handed to the adapter in createContentView, so getPagetopic clears
     * and refills it in place and the strip follows after notifyDataSetChanged. ischeck and
     * itemNum are indexes into it.
     */
    List<Map> topicList; //topicList题目列表,底部题目显示的列表
    /**
     * One entry per page, in the same order as pageview and mapList, so the page index bgPage
     * selects from all three lists.
     */
    private List<PenDrawView> penDrawViewList = new ArrayList<>(); //drawview的list;
    /**
     * Pages from getWork. Each map supplies subject_type, chapter, lesson, the question list,
     * question_bg, code_width and code_height.
     */
    private static List<Map> mapList; //mappageList页码列表，得到questionList ，得到里面题目列表
    /**
     * When false, getPagetopic leaves out questions whose answer_state is "1"; when true it keeps
     * all of them. A page change sets it back to false.
     */
    private boolean isDoubt = false;
    /**
     * Distinct subject types across pages, in the order first seen, passed on to
     * JobOverviewActivity.
     */
    private List<String> subjectTypeList = new ArrayList<>();//科目list
    /**
     * The layout listener stays registered and fires on every layout pass, so this flag limits
     * sizing and message 1 to the first pass.
     */
    private boolean hasMeasured = false;
    private ArrayList<View> pageview = new ArrayList<View>();
    private ListAdapter adapter;
    /**
     * Dot-grid size of the current page, overwritten in setViewData from code_width and
     * code_height; 116 by 164 is used whenever either value is zero.
     */
    private int PA_WIDTH = 116;//点阵宽
    private int PA_HEIGHT = 164;//点阵高
    boolean isJxExpired = false;//会员状态
    /**
     * Index of the page now shown, updated in onPageSelected.
     */
    private int bgPage = 0;//底图位置
    /**
     * True in marking mode. False in viewing mode, where tapping a box only selects it.
     * getPagetopic sets it back to true for every page it loads.
     */
    private boolean isUpdate = true;
    /**
     * The handler is bound to the looper of the thread that builds the activity, so messages
     * posted from the Timer thread run their UI work there.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);


    /**
     * Subject names from assets, indexed in getPagetopic by the numeric subject_type.
     */
    List<String> classNameList = new ArrayList<>();
    /**
     * Set to true when message 2 arrives, after which a child may mark questions the same way a
     * parent can.
     */
    private boolean isCanCheck = false;
    /**
     * Selected index into topicList, or -1 when the page has no listed question.
     */
    int ischeck = -1;

    /**
     * Only one polling timer is kept. It is cancelled by setViewData, by a new poll and by
     * onDestroy.
     */
    private Timer timer;
    /**
     * Subject of the page last loaded by getPagetopic, forwarded in gotoWorkDetail.
     */
    String subject_type;
    String work_id;
    String task_type;

    @SuppressWarnings("deprecation")
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_check_work_activity);
        ButterKnife.bind(this);
        adapter = new ListAdapter();
        topicList = new ArrayList<>();
        adapter.setList(topicList);
        adapter.setTarget(this);
        adapter.setContext(getContext());
        // Filled before any getPagetopic call, because that method looks up subject names here by
        // index.
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));//科目
        HSHHorizontalListAdapter hshHorizontalListAdapter = new HSHHorizontalListAdapter(null, null, adapter);
        workCheckworkHshHorizontalListView.setAdapter(hshHorizontalListAdapter);
    }

    @Override
    protected String getActivityStringTitle() {
        return "检查作业";
    }

    @Override
    protected void parseParameters(Object map) {
        // The parameter map is expected to carry app_work_id and task_type.
        Map dataMap = (Map) map;
        work_id = StringUtil.getString(dataMap.get("app_work_id"));
        task_type = StringUtil.getString(dataMap.get("task_type"));
        // Test papers ("3") have no doubt/all switch and no right/wrong buttons.
        if (task_type.equals("3"))//试卷
        {
            workCheckIvExchange.setVisibility(View.GONE);
            workCheckLineJudgment.setVisibility(View.GONE);
        }
        // Called only after work_id and task_type are set, because the data load started from here
        // reads both.
        initView();
    }

    private void initView() {
        inflater = getLayoutInflater();
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(p);
        } else {
            display.getSize(p);
        }
        mWidth = p.x;
        mHeight = p.y;

        // Sizing waits for layout so that the window content view already has its position.
        workCheckworkBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (!hasMeasured) {
                    hasMeasured = true;
                    // Scale the 1206 x 1728 page so its width is 80% of the screen. For example,
                    // on a 1080 x 1920 screen ss ≈ 0.716, giving 864 x 1237, which fits under 1920
                    // - 100. If the page would not fit, the fallback makes the height 70% of the
                    // screen height, keeping the 1206 x 1728 ratio.
                    float ss = (mWidth * 0.8f) / 1206f;
                    BG_HEIGHT = (int) (ss * 1728f);// 绘制区域高度
                    if (BG_HEIGHT > mHeight - 100f) {
                        ss = (mHeight * 0.7f) / 1728f;
                        BG_HEIGHT = (int) (ss * 1728f);// 绘制区域高度
                    }
                    BG_WIDTH = (int) (ss * 1206f);
                    // Left and top of the content view relative to its parent, recorded once.
                    gcontentLeft = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLeft();
                    gcontentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                    // Posting message 1 runs initData from the handler after this layout callback
                    // instead of inside it, and only once BG_WIDTH and BG_HEIGHT exist.
                    Message msg = myHandler.obtainMessage();
                    msg.arg1 = 1;//初始化
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Works on arg1: 1 starts initData, 2 shows the answer once it is released (msg.obj holds the
     * answer data), 3 reports the parent's refusal, and 4 is accepted without any action.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                initData();
            } else if (msg.arg1 == 2)//学生申请解析
            {
                // After approval every page view gets setDoubt(false), and isCanCheck opens
                // marking to the child.
                isCanCheck = true;
                for (PenDrawView penDrawView : penDrawViewList) {
                    penDrawView.setDoubt(false);
                }
                // msg.obj is read as JSON that holds an answer map with show_answer_type and
                // show_answer, plus an analysis string.
                Map data = (Map) JSONUtil.parseJSONToMap(msg.obj.toString());
                Map mapDataAnswer = (Map) data.get("answer");
                workCheckLlAnswerAnalyze.setVisibility(View.VISIBLE);
                workCheckTvRequest.setVisibility(View.GONE);
                // Only members see the analysis text; for others the analysis layout is shown
                // without it.
                if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {
                    workCheckBtnBecomeVip.setVisibility(View.GONE);
                    workCheckTvAnswerAnalyze.setVisibility(View.VISIBLE);
                    workCheckTvAnswerAnalyze.setText(data.get("analysis").toString());//解析
                }
                workCheckBtnViewTheAnswer.setVisibility(View.GONE);
                // Type "1" is HTML text shown in the text view, and type "2" is an image path
                // under upload/question/ loaded into the image view.
                if (mapDataAnswer.get("show_answer_type").equals("1")) {
                    workCheckImgCorrectAnswer.setVisibility(View.GONE);
                    workCheckTvCorrectAnswer.setVisibility(View.VISIBLE);
                    workCheckTvCorrectAnswer.setText(Html.fromHtml(mapDataAnswer.get("show_answer").toString(), null, null));
                } else if (mapDataAnswer.get("show_answer_type").equals("2")) {
                    workCheckTvCorrectAnswer.setVisibility(View.GONE);
                    workCheckImgCorrectAnswer.setVisibility(View.VISIBLE);
                    String imguri = StringUtil.getHttp(mapDataAnswer.get("show_answer").toString(), "upload/question/");
                    RequestOptions op = new RequestOptions()
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    Glide.with(CheckWorkActivity.this).load(imguri).apply(op).into(workCheckImgCorrectAnswer);
                }
            } else if (msg.arg1 == 3)//学生申请解析 --不同意
            {
                MsgUtil.showToastFailure(getContext(), "家长拒绝了申请");
            } else if (msg.arg1 == 4)// 试卷型
            {

            }
        }
    }

    private void initData() {
        // Serves the prebuilt views in pageview: instantiateItem adds the stored view and
        // destroyItem only removes it, so a page's PenDrawView is reused when the user returns to
        // it.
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
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key, so comparing references is
                // enough.
                return view == object;
            }

        };
        workCheckworkBanner.setAdapter(pageadapter);
        workCheckworkBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // On a page change the filter goes back to hiding correct answers, the counter is
                // updated, topicList is rebuilt for the new page and its first question is drawn.
                try {
                    isDoubt = false;
                    workCheckIvExchange.setImageResource(R.drawable.ic_homework_exchangedoubt);
                    workCheckworkTvBannerText.setText((i + 1) + "/" + pageview.size());//页面标记
                    bgPage = i;
                    getPagetopic(i);//获取topic
                    if (topicList.size() > 0) {
                        setViewData(bgPage, 0);
                    }
                } catch (Exception e) {
                    topicList.clear();
                    ischeck = -1;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        CheckWorkApi.getWork(getContext(), work_id, new OnActionListener() {
            @Override
            public void onSuccess(String type, Object data) {
                // Success replaces all page views. Clearing both lists first keeps pageview,
                // penDrawViewList and mapList in step if this runs again.
                mapList = ((List<Map>) data);
                pageview.clear();
                penDrawViewList.clear();
                for (Map map : mapList) {
                    // 获取科目
                    if (!subjectTypeList.contains(StringUtil.getTrim(map.get("subject_type")))) {
                        subjectTypeList.add(StringUtil.getTrim(map.get("subject_type")));
                    }
                /** 获取底图*/
                    final PenDrawView penDrawView = new PenDrawView(getContext());
                    // Each page view has the fixed BG_WIDTH by BG_HEIGHT size and is centred
                    // horizontally; those sizes exist because initData runs only from message 1.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    View view = inflater.inflate(R.layout.work_check_work_viewpage_item, null);
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.drawlayout);
                    // The bitmap size is set before initDraw.
                    penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
                    penDrawView.initDraw();

                    // question_bg is a path under upload/. The background is set whenever the
                    // bitmap arrives, which can be after the page is already on screen.
                    String url = StringUtil.getHttp(map.get("question_bg").toString(), "upload/");
                    Glide.with(CheckWorkActivity.this).asBitmap()
                            .load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            Drawable dw = new BitmapDrawable(getResources(), resource);
                            penDrawView.setBackground(dw);
                        }
                    });
                    // For normal homework, tapping a box on the page selects that question in
                    // viewing mode and sends a correction in marking mode.
                    if (task_type.equals("0"))//普通作业
                    {
                        penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {

                            @Override
                            public void myItemClick(int itemNum, int isCUorWorRight) {
                                if (!isUpdate)//查阅
                                {
                                    ischeck = itemNum;
                                    setViewData(bgPage, ischeck);//把方框与数据绑定
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Only parents and approved children can correct by tapping;
                                    // for anyone else the tap does nothing.
                                    if (Session.getUserType() == Session.USER_TYPE_PARENT || isCanCheck) {
                                        try {
                                            AiCorrectApi.correctWorkQuestion(getContext(), work_id, topicList.get(itemNum).get("question_id").toString(), isCUorWorRight, topicList.get(itemNum).get("answer_state").toString(), topicList.get(itemNum).get("question_subject_id").toString(), new OnActionListener() {
                                                @Override
                                                public void onSuccess(String type, Object data) {
                                                    // The local answer_state changes only after the
                                                    // server accepts. The box and the strip are then
                                                    // redrawn with this question selected.
                                                    topicList.get(itemNum).put("answer_state", "" + isCUorWorRight);
                                                    ischeck = itemNum;
                                                    setViewData(bgPage, itemNum);//把方框与数据绑定
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        });
                    } else if (task_type.equals("3"))//试卷型
                    {

                        // For test papers the score view is made visible only when is_complete is
                        // "4"; otherwise it keeps its layout visibility.
                        WorkApi.getTestPaperScore(getContext(), work_id, new OnActionListener() {
                            @Override
                            public void onSuccess(String type, Object data) {
                                // This local map hides the loop variable of the same name.
                                Map<String, String> map = (Map<String, String>) data;
                                if ((StringUtil.getString(map.get("is_complete")).equals(("4")))) {
                                    textTestScore.setVisibility(View.VISIBLE);
                                    textTestScore.setText("试卷得分：" + StringUtil.getString(map.get("score")) + "分");
                                }
                            }
                        });

                    }
                    // Parents and approved children start each page view with setDoubt(false).
                    if (Session.getUserType() == Session.USER_TYPE_PARENT || isCanCheck) {
                        penDrawView.setDoubt(false);
                    }
                    penDrawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    penDrawViewList.add(penDrawView);
                    relativeLayout.addView(penDrawView, layoutParams);
                    pageview.add(view);
                }
                // The adapter is notified once, after every page view has been added.
                pageadapter.notifyDataSetChanged();
                workCheckworkTvBannerText.setText(1 + "/" + pageview.size());//页面标记
                // The first page's questions are loaded only if that page carries a question list.
                // Its first question is drawn if the filter leaves any.
                if (mapList.get(0).get("question") != null) {
                    getPagetopic(0);//默认第一页的题
                    if (topicList.size() > 0) {
                        setViewData(bgPage, 0);//把方框与数据绑定
                    }
                }
            }
        });
    }

    // 页码->题目，topicList中存放题目，让数据显示在list上
    private void getPagetopic(int position) {
        // subject_type is parsed as an index into classNameList; for example "2" picks the third
        // name. A non-numeric value throws NumberFormatException.
        Map map = mapList.get(position);
        subject_type = StringUtil.getTrim(map.get("subject_type"));
        String subject_name = classNameList.get(Integer.parseInt(subject_type));
        workCheckworkTvClassTitle.setText(subject_name + " " + StringUtil.getTrim(map.get("chapter")) + " " + StringUtil.getTrim(map.get("lesson")));//设置题目标题
        List<Map> questions = (List<Map>) map.get("question");//取问题
        topicList.clear();
        // For task types "0", "1" and "3", isDoubt decides the filter. For example, questions in
        // states 1, 2 and 4 with isDoubt false leave the strip with the 2 and 4 questions.
        if (task_type.equals("0") || task_type.equals("1") || task_type.equals("3")) {
            for (Map question : questions) {
                if (isDoubt) {
                    topicList.add(question);//把当前题目list放到全局中
                } else {
                    if (!question.get("answer_state").equals("1")) {//不含正确的题目
                        topicList.add(question);
                    }
                }
            }
        } else if (task_type.equals("1")) {
            topicList.addAll(questions);//把当前题目list放到全局中
        }
        // The selection always restarts at the first listed question, or at -1 if none are left.
        if (topicList.size() > 0) {
            ischeck = 0;//当前选中题目序号
        } else {
            ischeck = -1;
        }
        isUpdate = true;//当前批阅模式
        checkOfTeacherSwitch.setText("批阅");
        adapter.notifyDataSetChanged();

    }

    // 题目信息数据显示
    @SuppressLint("ResourceAsColor")
    private void setViewData(int itempage, int j) {
        // Stops polling for the previously selected question, so only the current one can be
        // polled.
        if (timer != null) {
            timer.cancel();
        }

        PA_WIDTH = StringUtil.toInt(mapList.get(itempage).get("code_width"));//笔迹点阵图宽（点）
        PA_HEIGHT = StringUtil.toInt(mapList.get(itempage).get("code_height"));//笔迹点阵图高（点）

        if ((PA_WIDTH == 0) || (PA_HEIGHT == 0)) {
            PA_WIDTH = 116;
            PA_HEIGHT = 164;
        }

        // Only acts for children, who must request the answer before it is shown.
        onrequestAnAnswer();//学生查看答案
        // Parents see the answer straight away, as HTML text or an image. The analysis text is
        // shown only with membership, and otherwise a purchase button is shown.
        if (Session.getUserType() == Session.USER_TYPE_PARENT) {
            workCheckBtnViewTheAnswer.setVisibility(View.GONE);
            if (topicList.get(j).get("show_answer_type").equals("1")) {
                workCheckImgCorrectAnswer.setVisibility(View.GONE);
                workCheckTvCorrectAnswer.setVisibility(View.VISIBLE);
                workCheckTvCorrectAnswer.setText(Html.fromHtml(topicList.get(j).get("show_answer").toString(), null, null));
            } else if (topicList.get(j).get("show_answer_type").equals("2")) {
                workCheckTvCorrectAnswer.setVisibility(View.GONE);
                workCheckImgCorrectAnswer.setVisibility(View.VISIBLE);
                RequestOptions op = new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                String imguri = StringUtil.getHttp(topicList.get(j).get("show_answer").toString(), "upload/question/");
                Glide.with(this).load(imguri).apply(op).into(workCheckImgCorrectAnswer);
            }
            if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1"))//是否为会员
            {
                workCheckBtnBecomeVip.setVisibility(View.GONE);
                workCheckTvAnswerAnalyze.setVisibility(View.VISIBLE);
                workCheckTvAnswerAnalyze.setText(topicList.get(j).get("analysis").toString());
            } else {
                workCheckBtnBecomeVip.setVisibility(View.VISIBLE);
                workCheckBtnBecomeVip.setText("为孩子购买解析会员");
            }
        } else if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1"))//是否为会员
            {
                workCheckLlAnswerAnalyze.setVisibility(View.GONE);//解析布局
            } else {
                workCheckBtnBecomeVip.setVisibility(View.VISIBLE);
                workCheckBtnBecomeVip.setText("请求家长购买解析会员");
            }
        }
        // The page is cleared before redrawing so that the previous selection's highlight
        // disappears.
        penDrawViewList.get(itempage).CleanPaint();//清空数据
        // Questions without coordinate_start are not drawn. The others are drawn in green if
        // selected and in red otherwise.
        for (Map map : topicList) {
            if (!StringUtil.getTrim(map.get("coordinate_start")).equals("")) {
                String[] start_s = map.get("coordinate_start").toString().trim().split(",");//起始坐标
                String[] end_s = map.get("coordinate_end").toString().trim().split(",");
                int[] start = conversionValue(StringtoInt(start_s));
                int[] end = conversionValue(StringtoInt(end_s));
                if (task_type.equals("0") || task_type.equals("1")) {
                    // Compares references, so only the exact map at index j is highlighted.
                    if (map == topicList.get(j)) {
                        penDrawViewList.get(itempage).PaintingOfPic(start[0], start[1], end[0], end[1], map.get("answer_state").toString(), getResources().getColor(R.color.green_deepcolor));
                    } else {
                        penDrawViewList.get(itempage).PaintingOfPic(start[0], start[1], end[0], end[1], map.get("answer_state").toString(), Color.RED);
                    }
                } else if (task_type.equals("3")) {
                    if (map == topicList.get(j)) {
                        penDrawViewList.get(itempage).PaintingOfText(start[0], start[1], end[0], end[1], getResources().getColor(R.color.green_deepcolor), map.get("score").toString() + "'");
                        penDrawViewList.get(itempage).PaintingOfPic(start[0], start[1], end[0], end[1], map.get("answer_state").toString(), getResources().getColor(R.color.green_deepcolor));
                    } else {
                        penDrawViewList.get(itempage).PaintingOfPic(start[0], start[1], end[0], end[1], map.get("answer_state").toString(), Color.RED);
                        penDrawViewList.get(itempage).PaintingOfText(start[0], start[1], end[0], end[1], Color.RED, map.get("score").toString() + "'");
                    }

                }
            }
        }
    }

    //String []转int数组
    private int[] StringtoInt(String[] intss) {
        // Each part is trimmed and parsed; a non-numeric part throws NumberFormatException.
        int[] ints = new int[intss.length];
        for (int i = 0; i < intss.length; i++) {
            ints[i] = Integer.parseInt(intss[i].trim());
        }
        return ints;
    }

    // 转换真实坐标值（点阵坐标按比例映射到绘制区域）
    private int[] conversionValue(int[] para) {
        int[] result = new int[2];
        result[0] = (int) ((float) (para[0] * BG_WIDTH) / PA_WIDTH);
        result[1] = (int) ((float) (para[1] * BG_HEIGHT) / PA_HEIGHT);
        return result;
    }

    @SuppressLint("ResourceAsColor")
    // 单个请求学生进行解析
    public void onrequestAnAnswer() {
        try {
            if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                workCheckBtnViewTheAnswer.setVisibility(View.GONE);
                workCheckTvRequest.setVisibility(View.VISIBLE);
                // With no selection (ischeck -1), get throws and the outer catch skips the
                // request.
                final String questionId = topicList.get(ischeck).get("question_id").toString();
                WorkApi.getAnswer(getContext(), work_id, questionId, new OnActionListener() {
                    @Override
                    public void onSuccess(String type, Object data) {
                        Map result = JSONUtil.parseJSONToMap(data.toString());
                        if (result != null && StringUtil.getTrim(result.get("status")).equals("2")) {
                            final Message msg = myHandler.obtainMessage();
                            msg.arg1 = 2;//2可查看答案，正常
                            msg.obj = data;
                            msg.sendToTarget();
                        }
                        // Status "1" posts message 4, and only for task_type "3". Any other
                        // status but "2" starts polling.
                        else if (StringUtil.getTrim(result.get("status")).equals("1")) {
                            if (task_type.equals("3")) {
                                final Message msg = myHandler.obtainMessage();
                                msg.arg1 = 4;
                                msg.obj = data;
                                msg.sendToTarget();
                            }
                        } else {
                            // Any earlier poll is cancelled so that only one timer polls at a
                            // time.
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Kept in a final local so the callback cancels this timer even after
                            // the field points to a newer one.
                            final Timer pollTimer = new Timer();
                            timer = pollTimer;
                            // Starts immediately and repeats every 3000 ms on the Timer's own
                            // thread, which is why results go through myHandler.
                            pollTimer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    try {
                                        //循环获取家长答案
                                        WorkApi.requestAnswerSynchronous(getContext(), work_id, questionId, new Callback() {
                                            @Override
                                            public void onCallback(Object response) {
                                                Map map = JSONUtil.parseJSONToMap(response.toString());
                                                Map answerMap = (Map) map.get("data");
                                                LogUtil.d(answerMap.toString());
                                                // Status "2" releases the answer and "3" means the
                                                // parent refused; both stop polling. Any other
                                                // status keeps polling.
                                                if (answerMap.get("status").equals("2")) {
                                                    pollTimer.cancel();
                                                    final Message msg = myHandler.obtainMessage();
                                                    msg.arg1 = 2;//2可查看答案，正常
                                                    msg.obj = answerMap;
                                                    msg.sendToTarget();
                                                } else if (answerMap.get("status").equals("3")) {//退出循环
                                                    pollTimer.cancel();
                                                    final Message msg = myHandler.obtainMessage();
                                                    msg.arg1 = 3;//3被拒绝，正常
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

    @OnClick(R.id.work_check_iv_exchange)
    public void onExchange() {
        // If the new filter leaves no questions, the toggle and the list are reverted. For
        // example, when all answers are "1", switching to hide correct answers would leave the
        // strip empty, so it switches back.
        isDoubt = isDoubt ? false : true;
        getPagetopic(bgPage);
        if (topicList.size() > 0) {
            workCheckIvExchange.setImageResource(isDoubt ? R.drawable.ic_homework_exchangeall : R.drawable.ic_homework_exchangedoubt);
            if (topicList.size() > 0) {
                setViewData(bgPage, 0);//把方框与数据绑定
            }
        } else {
            isDoubt = isDoubt ? false : true;
            getPagetopic(bgPage);
        }
    }

    /**
     * Holds the strip item's radio button and state icon, and is stored as the row's tag so
     * recycled rows skip findViewById.
     */
    private static class ViewHolder {
        RadioButton hshCheckBox = null;
        ImageView ivType = null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_check_work_subject_item, parent, false);
            holder.hshCheckBox = (RadioButton) convertView.findViewById(R.id.work_check_hshcb_subject);
            holder.ivType = (ImageView) convertView.findViewById(R.id.work_check_iv_type);
            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "1" is right, "2" is wrong and "4" is ticked; any other value, or a missing one, shows
        // the doubt icon.
        switch (topicList.get(position).get("answer_state").toString()) {
            //正确
            case "1":
                Glide.with(this).load(R.drawable.ic_homework_right).into(holder.ivType);
                break;
            //错误
            case "2":
                Glide.with(this).load(R.drawable.ic_homework_wrong).into(holder.ivType);
                break;
            //打勾
            case "4":
                Glide.with(this).load(R.drawable.ic_homework_tick).into(holder.ivType);
                break;
            //疑惑
            default:
                Glide.with(this).load(R.drawable.ic_homework_doubt).into(holder.ivType);
                break;
        }
        // State icons are shown only for normal homework.
        if (task_type.equals("0")) {
            holder.ivType.setVisibility(View.VISIBLE);
        } else {
            holder.ivType.setVisibility(View.GONE);
        }
        // Evaluates left to right as integer addition and then string concatenation, so position 0
        // shows "1".
        holder.hshCheckBox.setText(position + 1 + "");
        if (ischeck == position) {
            holder.hshCheckBox.setChecked(true);
        } else {
            holder.hshCheckBox.setChecked(false);
        }
        holder.hshCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is set before setViewData, because onrequestAnAnswer reads ischeck.
                ischeck = position;
                setViewData(bgPage, position);//把方框与数据绑定
                adapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    //标记题目对错
    @OnClick({R.id.work_check_btn_correct, R.id.work_check_btn_mistake})
    public void stateCheck(View view) {
        // Ignored in viewing mode.
        if (!isUpdate) {
            return;
        }
        if (Session.getUserType() == Session.USER_TYPE_PARENT || isCanCheck) {
            int isCUorWor = 0;
            // The correct button sends 1, and any other id that reaches here, the mistake button,
            // sends 2.
            switch (view.getId()) {
                case R.id.work_check_btn_correct:
                    isCUorWor = 1;
                    break;
                default:
                    isCUorWor = 2;
                    break;
            }
            final int finalStutes = isCUorWor;
            try {
                // The question is captured so that a later change of selection cannot redirect the
                // update.
                final Map markedQuestion = topicList.get(ischeck);
                CheckWorkApi.updateWorkQuestionState(getContext(), work_id, topicList.get(ischeck).get("question_id").toString(), isCUorWor, topicList.get(ischeck).get("answer_state").toString(), topicList.get(ischeck).get("question_subject_id").toString(), new OnActionListener() {
                    @Override
                    public void onSuccess(String type, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "操作成功！");
                        // The local state changes only after the server accepts. The question
                        // updated is the one selected when the request was sent.
                        markedQuestion.put("answer_state", "" + finalStutes);
                        adapter.notifyDataSetChanged();
                        setViewData(bgPage, ischeck);//把方框与数据绑定
                    }
                });
            } catch (Exception e) {

            }
        } else {
            // Children see this until a parent approves through the polling flow.
            MsgUtil.showToastFailure(getContext(), "请等待家长审核通过！");
        }
    }

    //批阅切换
    @OnClick(R.id.check_of_teacher_switch)
    public void onTypeSwitch() {
        // Only the current page's PenDrawView receives the new mode.
        isUpdate = isUpdate ? false : true;
        penDrawViewList.get(bgPage).setUpdate(isUpdate);
        if (isUpdate) {
            checkOfTeacherSwitch.setText("批阅");
        } else {
            checkOfTeacherSwitch.setText("查阅");
        }
    }

    //请求拥有会员
    @OnClick(R.id.work_check_btn_become_vip)
    public void onBecomeVip() {
        // Does nothing for members.
        if (!StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {
            openActivity(VipListActivity.class);
        }
    }

    //转到作业概况
    @OnClick(R.id.work_checkwork_ll_gotobigpic)
    public void gotoWorkDetail() {
        // Before any page is loaded subject_type is null; Hashtable rejects null values, and the
        // catch then skips navigation.
        try {
            Map<String, Object> param = new Hashtable<>();
            param.put("work_id", work_id);
            param.put("subject", subject_type);
            param.put("subjectTypeList", subjectTypeList);
            openActivity(JobOverviewActivity.class, param);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every page view, drops pending handler messages so no UI work runs after
        // destruction, and stops any poll.
        super.onDestroy();
        for (PenDrawView penDrawView : penDrawViewList) {
            penDrawView.destroy();
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
