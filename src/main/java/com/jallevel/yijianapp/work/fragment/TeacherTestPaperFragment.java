/*
 * A teacher's screen for marking a scanned test paper page by page. After the view is created,
 * initView sizes the page drawing area from the screen and posts a message, and the handler then
 * runs initData. initData builds one PenDrawView page per paper page returned by
 * AiCorrectApi.getWork and shows them in a ViewPager. For the current page, getPagetopic fills
 * topicList, which the horizontal question strip and setViewData both read. setViewData draws
 * every question's mark and score onto that page's PenDrawView, and marking actions send the
 * result to the server and redraw when the request succeeds. For child users, onrequestAnAnswer
 * polls the server on a Timer and passes results back through MyHandler.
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
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the row provider (IAdapter) for the question strip and as a list item listener. Its
 * state is shared between the pager callbacks, the network callbacks and the click handlers.
 */
public class TeacherTestPaperFragment extends BaseFragment implements AdapterView.OnItemClickListener, IAdapter {
    @BindView(R.id.work_checkwork_banner)
    ViewPager workCheckworkBanner;
    @BindView(R.id.work_checkwork_tv_class_title)
    TextView workCheckworkTvClassTitle;
    @BindView(R.id.work_checkwork_tv_banner_text)
    TextView workCheckworkTvBannerText;
    @BindView(R.id.work_checkwork_hsh_horizontal_listview)
    HSHHorizontalListView workCheckworkHshHorizontalListView;
    @BindView(R.id.check_of_teacher_score)
    TextView checkOfTeacherScore;
    @BindView(R.id.check_of_teacher_switch)
    Button checkOfTeacherSwitch;
    @BindView(R.id.work_check_iv_exchange)
    ImageView workCheckIvExchange;
    @BindView(R.id.text_test_score)
    TextView textTestScore;
    @BindView(R.id.work_check_ll_answer_analyze)
    LinearLayout workCheckLlAnswerAnalyze;
    @BindView(R.id.work_check_btn_become_vip)
    Button workCheckBtnBecomeVip;
    @BindView(R.id.work_check_tv_correct_answer)
    TextView workCheckTvCorrectAnswer;
    @BindView(R.id.work_check_img_correct_answer)
    ImageView workCheckImgCorrectAnswer;
    @BindView(R.id.work_check_tv_answer_analyze)
    TextView workCheckTvAnswerAnalyze;
    @BindView(R.id.work_check_tv_request)
    TextView workCheckTvRequest;
    @BindView(R.id.work_check_btn_correct)
    ImageView workCheckBtnCorrect;
    @BindView(R.id.work_check_btn_mistake)
    ImageView workCheckBtnMistake;
    @BindView(R.id.work_check_btn_viewTheAnswer)
    Button workCheckBtnViewTheAnswer;
    @BindView(R.id.work_check_line_judgment)
    LinearLayout workCheckLineJudgment;
    @BindView(R.id.work_check_ll_correct_answer)
    LinearLayout workCheckllCorrectAnswer;

    private LayoutInflater inflater;
    /**
     * Recorded once in initView from the window's content view.
     */
    private int gcontentTop, gcontentLeft;
    /**
     * Index-aligned with mapList and pageview: entry i draws paper page i. The alignment holds
     * because all three lists are rebuilt together in initData's onSuccess.
     */
    private List<PenDrawView> penDrawViewList = new ArrayList<>();
    /**
     * When false, getPagetopic leaves out questions whose answer_state is "1". When true, every
     * question on the page is listed.
     */
    private boolean isDoubt = false;
    private PagerAdapter pageadapter;
    /**
     * One map per paper page, as returned by AiCorrectApi.getWork. Each map holds at least
     * subject_type, question_bg, chapter, lesson, code_width, code_height and a "question" list of
     * question maps.
     */
    private List<Map> mapList = new ArrayList<Map>();
    /**
     * Distinct trimmed subject_type values, in first-seen order, collected across all pages.
     */
    private List<String> subjectTypeList = new ArrayList<String>();
    private boolean hasMeasured = false;
    //屏幕的宽高
    public static float mWidth;
    public static float mHeight;
    /**
     * Prebuilt page views that the PagerAdapter hands out by position.
     */
    private ArrayList<View> pageview = new ArrayList<View>();
    private ListAdapter adapter;
    /**
     * True means marking mode: tapping a region sends a correction. False means viewing mode,
     * where a tap only selects the question.
     */
    private boolean isUpdate = true;
    boolean isJxExpired = false;
    /**
     * Index of the score radio button chosen in the popup, or -1 when none is chosen or the choice
     * was cleared by typing.
     */
    private int hshradioCheck = -1;
    /**
     * Index of the page currently shown in the ViewPager.
     */
    private int bgPage = 0;
    /**
     * Field initializers run in the constructor, so the handler is bound to the looper of the
     * thread that creates the fragment.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);
    /*初始化一次*/
    public boolean isRealy = false;
    List<Map> topicList;
    List<String> classNameList = new ArrayList<>();
    /**
     * The answer-polling timer that is currently running. setViewData cancels it before each
     * redraw, and onDestroy cancels it too.
     */
    private Timer timer;
    String work_id;
    String task_id;
    String subject_type;
    /**
     * These defaults are overwritten in setViewData with each page's code_width and code_height.
     * The defaults come back only when either value is zero.
     */
    private int PA_WIDTH = 116, PA_HEIGHT = 164;//纸张原码宽高
    /**
     * Index into topicList of the selected question, or -1 after a failed page change.
     * getPagetopic resets it to 0.
     */
    int ischeck = -1;
    /**
     * Pixel size of each page's drawing area, computed once in initView. Both are used for the
     * PenDrawView bitmap and as the target scale in conversionValue.
     */
    private int BG_HEIGHT;
    private int BG_WIDTH;

    public TeacherTestPaperFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both ids into the arguments so they survive fragment re-creation. onCreate reads them
     * back.
     */
    public static TeacherTestPaperFragment newInstance(String param1, String param2) {
        TeacherTestPaperFragment fragment = new TeacherTestPaperFragment();
        Bundle args = new Bundle();
        args.putString("app_work_id", param1);
        args.putString("app_task_id", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were set, both ids stay null. When a key is absent, the id falls back
        // to "0".
        if (getArguments() != null) {
            work_id = getArguments().getString("app_work_id", "0");
            task_id = getArguments().getString("app_task_id", "0");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.work_test_paper_of_teacher_activity;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup mContext) {
        super.createContentView(inflater, mContext);
        // topicList is handed to the adapter by reference, so it is only ever cleared and refilled
        // in place. Assigning a new list would leave the strip showing the old one.
        adapter = new ListAdapter();
        topicList = new ArrayList<>();
        // Subject names must be loaded before any page is shown, because getPagetopic indexes into
        // this list by the numeric subject_type.
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        adapter.setList(topicList);
        adapter.setTarget(this);
        adapter.setContext(getContext());
        workCheckworkHshHorizontalListView.setAdapter(new HSHHorizontalListAdapter(null, null, adapter));
        // Runs last, because the message it posts leads to initData, which uses the adapter and
        // the bound views set up above.
        initView();
    }

    @Override
    protected void onLoadingData() {
        // Clears the inherited isPrepared flag and loads nothing else here. Loading itself is
        // started from initView through the handler.
        isPrepared = false;
    }

    private void initView() {
        inflater = getLayoutInflater();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

//获取屏幕的宽和高
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        // 可能有虚拟按键的情况
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        mWidth = point.x;
        mHeight = point.y;

        // Scales a 1206 by 1728 page to 80% of the screen width. For a width of 1080, tempC = 864
        // / 1206 ≈ 0.7164, which gives BG_HEIGHT = 1237.
        float tempC = (mWidth * 0.8f / 1206f);
        BG_HEIGHT = (int) (tempC * 1728);

//如果试卷高度超出屏幕可用高度，按屏幕高度重新计算
        if (BG_HEIGHT > mHeight - 100) {
            tempC = (mHeight * 0.7f / 1728f);
            BG_HEIGHT = (int) (tempC * 1728);
        }

        // Uses the same tempC as the height, so the page keeps its 1206:1728 aspect ratio. The two
        // examples give about 864 and about 625 pixels wide.
        BG_WIDTH = (int) (tempC * 1206f);

        gcontentLeft = this.getActivity().getWindow().findViewById(android.R.id.content).getLeft();
        gcontentTop = this.getActivity().getWindow().findViewById(android.R.id.content).getTop();
        isRealy = true;
        // arg1 = 1 makes MyHandler call initData on a later pass of the looper instead of inline,
        // after the sizes above are set.
        Message msg = myHandler.obtainMessage();
        msg.arg1 = 1;
        msg.sendToTarget();
    }

    private void initData() {
        // Serves the prebuilt views in pageview. instantiateItem attaches the stored view and
        // returns it as the key, which is why isViewFromObject compares by identity.
        pageadapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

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
        };

        workCheckworkBanner.setAdapter(pageadapter);
        //设置页切换监听器，切换到不同的页面时，改变不同的布局
        workCheckworkBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Each page change returns to the filtered question set, updates the counter, and
            // makes the new page the target of all later drawing.
            @Override
            public void onPageSelected(int arg0) {
                /*
                 *监听viewpage的状态，初始化布局
                 */
                try {
                    isDoubt = false;
                    workCheckIvExchange.setImageResource(R.drawable.ic_homework_exchangedoubt);
                    // Counter is 1-based. For example, the second of five pages reads "2/5".
                    workCheckworkTvBannerText.setText((arg0 + 1) + "/" + pageview.size());
                    bgPage = arg0;
                    getPagetopic(arg0);

                    if (topicList.size() > 0) {
                        setViewData(bgPage, 0);
                    }
                } catch (Exception e) {
                    topicList.clear();
                    ischeck = -1;
                    checkOfTeacherScore.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The asynchronous load of the work. The pages, pen views and page views are all built
        // only after it succeeds.
        AiCorrectApi.getWork(getContext(), work_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // All three page-indexed lists are cleared together, so a reload keeps them
                // aligned.
                mapList.clear();
                mapList.addAll((List) data);
                pageview.clear();
                penDrawViewList.clear();
                //将试卷和做题状态在此提取出来
                for (Map map : mapList) {
                    if (!subjectTypeList.contains(StringUtil.getTrim(map.get("subject_type")))) {
                        subjectTypeList.add(StringUtil.getTrim(map.get("subject_type")));
                    }
                    final PenDrawView penDrawView = new PenDrawView(getContext());
                    // Every page uses the same BG_WIDTH by BG_HEIGHT size and is centred
                    // horizontally in its item layout.
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    View view1 = inflater.inflate(R.layout.work_check_work_viewpage_item, null);
                    RelativeLayout layout = (RelativeLayout) view1.findViewById(R.id.drawlayout);

                    penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
                    penDrawView.initDraw();
                    // The question_bg path is turned into a full URL under "upload/" and loaded as
                    // a bitmap. It becomes the view's background when ready, so the first marks
                    // can be drawn before the image appears.
                    String uri = StringUtil.getHttp(map.get("question_bg").toString(), "upload/");

                    Glide.with(getContext()).asBitmap().load(uri)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resource);
                                    penDrawView.setBackground(bitmapDrawable);
                                }
                            });

                    // Receives taps on a question region from the pen view. dataIndex is the
                    // question's position in topicList and dataState is the state chosen for it.
                    penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {
                        @Override
                        public void myItemClick(final int dataIndex, final int dataState) {
                            // In viewing mode a tap only moves the selection and redraws. No
                            // server call is made.
                            if (!isUpdate) {
                                ischeck = dataIndex;
                                setViewData(bgPage, ischeck);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // State 4 opens the score popup for that question and shows the score
                            // button. Any other state hides the button.
                            if (dataState == 4) {

                                ischeck = dataIndex;
                                initGradlePop();
                                checkOfTeacherScore.setVisibility(View.VISIBLE);
                            } else {
                                checkOfTeacherScore.setVisibility(View.GONE);
                            }

                            try {
                                // Sends the new state together with the current one. The local
                                // answer_state is changed only inside onSuccess, so a failed
                                // request leaves the map and the drawing as they were.
                                AiCorrectApi.correctWorkQuestion(getContext(), work_id, topicList.get(dataIndex).get("question_id").toString(), dataState, topicList.get(dataIndex).get("answer_state").toString(), topicList.get(dataIndex).get("question_subject_id").toString(), new OnActionListener() {
                                    @Override
                                    public void onSuccess(String msg, Object data) {
                                        topicList.get(dataIndex).put("answer_state", "" + dataState);
                                        ischeck = dataIndex;
                                        setViewData(bgPage, dataIndex);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                            } catch (Exception e) {
                                MsgUtil.showToastFailure(getContext(), "操作失败");
                            }
                        }
                    });
                    penDrawView.setDoubt(false);
                    // Software rendering for each pen view, set before it is added to the page
                    // layout.
                    penDrawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // Added in the same order as mapList, so penDrawViewList.get(i) draws page i.
                    penDrawViewList.add(penDrawView);
                    layout.addView(penDrawView, params);
                    pageview.add(view1);
                }
                // Tells the pager that pageview was refilled. Without this call, the pager would
                // keep its old count.
                pageadapter.notifyDataSetChanged();
                workCheckworkTvBannerText.setText("1/" + pageview.size());
                // Expects at least one page. Page 0 is loaded only when its map has a question
                // list.
                if (mapList.get(0).get("question") != null) {
                    //默认第一页
                    getPagetopic(0);
                    if (topicList.size() > 0) {
                        setViewData(bgPage, 0);
                    }
                }

            }
        });
    }

    /**
     * 获取到当前页面的题目，并显示题目到
     *
     * @param page
     */
    private void getPagetopic(int page) {
        // Loads the questions of page `page` into topicList, sets the title from the subject name
        // plus the chapter and lesson, resets the selection and switches to marking mode.
        Map map = mapList.get(page);
        subject_type = StringUtil.getTrim(map.get("subject_type"));
        // subject_type must parse as an int that is a valid index into classNameList. Otherwise an
        // exception propagates to the caller.
        String s = classNameList.get(Integer.parseInt(subject_type));
        workCheckworkTvClassTitle.setText(s + " " + StringUtil.getTrim(map.get("chapter")) + " " + StringUtil.getTrim(map.get("lesson")));
        List<Map> clist = (List<Map>) map.get("question");
        topicList.clear();

        // In the filtered view, a page whose question states are "1", "2" and "4" lists only the
        // last two.
        for (Map cmap : clist) {
            if (isDoubt) {
                topicList.add(cmap);
            } else {
                if (!cmap.get("answer_state").equals("1")) {
                    topicList.add(cmap);
                }
            }
        }
        // When filtering leaves nothing, for example when every question is correct, all questions
        // are shown and isDoubt is forced to true so the toggle icon matches.
        if (topicList.size() == 0) {
            topicList.addAll(clist);
            isDoubt = true;
            workCheckIvExchange.setImageResource(isDoubt ? R.drawable.ic_homework_exchangeall : R.drawable.ic_homework_exchangedoubt);
        }

        ischeck = 0;
        // An empty topicList makes get(0) throw. The catch then shows the score button and hides
        // the correct-answer block.
        try {
            if (StringUtil.getString(topicList.get(0).get("answer_state")).equals("4")) {
                checkOfTeacherScore.setVisibility(View.VISIBLE);

            } else {
                checkOfTeacherScore.setVisibility(View.GONE);
            }
            workCheckllCorrectAnswer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            checkOfTeacherScore.setVisibility(View.VISIBLE);
            workCheckllCorrectAnswer.setVisibility(View.GONE);
        }
        //设置笔迹为批阅的类型
        isUpdate = true;
        // Each new page starts in marking mode, keeping the pen view and the switch label in step
        // with isUpdate.
        penDrawViewList.get(page).setUpdate(true);
        //切换为批阅按钮地显示
        checkOfTeacherSwitch.setText("批阅");
        adapter.notifyDataSetChanged();

    }

    /**
     * 显示当前题目的答案和解析，并重绘该页所有题目的批改状态和分数。
     *
     * @param bgpage
     * @param dataIndex
     */

    private void setViewData(int bgpage, int dataIndex) {
        // The page's coordinate space used by conversionValue. It is refreshed on every redraw
        // because pages may differ.
        PA_WIDTH = StringUtil.toInt(mapList.get(bgpage).get("code_width"));
        PA_HEIGHT = StringUtil.toInt(mapList.get(bgpage).get("code_height"));
        if (PA_WIDTH == 0 || PA_HEIGHT == 0) {
            PA_WIDTH = 116;
            PA_HEIGHT = 164;
        }
        // Stops any answer polling left over from a previously selected question before
        // onrequestAnAnswer starts over for the current one.
        if (timer != null) {
            timer.cancel();
        }
        onrequestAnAnswer();
        // Parents and teachers see the answer directly. show_answer_type "1" renders HTML text,
        // "2" loads an image under upload/question/, and any other value leaves both views
        // unchanged.
        if (Session.getUserType() == Session.USER_TYPE_PARENT || Session.getUserType() == Session.USER_TYPE_TEACHER) {
            workCheckBtnViewTheAnswer.setVisibility(View.GONE);
            if (topicList.get(dataIndex).get("show_answer_type").equals("1")) {
                workCheckImgCorrectAnswer.setVisibility(View.GONE);
                workCheckTvCorrectAnswer.setVisibility(View.VISIBLE);
                workCheckTvCorrectAnswer.setText(Html.fromHtml(topicList.get(dataIndex).get("show_answer").toString(), null, null));

            } else if (topicList.get(dataIndex).get("show_answer_type").equals("2")) {
                workCheckTvCorrectAnswer.setVisibility(View.GONE);
                workCheckImgCorrectAnswer.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                String uri = StringUtil.getHttp(topicList.get(dataIndex).get("show_answer").toString(), "upload/question/");

                Glide.with(getContext()).load(uri).apply(requestOptions).into(workCheckImgCorrectAnswer);
            }
            // Analysis text is shown only when the stored jx_vip_status is "1". Otherwise the
            // button is shown instead.
            if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {
                workCheckBtnBecomeVip.setVisibility(View.GONE);
                workCheckTvAnswerAnalyze.setVisibility(View.VISIBLE);
                workCheckTvAnswerAnalyze.setText(topicList.get(dataIndex).get("analysis").toString());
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

        //遍历所有该页数上的题目。再分解坐标
        penDrawViewList.get(bgpage).CleanPaint();
        // Redraws every listed question after the canvas is cleared. Each question map must carry
        // coordinate_start, coordinate_end, score and review_score, because toString is called on
        // each of them.
        for (Map map : topicList) {
            // Coordinates are "x,y" strings in page code units. For example, "58, 82" becomes {58,
            // 82} after trimming and parsing.
            String[] coordinate_start = map.get("coordinate_start").toString().trim().split(",");
            String[] coordinate_end = map.get("coordinate_end").toString().trim().split(",");
            int[] x1y1 = conversionValue(StringtoInt(coordinate_start));
            int[] x2y2 = conversionValue(StringtoInt(coordinate_end));
            // Correct answers take the full score and wrong ones take 0. Any other state keeps its
            // existing review_score, such as a teacher-entered partial score.
            switch (StringUtil.getString(map.get("answer_state"))) {
                case "1"://正确
                    map.put("review_score", map.get("score"));
                    break;
                case "2"://错误
                    map.put("review_score", "0");
                    break;
            }
            // Compared by reference, so only the selected question is drawn in green. All the
            // others are drawn in red.
            if (map == topicList.get(dataIndex)) {
                penDrawViewList.get(bgpage).PaintingOfText(x1y1[0], x1y1[1], x2y2[0], x2y2[1], getResources().getColor(R.color.green_deepcolor), map.get("review_score").toString() + "'" + "/" + map.get("score").toString() + "'");
                penDrawViewList.get(bgpage).PaintingOfPic(x1y1[0], x1y1[1], x2y2[0], x2y2[1], map.get("answer_state").toString(), getResources().getColor(R.color.green_deepcolor));
            } else {
                penDrawViewList.get(bgpage).PaintingOfPic(x1y1[0], x1y1[1], x2y2[0], x2y2[1], map.get("answer_state").toString(), Color.RED);
                penDrawViewList.get(bgpage).PaintingOfText(x1y1[0], x1y1[1], x2y2[0], x2y2[1], Color.RED, map.get("review_score").toString() + "′" + "/" + map.get("score").toString() + "'");
            }
        }

        // The total covers every page in mapList, not just the current one.
        textTestScore.setText("试卷总分：" + getSocre() + "分");


    }

    /**
     * 转换成intger数组
     *
     * @param location
     * @return
     */

    private int[] StringtoInt(String[] location) {
        // Each part is trimmed before parsing. A non-numeric part throws NumberFormatException.
        int xy[] = new int[location.length];
        for (int i = 0; i < location.length; i++) {
            xy[i] = Integer.parseInt(location[i].trim());
        }
        return xy;
    }

    /**
     * 转换数据，坐标乘以图片内码，除以纸张内码得到结果。
     *
     * @param xy
     * @return
     */

    private int[] conversionValue(int[] xy) {
        // Only the first two values are used. With BG_WIDTH 864, PA_WIDTH 116, BG_HEIGHT 1237 and
        // PA_HEIGHT 164, the point (58, 82) maps to (432, 618).
        int x = xy[0];
        int y = xy[1];
        // The product is formed in int before the float division, and the result is truncated
        // toward zero.
        x = (int) ((float) (x * BG_WIDTH) / (float) PA_WIDTH);
        y = (int) ((float) (y * BG_HEIGHT) / (float) PA_HEIGHT);

        return new int[]{x, y};
    }

    /**
     * 题群的切换
     */
    @OnClick(R.id.work_check_iv_exchange)
    public void onExchange() {

        // Flips the filter and reloads the page. getPagetopic may force isDoubt back to true when
        // the filtered set would be empty.
        isDoubt = !isDoubt;
        getPagetopic(bgPage);
        if (topicList.size() > 0) {
            workCheckIvExchange.setImageResource(isDoubt ? R.drawable.ic_homework_exchangeall : R.drawable.ic_homework_exchangedoubt);
            if (topicList.size() > 0) {
                setViewData(bgPage, 0);
            }
        } else {
            // Reached only when the page has no questions at all. The flag is restored and the
            // page is reloaded.
            isDoubt = !isDoubt;
            getPagetopic(bgPage);
        }
    }

    /*
     * 批阅模式与查阅模式切换
     */
    @OnClick(R.id.check_of_teacher_switch)
    public void onTypeSwitch() {
        // Keeps the pen view of the current page in the same mode as the fragment.
        isUpdate = !isUpdate;
        penDrawViewList.get(bgPage).setUpdate(isUpdate);
        if (isUpdate) {
            checkOfTeacherSwitch.setText("批阅");

        } else {
            checkOfTeacherSwitch.setText("查阅");

        }
    }

    /**
     * 弹出输入分数的界面
     */
    PopupLayout workGradlePopLayput;

    /**
     * Dismisses any popup that is already showing before building a fresh one, so only one is open
     * at a time.
     */
    @OnClick(R.id.check_of_teacher_score)
    public void scoreWorkCheck() {
        if (workGradlePopLayput != null) {
            workGradlePopLayput.dismiss();
        }
        initGradlePop();
    }

    /**
     * The score entry popup for the question at ischeck. The teacher either picks a whole score
     * from 1 to the question's score or types a non-negative number. On success, Done sends the
     * score through reviewQuestionScore.
     */
    private void initGradlePop() {
        View view = View.inflate(getContext(), R.layout.work_check_work_of_teacher_alter_work, null);
        HSHRadioGroup hshradiogroupScore = (HSHRadioGroup) view.findViewById(R.id.hshradiogroup_score);
        final EditText task_content = (EditText) view.findViewById(R.id.task_content);
        TextView text_flinsh = (TextView) view.findViewById(R.id.text_flinsh);
        TextView text_cancel = (TextView) view.findViewById(R.id.text_cancel);

        final List<String> myScore = new ArrayList<>();
        // The cast requires score to be stored as an Integer in the question map. A score of 0
        // yields no radio buttons.
        int score = (Integer) topicList.get(ischeck).get("score");
        // For a question worth 3, the choices are "1", "2" and "3", and the radio ids 0 to 2 index
        // this list.
        for (int i = 1; i <= score; i++) {
            myScore.add(i + "");
        }

        // Picking a radio button clears the typed text. The clear then fires onTextChanged with an
        // empty string, which does not rebuild the buttons.
        hshradiogroupScore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hshradioCheck = checkedId;
                task_content.setText("");
            }
        });

        //设置只能输入数字
        task_content.setKeyListener(new DigitsKeyListener(false, true));
        // The key listener allows digits and a decimal point but no sign, so typed scores cannot
        // be negative.
        task_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int s, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int s, int i1, int i2) {
                // Typing any character rebuilds the buttons, which drops the visible selection,
                // and resets hshradioCheck. This way the typed value and the radio choice are
                // never both active.
                if (charSequence.length() > 0) {
                    hshradiogroupScore.removeAllViews();
                    createRadioButton(myScore, hshradiogroupScore, 60, 30);
                    hshradioCheck = -1;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().indexOf(".") < 0) {
                    return;
                }
            }
        });

        //完成按钮
        text_flinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no text, a radio choice is required, and its label is sent as the score.
                if (task_content.getText().toString().equals("")) {
                    if (hshradioCheck == -1) {
                        MsgUtil.showMsg(getContext(), "请选择分数");
                        return;
                    } else {
                        reviewQuestionScore(myScore.get(hshradioCheck));
                    }
                } else {
                    // Text such as "." passes the key listener but fails to parse, and is rejected
                    // with the same prompt as a missing choice.
                    double typedScore;
                    try {
                        typedScore = Double.parseDouble(task_content.getText().toString());
                    } catch (NumberFormatException e) {
                        MsgUtil.showMsg(getContext(), "请选择分数");
                        return;
                    }
                    // For a question worth 5, "4.5" is accepted and "6" is rejected. The text is
                    // sent as typed, not reformatted.
                    if (typedScore > score) {
                        MsgUtil.showMsg(getContext(), "分数不能大于题目分值");
                        return;
                    }
                    reviewQuestionScore(task_content.getText().toString());
                }
                // The popup closes as soon as the request is sent, without waiting for the
                // server's reply.
                hshradioCheck = -1;
                workGradlePopLayput.dismiss();
            }
        });
        //取消按钮
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hshradioCheck = -1;
                workGradlePopLayput.dismiss();
            }
        });

        // Initial buttons are sized 60 by 30 dp. The same size is used when typing rebuilds them.
        createRadioButton(myScore, hshradiogroupScore, 60, 30);

        workGradlePopLayput = PopupLayout.init(getContext(), view);
        workGradlePopLayput.setUseRadius(false);
        workGradlePopLayput.show();
    }

    private void reviewQuestionScore(final String score) {
        // The question map is captured before the request. The reply therefore updates the
        // question that was scored even if the selection changes meanwhile, while the redraw uses
        // the ischeck of that moment.
        final Map question = topicList.get(ischeck);
        WorkApi.reviewQuestionScore(getContext(), work_id, StringUtil.getString(question.get("question_id")), score, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // review_score is updated locally only after the server accepts it. It is stored
                // on the question that was selected when the request was sent.
                question.put("review_score", score);
                setViewData(bgPage, ischeck);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Adds one radio button per entry to the group, with each button's id equal to its list index.
     * Callers that rebuild must remove the old buttons first.
     */
    private void createRadioButton(List<String> list_score, HSHRadioGroup hshradio, int pd_lf, int pd_tf) {

        for (int i = 0; i < list_score.size(); i++) {
            // Width and height are converted from dp. At a density of 3.0, 60 by 30 dp become 180
            // by 90 px, with equal layout weight.
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(getIntValue(pd_lf), getIntValue(pd_tf), 1.0f);
            param.setMargins(getIntValue(10), getIntValue(25), 0, 0);

            RadioButton score_rb = new RadioButton(getContext());
            score_rb.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            score_rb.setText(list_score.get(i));
            // Ids start at 0, so checkedId in the group listener can be used directly as an index
            // into the score list.
            score_rb.setId(i);
            score_rb.setGravity(Gravity.CENTER);
            score_rb.setTextColor(this.getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable removes the radio circle, leaving only the background and
            // the centred text.
            score_rb.setButtonDrawable(new StateListDrawable());
            hshradio.addView(score_rb, param);
        }

    }

    /**
     * dp转px
     */
    private int getIntValue(int pd) {

        // Converts dp to px using the display density and truncates the result. For example, 25 dp
        // at a density of 2.0 gives 50 px.
        int dpVlaue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pd, this.getResources().getDisplayMetrics());
        return dpVlaue;
    }

    /**
     * 判断状态
     *
     * @param view
     */
    @OnClick({R.id.work_check_btn_correct, R.id.work_check_btn_mistake})
    public void stateCheck(View view) {
        // Ignored in viewing mode. Any view other than the correct button is treated as state 2.
        if (!isUpdate) {
            return;
        }
        final int finalStutes;
        switch (view.getId()) {
            case R.id.work_check_btn_correct:
                finalStutes = 1;
                break;
            default:
                finalStutes = 2;
        }
        try {
            // The map is captured so onSuccess updates the question the request was made for. If
            // ischeck is out of range, the exception is caught and logged.
            final Map question = topicList.get(ischeck);
            AiCorrectApi.correctWorkQuestion(getContext(), work_id, topicList.get(ischeck).get("question_id").toString(), finalStutes, topicList.get(ischeck).get("answer_state").toString(), topicList.get(ischeck).get("question_subject_id").toString(), new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MsgUtil.showToastSuccess(getContext(), "操作成功！");
                    question.put("answer_state", "" + finalStutes);
                    adapter.notifyDataSetChanged();
                    setViewData(bgPage, ischeck);
                }
            });

        } catch (Exception e) {
            Log.e("shuye", e.toString());
        }
    }

    /**
     * Builds one strip item per question, with a state icon, a 1-based number and a check on the
     * selected question. The holder is reused through the view tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_check_work_subject_item, parent, false);
            viewHolder.hshCheckBox = (RadioButton) convertView.findViewById(R.id.work_check_hshcb_subject);
            viewHolder.ivType = (ImageView) convertView.findViewById(R.id.work_check_iv_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // "1" shows the right icon, "2" the wrong icon and "4" the tick icon. Every other state,
        // including "3", shows the doubt icon.
        switch (topicList.get(position).get("answer_state").toString()) {
            case "1"://正确
                Glide.with(this).load(R.drawable.ic_homework_right).into(viewHolder.ivType);
                break;
            case "2"://错误
                Glide.with(this).load(R.drawable.ic_homework_wrong).into(viewHolder.ivType);
                break;
            case "4":
                Glide.with(this).load(R.drawable.ic_homework_tick).into(viewHolder.ivType);
                break;
            default:
                Glide.with(this).load(R.drawable.ic_homework_doubt).into(viewHolder.ivType);
                break;
        }
        viewHolder.hshCheckBox.setText("" + (position + 1));

        // Set explicitly in both branches because recycled rows may still carry the previous check
        // state.
        if (ischeck == position) {
            viewHolder.hshCheckBox.setChecked(true);
        } else {
            viewHolder.hshCheckBox.setChecked(false);
        }
        // A fresh listener is set on each bind, so the captured position always matches the row
        // being shown.
        viewHolder.hshCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ischeck = position;
                setViewData(bgPage, position);
                adapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // Returns the live size of the shared topicList.
        return topicList.size();
    }

    /**
     * 看答案的请求
     */
    public void onrequestAnAnswer() {
        try {
            // Only child users fetch the answer. For other users the method does nothing, and any
            // exception in it is swallowed.
            if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                workCheckBtnViewTheAnswer.setVisibility(View.GONE);
                workCheckTvRequest.setVisibility(View.VISIBLE);
                final String questionId = topicList.get(ischeck).get("question_id").toString();
                // Answer request status: 0 means not requested, 1 requested, 2 approved and 3
                // refused. A status of 2 is shown at once, and anything else starts polling.
                WorkApi.getAnswer(getContext(), work_id, questionId, new com.jallevel.core.common.net.OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        final Map map = JSONUtil.parseJSONToMap(obj.toString());
                        Map data = (Map) map.get("data");
                        //status 0未请求，1请求中，2已同意，3已拒绝
                        if (data != null && StringUtil.getTrim(data.get("status")).equals("2")) {
                            Message msg1 = myHandler.obtainMessage();
                            msg1.arg1 = 2;
                            msg1.obj = data;
                            msg1.sendToTarget();
                        } else {

                            if (timer != null) {
                                timer.cancel();
                            }
                            // The task cancels its own local timer rather than the field, so it
                            // still stops itself correctly if the field has been replaced by a
                            // newer poll.
                            final Timer pollTimer = new Timer();
                            timer = pollTimer;
                            // Polls straight away and then every 3000 ms until the status becomes
                            // 2 or 3, or the timer is cancelled by setViewData or onDestroy.
                            pollTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        // Results are handed to myHandler, so the views are
                                        // updated on the handler's looper rather than on whichever
                                        // thread runs this callback.
                                        WorkApi.requestAnswerSynchronous(getContext(), work_id, questionId, new Callback() {
                                            @Override
                                            public void onCallback(Object obj) {
                                                Map map = (Map) JSONUtil.parseJSONToMap(obj.toString()).get("data");
                                                LogUtil.d(map.toString());
                                                // Status 2 passes the data map to the handler to
                                                // display. Status 3 asks it to show the refusal
                                                // message. Other statuses keep the poll running.
                                                if (map.get("status").equals("2")) {//答案以获取
                                                    pollTimer.cancel();
                                                    Message msg1 = myHandler.obtainMessage();
                                                    msg1.arg1 = 2;
                                                    msg1.obj = map;
                                                    msg1.sendToTarget();
                                                } else if (map.get("status").equals("3")) {//答案以拒绝
                                                    pollTimer.cancel();
                                                    Message msg1 = myHandler.obtainMessage();
                                                    msg1.arg1 = 3;
                                                    msg1.sendToTarget();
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
        StringUtil.getTrim(Session.get("jx_vip_status")).equals("1");
    }

    /**
     * Releases every pen view and empties pageview. penDrawViewList itself keeps its entries.
     */
    public void cleanPenDraw() {
        for (PenDrawView penDrawView : penDrawViewList) {
            penDrawView.destroy();
        }
        pageview.clear();
    }

    /**
     * Wrong answers (state 2) add nothing. Every other state adds review_score, and state 3 also
     * adds the full score. For example, a state 3 question with review_score 0 and score 4
     * contributes 4.
     */
    public double getAllSocre() {
        double score = 0.00;
        for (Map map : mapList) {
            List<Map> list = (List<Map>) map.get("question");
            for (Map cmap : list) {
                // Each question reached here must have a review_score that parses as a double.
                if (!StringUtil.getString(cmap.get("answer_state")).equals("2")) {//错题不累加
                    score += Double.parseDouble(cmap.get("review_score").toString());
                    if (StringUtil.getString(cmap.get("answer_state")).equals("3")) {//漏做加答题总分
                        score += Double.parseDouble(cmap.get("score").toString());
                    }
                }
            }
        }

        return score;
    }

    /**
     * Sums review_score over every question on every page, regardless of state. For example, 3, 0
     * and 2.5 give 5.5.
     */
    public double getSocre() {
        double score = 0.00;
        for (Map map : mapList) {
            List<Map> list = (List<Map>) map.get("question");
            for (Map cmap : list) {
                score += Double.parseDouble(cmap.get("review_score").toString());
            }
        }
        return score;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees each pen view's drawing resources when the fragment is destroyed.
        for (PenDrawView penDrawView : penDrawViewList) {
            penDrawView.destroy();
            penDrawView.CleanPaint();
        }
        // Drops queued messages, such as a pending initData or answer display, so none of them
        // runs against views after destruction.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs fragment work on its looper, keyed by arg1: 1 loads the data, 2 shows a received answer
     * from obj, and 3 reports a refusal.
     */
    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message message) {
            if (message.arg1 == 1) {
                initData();
            } else if (message.arg1 == 2) {
                // obj is the request data map. Its "answer" entry holds show_answer_type and
                // show_answer, while analysis is read from the data map itself.
                final Map map = (Map) message.obj;
                Map map1 = (Map) map.get("answer");
                workCheckLlAnswerAnalyze.setVisibility(View.GONE);
                workCheckTvRequest.setVisibility(View.GONE);
                if (StringUtil.getTrim(Session.get("jx_vip_status")).equals("1")) {
                    workCheckBtnBecomeVip.setVisibility(View.GONE);
                    workCheckTvAnswerAnalyze.setVisibility(View.VISIBLE);
                    workCheckTvAnswerAnalyze.setText(map.get("analysis").toString());
                }
                workCheckBtnViewTheAnswer.setVisibility(View.GONE);
                // Same display rules as in setViewData: "1" renders HTML text and "2" loads an
                // image at its original size.
                if (map1.get("show_answer_type").equals("1")) {
                    workCheckImgCorrectAnswer.setVisibility(View.GONE);
                    workCheckTvCorrectAnswer.setVisibility(View.VISIBLE);
                    workCheckTvCorrectAnswer.setText(Html.fromHtml(map1.get("show_answer").toString(), null, null));

                } else if (map1.get("show_answer_type").equals("2")) {
                    workCheckTvCorrectAnswer.setVisibility(View.GONE);
                    workCheckImgCorrectAnswer.setVisibility(View.VISIBLE);
                    String uri = StringUtil.getHttp(map1.get("show_answer").toString(), "upload/question/");
                    RequestOptions requestOptions = new RequestOptions()
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    Glide.with(getContext()).load(uri).apply(requestOptions).into(workCheckImgCorrectAnswer);

                }
            } else if (message.arg1 == 3) {
                MsgUtil.showToastFailure(getContext(), "家长拒绝了申请");
            }

        }
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Holds one strip item's number button and state icon, so rebinding avoids repeated
     * findViewById calls.
     */
    private static class ViewHolder {
        RadioButton hshCheckBox = null;
        ImageView ivType = null;
    }
}
