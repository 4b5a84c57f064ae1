/*
 * Runs a pen-based dictation session: it loads the question list for a course, a review or a task,
 * plays each question's audio a set number of times, and captures what the learner writes with a
 * smart pen through a bound Bluetooth LE service. Pen dots flow through ProcessDots into three
 * stores: the raw list (for saving and resuming), the per-page multimap listDots (for redrawing
 * pages), and jsonArray (the strokes of the current answer). Each "next" sends jsonArray to a
 * handwriting-recognition endpoint and scores the text, then drops the head of datalist and
 * playStringList, which are kept parallel. After the last question each written page is redrawn
 * over a background, saved as a JPEG and uploaded, then the work is saved and the check screen
 * opened. An unfinished session is persisted in onBack/onDestroy and can be resumed in
 * parseParameters.
 */
package com.jallevel.yijianapp.listen.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.ArrayListMultimap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.OnPostListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.FileUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.bluetooth.activities.SelectedDeviceActivity;
import com.jallevel.yijianapp.bluetooth.model.Dots;
import com.jallevel.yijianapp.bluetooth.services.BluetoothLEService;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.listen.utils.MediaManager;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.work.utils.ThreadPoolManager;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenCommAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class DictationActivity extends BaseActivity {

    @BindView(R.id.listen_dictation_tv_left)
    TextView listenDictationTvLeft;

    @BindView(R.id.listen_dictation_tv_right)
    TextView listenDictationTvRight;

    @BindView(R.id.listen_dictation_rel_left)
    RelativeLayout listenDictationRelLeft;

    @BindView(R.id.listen_dictation_rel_right)
    RelativeLayout listenDictationRelRight;

    @BindView(R.id.listen_dictation_title)
    TextView listenDictationTitle;

    @BindView(R.id.listen_dictation_subtitle)
    TextView listenDictationSubtitle;

    @BindView(R.id.listen_dictation_iv_switch_language)
    ImageView listenDictationIvSwitchLanguage;

    @BindView(R.id.listen_dictation_play_iv_play)
    ImageView listenDictationPlayIvPlay;

    @BindView(R.id.listen_dictation_play_iv_type)
    ImageView listenDictationPlayIvType;

    @BindView(R.id.listen_dictation_play_tip)
    TextView listenDictationPlayTip;

    @BindView(R.id.listen_dictation_play_type)
    TextView listenDictationPlayType;

    @BindView(R.id.listen_dictation_play_tv_type)
    TextView listenDictationPlayTvType;

    @BindView(R.id.listen_dictation_quit)
    Button listenDictationQuit;

    @BindView(R.id.drawlayout)
    RelativeLayout drawlayout;

    @BindView(R.id.listen_dictation_play_layout)
    ConstraintLayout listenDictationPlayLayout;

    /**
     * Stroke points for rendering, keyed by notebook PageID, one list per page. It is static, so
     * it outlives a single activity instance; onDestroy clears it.
     */
    private static ArrayListMultimap<Integer, Dots> listDots = ArrayListMultimap.create();

    /**
     * Size in pixels of the drawing surface and of every saved page image; set once in initView.
     */
    private int BG_HEIGHT;
    private int BG_WIDTH;
    private String playType;//播放方式
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);// 在UI线程中写成员变量handler
    private boolean isEnglish = false;//是否是英文
    private boolean isPlay = false;//播放开关
    /**
     * Seconds to wait between repeats of one question's audio; read from SPUtils with default 3.
     */
    private int internal = 0;
    /**
     * Remaining plays of the current audio; onPlay reloads it and OnComplet counts it down.
     */
    private int playtimes = 0;
    private int numberOfPage = 0;//拆分的图片数量
    private int pagenumber = 0;//笔记本的页码
    private int isSelect = 0; // 当前选择的听写类型：0为左侧，1为右侧
    private List<String> playStringList = new ArrayList<>();//播放音频的List
    private List<Map> datalist = new ArrayList<>();//听写的题目
    private List<Map> cyDataList = new ArrayList<>();//语文成语题目
    private List<Map> szDataList = new ArrayList<>();//语文生字题目
    private List<Map> dcDataList = new ArrayList<>();//英语单词题目
    private List<Map> jxDataList = new ArrayList<>();//英语句型题目
    /**
     * Untouched copy of the current category's questions. While nothing is answered, datalist has
     * the same size; that size match is the test several methods use for "no dictation in
     * progress".
     */
    private List<Map> originalList = new ArrayList<>();//选择听写模式的复制
    /**
     * One result map per answered question, built in onClickNext and sent when the work is saved.
     */
    private List<Map> questionsAllList = new ArrayList<>();//上传笔记本参数列表
    private List<String> listPath = new ArrayList<>();//上传基地图片路径列表
    String app_knowledge_id;//课程传值
    String taskId;//基地听写传值
    private List<String> pathlist;//上传图片返回的路径列表

    String subject;//听写类型
    /**
     * Paper sizes used to scale pen coordinates onto the bitmap; B5 also sets the bitmap's aspect
     * ratio.
     */
    private double B5_WIDTH = 116;//基地B5的宽度
    private double B5_HEIGHT = 164;//基地B5的长度
    private double EN_WIDTH = 119;//基地英文宽度
    private double EN_HEIGHT = 168;//基地英文长度
    /**
     * One representative Dot per written page, filled by removedup at the end; its order decides
     * which uploaded image goes with which page.
     */
    List<Dot> dotsPage = new ArrayList<>();//当前听写页面
    /**
     * Set true only after a pen is picked in the selection screen, which stops showHint from
     * prompting again.
     */
    boolean isConnected = false; //判断是否连接笔
    private PenDrawView penDrawView;
    private ServiceConnection mServiceConnection;
    boolean isBind = false;
    /**
     * Address of the pen the service connects to; oldenAddress is the address stored per user from
     * an earlier session.
     */
    private String penAddress;
    private String oldenAddress;
    private PenCommAgent bleManager;
    private ThreadPoolManager threadPoolManager;
    private Intent gattServiceIntent;
    private boolean ishardListening = false;//是否是复习听写
    private boolean isPlayFinish = true;//是否是结束听写
    private boolean isPaused;
    /**
     * When false, ProcessDots does not append to list; this is used while replaying saved dots so
     * they are not recorded twice.
     */
    private boolean isRecording = true;//是否记录笔迹
    private CountDownTimer mTimer;
    private float pointX, pointY;
    private int pointZ;
    private BluetoothLEService mService = null;
    /**
     * Every dot received in this session (or restored from file), serialised when the work is
     * saved or the session is interrupted.
     */
    private List<Dot> list = new ArrayList<>();
    /**
     * Questions passed in for review mode; it becomes null when the caller sent none, which
     * onSelectType treats as a server-fetched review that cannot switch type.
     */
    Map Mydate = new Hashtable();

    /**
     * Title text shown for this screen.
     */
    @Override
    protected String getActivityStringTitle() {
        return "听写";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // ButterKnife must bind after setContentView, and initView depends on the bound views.
        setContentView(R.layout.listen_dictation_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //获取上一次设置
        internal = (int) SPUtils.get(getContext(), "internal", 3);
        // Restores the last playback settings; the play type decides the initial icon and whether
        // the quit button is enabled (only for sequential playback).
        playtimes = (int) SPUtils.get(getContext(), "playtimes", 3);
        playType = SPUtils.get(getContext(), "playTypeName", "顺序播报").toString();
        listenDictationPlayTip.setText("当前每隔" + internal + "秒播放1次，共播放" + playtimes + "次");
        listenDictationPlayType.setText("播报方式为" + playType);
        listenDictationPlayTvType.setText(playType);

        if (playType.equals("顺序播报")) {
            Glide.with(getContext()).load(R.drawable.ic_playinorder).into(listenDictationPlayIvType);
            listenDictationQuit.setEnabled(true);
            listenDictationQuit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_blue_radius_25));
        } else {
            Glide.with(getContext()).load(R.drawable.ic_shuffleplayback).into(listenDictationPlayIvType);
            listenDictationQuit.setEnabled(false);
            listenDictationQuit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gray_radius_25));
        }
        // Bitmap height is fixed at 1280 and width follows the B5 ratio: 1280 * 116 / 164 =
        // 905.37, truncated to 905.
        BG_HEIGHT = 1280;
        BG_WIDTH = (int) (BG_HEIGHT * (B5_WIDTH / B5_HEIGHT) / 1.0);
        // The draw view gets the exact bitmap size used later for saving, so redrawn strokes land
        // at the same pixels.
        penDrawView = new PenDrawView(this);
        //宽高要与存储的原尺寸保持一致
        penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
        penDrawView.setBackground(getResources().getDrawable(R.drawable.linstwriting));
        penDrawView.initDraw();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        drawlayout.addView(penDrawView, layoutParams);

        // The ServiceConnection must exist before any bindService call below or in showHint.
        initService();

        gattServiceIntent = new Intent(this, BluetoothLEService.class);
        // An empty stored address means no pen was ever chosen, so the user is asked to pick one;
        // otherwise the stored pen is checked with the server before binding.
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
        if (oldenAddress.equals("")) {
            showHint(1);
        } else {

            CommonApi.appPenAction(getContext(), oldenAddress, new OnActionListener() {
                @Override
                public void onSuccess(String action, Object value) {
                    //先连接笔
                    penAddress = oldenAddress;
                    Map map = JSONUtil.parseJSONToMap(value.toString());
                    // Only a response code of "0" lets the service bind; any other code shows the
                    // unauthorized-pen toast and nothing connects.
                    if (map.get("code").equals("0")) {
                        isBind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
                    } else {
                        MsgUtil.showToastFailure(getContext(), "未经授权的笔，请联系客服");
                    }

                }
            });

        }
    }

    /**
     * Prompts for a pen, but only while none has been chosen in this screen. a == 1 is the "no pen
     * bound" wording; any other value is the "default pen not switched on" wording with the
     * current address.
     */
    private void showHint(int a) {
        if (!isConnected) {
            String title1 = "提示";
            String Msg;
            String yesText;
            String noText;
            if (a == 1) {
                Msg = "请先选择您的智能笔绑定";
                yesText = "取消";
                noText = "去绑定";
            } else {
                Msg = "检测到默认智能笔" + penAddress + "暂未开启，请确认智能笔是否打开？";
                yesText = "去开启";
                noText = "切换笔";
            }
            MsgUtil.conform(getContext(), title1, Msg, yesText, noText, new Callback() {
                @Override
                public void onCallback(Object value) {
                    // The selection screen returns a pen address; the old binding is dropped and a
                    // fresh ServiceConnection is created so the new address is used in
                    // onServiceConnected.
                    openActivity(SelectedDeviceActivity.class, new Callback() {
                        @Override
                        public void onCallback(Object value) {
                            penAddress = value.toString();
                            isConnected = true;
                            if (isBind) {
                                unbindService(mServiceConnection);
                            }
                            mServiceConnection = null;
                            initService();
                            isBind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the connection callback. When the service connects, it is initialised (the activity
     * finishes if that fails), connected to penAddress when one is set, and given a listener for
     * pen data.
     */
    private void initService() {
        mServiceConnection = new ServiceConnection() {

            public void onServiceConnected(ComponentName componentName, IBinder service) {
                mService = ((BluetoothLEService.LocalBinder) service).getService();
                Log.d(TAG, "onServiceConnected mService= " + mService);

                if (!mService.initialize()) {
                    finish();
                }
                if (!penAddress.equals(""))
                    mService.connect(penAddress);
                bleManager = PenCommAgent.GetInstance(getApplication());
                mService.setOnDataReceiveListener(new BluetoothLEService.OnDataReceiveListener() {
                    @Override
                    public void onDataReceive(final Dot dot) {
                        // Pen data arrives off the main thread; posting to the UI thread keeps
                        // ProcessDots on the same thread as the code that reads list, jsonArray
                        // and listDots.
                        DictationActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProcessDots(dot);
                            }
                        });
                    }

                    @Override
                    public void onWriteCmdResult(final int i) {
                        DictationActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A write-command result of 96 brings up the "pen not on" hint,
                                // unless the activity is already finishing.
                                if (i == 96 && !isFinishing()) {
                                    showHint(2);
                                }
                            }
                        });
                    }

                    @Override
                    public void onOfflineDataNum(int i) {

                    }

                    @Override
                    public void onOfflineDataReceive(Dot dot) {

                    }

                    @Override
                    public void onReceiveOfflineProgress(int i) {

                    }

                    @Override
                    public void onReceivePenType(String s) {

                    }

                    @Override
                    public void onFinishedOfflineDown(boolean b) {

                    }

                    @Override
                    public void onReceivePenLED(int i) {

                    }

                });
            }

            public void onServiceDisconnected(ComponentName componentName) {
                mService = null;
            }
        };
    }

    /**
     * Comma-separated x and y values of the stroke in progress, in raw pen units, reset after each
     * pen-up.
     */
    String xValue = "";
    String yValue = "";

    /**
     * Converts one pen dot into a drawable point in listDots and into the stroke text in jsonArray
     * used for recognition. Order matters: the raw dot is recorded before the force check, so dots
     * with negative force are still saved but neither drawn nor sent.
     */
    private void ProcessDots(Dot dot) {

        //用来存储当前页的点数据集合
        if (isRecording)
            list.add(dot);
        //笔记本的页码
        pagenumber = dot.PageID;
        //得到力度值
        pointZ = dot.force;
        if (pointZ < 0) return;

        // 得到点的坐标
        int x = dot.x;
        // Pen units are an integer part plus a fraction in hundredths: x = 58, fx = 25 gives
        // 58.25.
        pointX = dot.fx;
        pointX = (float) ((double) pointX / (double) 100.0);
        pointX = ((float) x) + pointX;

        int y = dot.y;
        pointY = dot.fy;
        pointY = (float) ((double) pointY / (double) 100.0);
        pointY = ((float) y) + pointY;

        // Scaling by bitmap size and then dividing by paper size maps the paper onto the bitmap.
        // For Chinese, x = 58 gives 58 * 905 / 116 = 452.5, and y = 82 gives 82 * 1280 / 164 =
        // 640, minus 14 = 626.
        pointX = pointX * (float) BG_WIDTH;
        pointY = pointY * (float) BG_HEIGHT;

        // Any subject other than "语文" uses the English paper size and the smaller vertical offset.
        if ("语文".equals(subject)) {
            pointX = (float) (pointX / B5_WIDTH);
            pointY = (float) (pointY / B5_HEIGHT);
            pointY = (float) (pointY - 14);

        } else {
            pointX = (float) (pointX / EN_WIDTH);
            pointY = (float) (pointY / EN_HEIGHT);
            pointY = (float) (pointY - 4);
        }
        // State passed to Dots: 0 for pen down, 1 for move, 2 for pen up.
        int state = 0;
        // Pen down opens a new stroke map and writes the first value with no leading comma, e.g. x
        // = 10, fx = 50 gives "10.5"; each move then appends ",11.0" and so on.
        if (dot.type == Dot.DotType.PEN_DOWN) {
            jsonPoint = new Hashtable<>();
            xValue = xValue + (dot.x + dot.fx / 100.0);
            yValue = yValue + (dot.y + dot.fy / 100.0);
        }
        if (dot.type == Dot.DotType.PEN_MOVE) {
            state = 1;
            xValue = xValue + "," + (dot.x + dot.fx / 100.0);
            yValue = yValue + "," + (dot.y + dot.fy / 100.0);
        }
        if (dot.type == Dot.DotType.PEN_UP) {
            state = 2; // 从划到不划，抬笔
            xValue = xValue + "," + (dot.x + dot.fx / 100.0);
            yValue = yValue + "," + (dot.y + dot.fy / 100.0);
            // A stroke with no pen-down starts with a comma, which is stripped here so the list
            // parses.
            if (xValue.startsWith(",")) {
                xValue = xValue.substring(1);
            }
            if (yValue.startsWith(",")) {
                yValue = yValue.substring(1);
            }
            // A stroke is added to jsonArray only if a stroke map exists; the strings are reset so
            // the next stroke starts empty.
            if (jsonPoint != null) {
                jsonPoint.put("x", xValue);
                jsonPoint.put("y", yValue);
                jsonArray.add(jsonPoint);
                xValue = "";
                yValue = "";
            }

        }
        Dots dots = new Dots(0, 0, pointX, pointY, pointZ, state, 1, 6, dot.Counter, dot.angle);
        //存储每个页面的笔点
        try {
            // The page's points are grouped by PageID so runPlay can redraw each written page on
            // its own.
            listDots.put(dot.PageID, dots);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取传入参数进入页面
    @Override
    protected void parseParameters(Object paramsObject) {

        // Requires a Boolean under "ishardListening"; "id" and "taskId" become empty strings when
        // absent.
        Map paramsMap = (Map) paramsObject;
        ishardListening = (boolean) paramsMap.get("ishardListening");
        app_knowledge_id = StringUtil.getTrim(paramsMap.get("id"));
        taskId = StringUtil.getTrim(paramsMap.get("taskId"));
        isPlayFinish = (boolean) SPUtils.get(getContext(), "isPlayFinish", true);
        String dic_app_knowledge_id = (String) SPUtils.get(getContext(), "dic_app_knowledge_id", "");
        // A resume is offered only when the saved session belongs to this knowledge id and was not
        // marked finished.
        if (dic_app_knowledge_id.equals(app_knowledge_id)) {
            if (!isPlayFinish) {
                //判断是否正常关闭
                HSHAlertDialog.showDialog(getContext(), "提示", "检测到上一次听写记录，是否继续听写？", "重新开始", "继续上次", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restart: the saved flag is cleared and the play order is rebuilt from
                        // the current lists.
                        dialog.dismiss();
                        isPlayFinish = true;
                        setPalytype();
                        SPUtils.remove(getContext(), "isPlayFinish");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Continue: the remaining questions, their audio and the results so far
                        // are restored from SPUtils.
                        datalist = JSONUtil.parseJSONToList((String) SPUtils.get(getContext(), "datalist", ""));
                        playStringList = JSONUtil.parseJSONToList((String) SPUtils.get(getContext(), "playStringList", ""));
                        questionsAllList = JSONUtil.parseJSONToList((String) SPUtils.get(getContext(), "questionsAllList", ""));
                        String mypath = getExternalFilesDir("MyDate").getAbsolutePath();
                        String path = mypath + "/" + SPUtils.get(getContext(), "fileName", "");
                        File file;
                        Gson gson;
                        String listStr;
                        // Saved dots are replayed through ProcessDots with recording off: list
                        // already holds them from the file, and the replay only rebuilds listDots
                        // for drawing the pages later.
                        if (!SPUtils.get(getContext(), "fileName", "").equals("")) {
                            isRecording = false;
                            file = new File(path);
                            gson = new Gson();
                            listStr = FileUtil.getFileContent(file);
                            list = gson.fromJson(listStr, new TypeToken<List<Dot>>() {
                            }.getType());
                            if (list.size() > 0) {
                                for (Dot dot : list) {
                                    ProcessDots(dot);
                                }
                            }
                        }
                        // The replay also rebuilt strokes of answers already scored; clearing
                        // jsonArray keeps them out of the next recognition request.
                        jsonArray.clear();
                        isRecording = true;
                    }
                });

            }
        } else {
            isPlayFinish = true;
        }

        // Runs whatever the dialog choice, since the dialog does not block.
        checkIsListening(paramsMap);
    }

    /**
     * Chooses the question source: review data passed in, review questions fetched by knowledge
     * id, course questions by knowledge id, or task questions by taskId and the current child id.
     * Each path ends in getQuestionData.
     */
    private void checkIsListening(Map map) {

        if (ishardListening) {

            Mydate = (Map) map.get("dataList");

            if (Mydate != null) {
                Mydate.put("press", "复习听写");
                listenDictationSubtitle.setVisibility(View.GONE);
                getQuestionData(Mydate);

            } else {

                ListenApi.getErrorDictationWorkQuestion(getContext(), app_knowledge_id, new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object value) {

                        getQuestionData((Map) value);
                    }
                });
            }
        } else {
            if (taskId.equals("")) {

                ListenApi.getDictationQuestion(getContext(), app_knowledge_id, new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object value) {

                        getQuestionData((Map) value);
                    }
                });
            } else {

                ListenApi.getPadDictationQuestion(getContext(), taskId, Session.getChildId(),
                        new OnActionListener() {
                            @Override
                            public void onSuccess(String action, Object value) {
                                getQuestionData((Map) value);
                            }
                        });
            }
        }
    }

    /**
     * Fills the question lists from the server map and sets the headers. With a taskId there is
     * one list, "dictation_question"; otherwise Chinese has idiom and character lists and English
     * has word and sentence lists, with the first list active.
     */
    private void getQuestionData(Map listenMap) {
        subject = StringUtil.getTrim(listenMap.get("subject"));
        listenDictationTitle.setText(subject + "(" + listenMap.get("press") + ")");
        if (!taskId.equals("")) {
            // In task mode the four category lists stay empty and the right-hand tab is hidden.
            datalist.addAll((Collection<? extends Map>) listenMap.get("dictation_question"));

            listenDictationTvLeft.setText("听写");
            listenDictationRelRight.setVisibility(View.GONE);
            if (subject.equals("语文")) {
                listenDictationSubtitle.setText(listenMap.get("chapter") + " " + listenMap.get("topic"));
            } else {
                listenDictationIvSwitchLanguage.setVisibility(View.VISIBLE);
                listenDictationSubtitle.setText(StringUtil.getTrim(listenMap.get("chapter")));
            }

        } else {
            if (subject.equals("语文")) {
                cyDataList = (List<Map>) listenMap.get("cy_dictation_question");
                szDataList = (List<Map>) listenMap.get("sz_dictation_question");
                datalist.addAll(cyDataList);
                listenDictationRelRight.setVisibility(View.GONE);
                listenDictationSubtitle.setText(listenMap.get("chapter") + " " + listenMap.get("topic"));
            } else {
                dcDataList = (List<Map>) listenMap.get("dc_dictation_question");
                jxDataList = (List<Map>) listenMap.get("jx_dictation_question");
                datalist.addAll(dcDataList);
                listenDictationTvLeft.setText("单词");
                listenDictationTvRight.setText("句型");
                listenDictationIvSwitchLanguage.setVisibility(View.VISIBLE);
                listenDictationSubtitle.setText(StringUtil.getTrim(listenMap.get("chapter")));
            }
        }

        // Outside review, the active list is copied to originalList and the play order is built
        // unless a resumed session is pending. In review, the first non-empty category in the
        // order idiom, character, word, sentence is selected.
        if (!ishardListening) {
            originalList.addAll(datalist);
            if (isPlayFinish) {
                setPalytype();
            }
        } else if (!compareEquals(cyDataList.size(), 0)) {
            //复习听写时选择有题目的听写类型
            selectListenType(R.id.listen_dictation_rel_left);
        } else if (!compareEquals(szDataList.size(), 0)) {
            selectListenType(R.id.listen_dictation_rel_right);
        } else if (!compareEquals(dcDataList.size(), 0)) {
            selectListenType(R.id.listen_dictation_rel_left);
        } else if (!compareEquals(jxDataList.size(), 0)) {
            selectListenType(R.id.listen_dictation_rel_right);
        }
    }

    /**
     * Plain integer equality, used for the size checks that decide whether a dictation has
     * started.
     */
    private static boolean compareEquals(int a, int b) {
        return a == b;
    }

    /**
     * Builds the play order. It only acts while datalist and originalList have the same size, i.e.
     * before any question is answered. Random mode shuffles datalist in place; sequential mode
     * copies originalList back.
     */
    private void setPalytype() {
        if (compareEquals(datalist.size(), originalList.size())) {
            if (!playType.equals("顺序播报")) {
                Collections.shuffle(datalist);
            } else {
                datalist.clear();
                datalist.addAll(originalList);
            }
            // playStringList is rebuilt to stay index-parallel to datalist: entry 0 is the audio
            // of the current question. Chinese always uses "audio"; English uses "audio_en" when
            // isEnglish is set.
            playStringList.clear();
            for (Map datalistmap : datalist) {
                if (subject.equals("语文")) {
                    playStringList.add(StringUtil.getTrim(datalistmap.get("audio")));
                } else {
                    if (isEnglish) {
                        playStringList.add(StringUtil.getTrim(datalistmap.get("audio_en")));
                    } else {
                        playStringList.add(StringUtil.getTrim(datalistmap.get("audio")));
                    }
                }
            }
        } else {
            MsgUtil.showMsg(getContext(), "您正在听写中，请完成本次听写后更改播报方式");
        }
    }

    //开启计时器
    private MediaManager.MediaManagerListener mediaManagerListener = new MediaManager.MediaManagerListener() {
        // Called when one play of the current audio ends. With playtimes = 3, a press plays once,
        // then 3 → 2 schedules a replay, 2 → 1 schedules another, and 1 → 0 resets the play
        // button, so there are three plays in all.
        @Override
        public void OnComplet() {
            playtimes--;
            if (playtimes > 0) {
                // The replay waits internal seconds, e.g. internal = 3 gives a 3000 ms countdown
                // with 1000 ms ticks.
                mTimer = new CountDownTimer(internal * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        isFinishing();
                    }

                    @Override
                    public void onFinish() {
                        // If the replay throws, for example because no audio is left, the button
                        // falls back to the play state instead of crashing.
                        try {
                            MediaManager.playSound(playStringList.get(0), mediaManagerListener);
                        } catch (Exception e) {
                            listenDictationPlayIvPlay.setImageResource(R.drawable.ic_dictation_play);
                            isPlay = false;
                        }

                    }
                };
                mTimer.start();

            } else if (playtimes == 0) {
                listenDictationPlayIvPlay.setImageResource(R.drawable.ic_dictation_play);
                isPlay = false;
            }
        }

        // Cancelling the timer stops a scheduled replay from starting while playback is paused.
        @Override
        public void OnPause() {
            isPaused = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
        }

        @Override
        public void OnResume() {
            isPaused = false;
        }
    };

    //切换听写类型
    @OnClick({R.id.listen_dictation_rel_left, R.id.listen_dictation_rel_right})
    public void onSelectType(View view) {
        // A review loaded from the server cannot switch type. Otherwise switching is allowed only
        // before the first answer; onSwitchLanguage(null) rebuilds the audio list without toggling
        // the language.
        if (ishardListening && Mydate == null) {
            MsgUtil.showMsg(getContext(), "重新听写中，无法切换类型");
        } else {
            if (compareEquals(datalist.size(), originalList.size())) {
                selectListenType(view.getId());
                onSwitchLanguage(null);
            } else {
                MsgUtil.showMsg(getContext(), "您正在听写中，请完成本次听写后更改听写类型");
            }
        }
    }

    //选择听写类型并重新生成播放列表
    private void selectListenType(int viewId) {
        // Resets both lists, highlights the chosen tab (the left tab keeps both at normal scale,
        // the right tab enlarges itself and shrinks the left), then refills from the matching
        // category and stops any playback.
        originalList.clear();
        datalist.clear();
        switch (viewId) {
            case R.id.listen_dictation_rel_left:
                isSelect = 0;
                ViewCompat.animate(listenDictationRelLeft).setDuration(200).scaleX(1).scaleY(1).start();
                ViewCompat.animate(listenDictationRelRight).setDuration(200).scaleX(1).scaleY(1).start();
                listenDictationTvLeft.setTextColor(Color.parseColor("#0088FF"));
                listenDictationTvRight.setTextColor(Color.parseColor("#979797"));
                if (subject.equals("语文")) {
                    originalList.addAll(cyDataList);
                } else {
                    originalList.addAll(dcDataList);
                }
                break;
            case R.id.listen_dictation_rel_right:
                isSelect = 1;
                ViewCompat.animate(listenDictationRelRight).setDuration(200).scaleX((float) 1.25).scaleY((float) 1.25).start();
                ViewCompat.animate(listenDictationRelLeft).setDuration(200).scaleX((float) 0.8).scaleY((float) 0.8).start();
                listenDictationTvLeft.setTextColor(Color.parseColor("#979797"));
                listenDictationTvRight.setTextColor(Color.parseColor("#0088FF"));
                if (subject.equals("语文")) {
                    originalList.addAll(szDataList);
                } else {
                    originalList.addAll(jxDataList);
                }
                break;
            default:
                break;
        }
        isPlay = false;
        isPaused = false;
        MediaManager.release();
        listenDictationPlayIvPlay.setImageResource(isPlay ? R.drawable.ic_dictation_pause : R.drawable.ic_dictation_play);
        // The lists are equal in size again here, so setPalytype passes its guard and reapplies
        // shuffle or order.
        datalist.addAll(originalList);
        setPalytype();
    }

    //设置听写
    @OnClick(R.id.listen_dictation_play_layout)
    public void onSetting() {
        // The settings screen reports back through the callback; interval and play count are then
        // reread from the same SPUtils keys initView uses.
        NavigatorUtil.openActivity(getContext(), DictationPlaySettingActivity.class, new Callback() {
            @Override
            public void onCallback(Object value) {
                internal = (int) SPUtils.get(getContext(), "internal", 3);
                playtimes = (int) SPUtils.get(getContext(), "playtimes", 3);
                listenDictationPlayTip.setText("当前每隔" + internal + "秒播放1次，共播放" + playtimes + "次");
            }
        });

    }

    //切换播放类型
    @OnClick(R.id.listen_dictation_play_iv_type)
    public void onPlayTypeSelect() {

        // The play mode can only change before the first answer. The quit button is enabled only
        // in sequential mode, and the choice is saved under the key initView reads.
        if (compareEquals(datalist.size(), originalList.size())) {
            if (playType.equals("顺序播报")) {
                playType = "随机播报";
                Glide.with(getContext()).load(R.drawable.ic_shuffleplayback).into(listenDictationPlayIvType);
                listenDictationQuit.setEnabled(false);
                listenDictationQuit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gray_radius_25));
            } else {
                playType = "顺序播报";
                Glide.with(getContext()).load(R.drawable.ic_playinorder).into(listenDictationPlayIvType);
                listenDictationQuit.setEnabled(true);
                listenDictationQuit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_blue_radius_25));
            }
            setPalytype();
            SPUtils.put(getContext(), "playTypeName", playType);
            listenDictationPlayType.setText("播报方式为" + playType);
            listenDictationPlayTvType.setText(playType);

        } else {
            MsgUtil.showMsg(getContext(), "您正在听写中，请完成本次听写后更改播报方式");
        }
    }

    //中英文切换
    @OnClick(R.id.listen_dictation_iv_switch_language)
    public void onSwitchLanguage(View view) {
        // A null view means an internal call: the language stays as it is, but the audio list is
        // rebuilt and playback stopped.
        if (view != null) {
            isEnglish = !isEnglish;
            listenDictationIvSwitchLanguage.setImageResource(isEnglish ? R.drawable.ic_dictation_exchange_en : R.drawable.ic_dictation_exchange_ch);
            MsgUtil.showToastSuccess(getContext(), isEnglish ? "切换为英文模式" : "切换为中文模式");
        }

        // Unlike setPalytype, this picks "audio_en" or "audio" by isEnglish whatever the subject.
        playStringList.clear();
        if (isEnglish) {
            for (Map datalistmapEN : datalist) {
                playStringList.add(StringUtil.getTrim(datalistmapEN.get("audio_en")));
            }
        } else {
            for (Map datalistmap : datalist) {
                playStringList.add(StringUtil.getTrim(datalistmap.get("audio")));
            }
        }
        isPlay = false;
        isPaused = false;
        MediaManager.release();
        listenDictationPlayIvPlay.setImageResource(isPlay ? R.drawable.ic_dictation_pause : R.drawable.ic_dictation_play);
    }

    //播放和暂停
    @OnClick(R.id.listen_dictation_play_iv_play)
    public void onPlay() {

        try {
            // A pending replay is cancelled and the play count reloaded, so each press starts a
            // fresh set of repeats.
            if (mTimer != null) {
                mTimer.cancel();
            }
            playtimes = (int) SPUtils.get(getContext(), "playtimes", 3);
            internal = (int) SPUtils.get(getContext(), "internal", 3);
            isPlay = !isPlay;
            listenDictationPlayIvPlay.setImageResource(isPlay ? R.drawable.ic_dictation_pause : R.drawable.ic_dictation_play);

            if (isPlay) {
                // After a pause the current audio resumes; otherwise the head of playStringList
                // starts from the beginning.
                if (isPaused) {
                    MediaManager.resume();
                } else {
                    MediaManager.playSound(playStringList.get(0), mediaManagerListener);
                }
            } else {
                MediaManager.pause();
            }

        } catch (Exception e) {
            // On failure, such as an empty list, the toggle is undone so the button matches the
            // real state.
            isPlay = !isPlay;
            listenDictationPlayIvPlay.setImageResource(isPlay ? R.drawable.ic_dictation_pause : R.drawable.ic_dictation_play);
            MsgUtil.showToastFailure(getContext(), "播放失败请检查数据是否正确");
        }

    }

    //上一题
    @OnClick(R.id.listen_dictation_play_iv_previous)
    public void onPlayPrevious() {

    }

    //下一题
    @OnClick(R.id.listen_dictation_play_iv_next)
    public void onPlayNext() {
        // With more than one audio left the current answer is submitted and play continues; with
        // one or none it is treated as the last question and the controls are hidden.
        if (playStringList.size() > 1) {
            onClickNext(false);
        } else {
            listenDictationQuit.setVisibility(View.GONE);
            listenDictationPlayLayout.setVisibility(View.GONE);
            listenDictationPlayType.setVisibility(View.GONE);
            listenDictationPlayTip.setText("正在检查答案，请不要退出");
            onClickNext(true);
        }
    }

    /**
     * Scores the current question from the recognised pen text and moves to the next one. Strokes
     * are required except for the last question, which may be blank.
     */
    private void onClickNext(final boolean lastQuestion) {
        if (jsonArray.size() > 0 || lastQuestion) {
            // From here on the session counts as unfinished, so onBack and onDestroy persist its
            // state.
            isPlayFinish = false;
            showLoading();
            //异步得到每一种听写的答题结果
            getPenText(new OnActionListener() {
                @Override
                public void onSuccess(String action, Object value) {

                    closeLoading();

                    try {
                        Map questionsAllMap = new HashMap();
                        questionsAllMap.put("question_id", StringUtil.getTrim(((Map) datalist.get(0)).get("app_dictation_question_id")));
                        // When is_trim is "是", the symbol-filtered text is stored as it is;
                        // otherwise it is trimmed. Scoring always compares the trimmed text: equal
                        // to the answer gives state "1", anything else "2".
                        if (((Map) datalist.get(0)).get("is_trim").equals("是")) {
                            questionsAllMap.put("user_fill", StringUtil.getFilterSymbol(value));
                        } else {
                            questionsAllMap.put("user_fill", StringUtil.getFilterSymbol(value).trim());
                        }
                        questionsAllMap.put("answer", StringUtil.getTrim(((Map) datalist.get(0)).get("answer")));
                        if (StringUtil.getFilterSymbol(value).trim().equals(StringUtil.getTrim(((Map) datalist.get(0)).get("answer")))) {
                            questionsAllMap.put("answer_state", "1");
                        } else {
                            questionsAllMap.put("answer_state", "2");
                        }
                        // The page is the one from the most recent pen dot, which later links this
                        // result to its page image.
                        questionsAllMap.put("page", pagenumber + "");
                        questionsAllList.add(questionsAllMap);
                        jsonArray.clear();
                        // The head of both parallel lists is removed, so index 0 now names the
                        // next question.
                        if (playStringList.size() > 0) {
                            playStringList.remove(0);
                            datalist.remove(0);
                        }

                        // isPlay is set false so the onPlay call in finally toggles it to true and
                        // starts the new head.
                        isPaused = false;
                        isPlay = false;
                    } catch (Exception e) {
                        // If building the record throws, for example when is_trim is missing, the
                        // question is recorded as "未填写" with state "2" so the session can still
                        // move on.
                        Map questionsAllMap = new HashMap();
                        questionsAllMap.put("question_id", StringUtil.getTrim(((Map) datalist.get(0)).get("app_dictation_question_id")));

                        questionsAllMap.put("user_fill", "未填写");
                        questionsAllMap.put("answer", StringUtil.getTrim(((Map) datalist.get(0)).get("answer")));

                        questionsAllMap.put("answer_state", "2");

                        questionsAllMap.put("page", pagenumber + "");
                        questionsAllList.add(questionsAllMap);
                        jsonArray.clear();
                        if (playStringList.size() > 0) {
                            playStringList.remove(0);
                            datalist.remove(0);
                        }

                        isPaused = false;
                        isPlay = false;

                    } finally {
                        if (lastQuestion) {
                            // Each distinct written page gets one rendering task; numberOfPage
                            // counts them so the handler knows when every image is saved.
                            dotsPage = removedup(list);
                            threadPoolManager = ThreadPoolManager.newInstance();
                            for (Dot dot : dotsPage) {

                                numberOfPage++;
                                SellTicket sellTicket = new SellTicket();
                                sellTicket.setData(dot.PageID);
                                threadPoolManager.addExecuteTask(sellTicket);
                            }
                        } else {
                            onPlay();
                        }

                    }
                }
            });
        } else {
            MsgUtil.showMsg(getContext(), "听写笔迹不能为空");
        }
    }

    /**
     * Hands the stored points of one page to the draw view and starts its playback.
     */
    public void runPlay(int a) {
        final List<Dots> listDotsss = listDots.get(a);
        penDrawView.setListDots(listDotsss);
        penDrawView.play();
    }

    //将整个布局内容保存为图片
    public static Bitmap createBitmap(ViewGroup listView, int width, int height) {
        // Measuring and laying out with exact specs gives the view group its size without it being
        // on screen.
        listView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        int measuredWidth = listView.getMeasuredWidth();
        int measuredHeight = listView.getMeasuredHeight();

        listView.layout(0, 0, measuredWidth, measuredHeight);

        Bitmap bitmap;
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).getHeight();
        }
        // RGB_565 has no alpha, so the white fill below is the background wherever the views draw
        // nothing.
        bitmap = Bitmap.createBitmap(listView.getWidth(),
                height, Bitmap.Config.RGB_565);

        //创建白底画布
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        listView.draw(c);  //将布局中的控件绘制到画布上
        return bitmap;     //返回该Bitmap图片
    }

    //保存至本地
    public String saveImageToGallery(Context context, Bitmap bmp) {

        // Writes into the app's external files directory "MyDate", creating it if needed; the name
        // has a millisecond timestamp.
        String mypath = getContext().getExternalFilesDir("MyDate").getAbsolutePath();
        // 首先保存图片
        File fileDir = new File(mypath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName = "Screen_" + System.currentTimeMillis() + ".jpg";
        File file = new File(fileDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Returns null if compression or any write fails; otherwise returns the absolute path
            // of the JPEG.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    // 异步任务去执行
    class SellTicket implements Runnable {
        /**
         * Page to render; setData must be called before the task is submitted.
         */
        int page;

        public void setData(int page) {
            this.page = page;
        }


        @Override
        public void run() {
            saveOrTake(page);
        }
    }

    /**
     * Posts the strokes of the current answer for recognition. The parsed response's "code" and
     * "data" are passed on as strings; unparsable output becomes an empty map, so the listener is
     * still called.
     */
    private void getPenText(final OnActionListener actionListener) {
        Map PostParameters = new Hashtable();
        PostParameters.put("viewSizeHeight", 1900);
        PostParameters.put("viewSizeWidth", 2300);
        PostParameters.put("applicationKey", "YOUR_APPLICATION_KEY");
        PostParameters.put("scriptType", "Text");
        PostParameters.put("languages", "zh_CN");
        PostParameters.put("macAddress", StringUtil.getTrim(penAddress));
        // jsonArray holds one map per completed stroke, with comma-separated "x" and "y" strings.
        PostParameters.put("penData", jsonArray);
        HTTPAction.post(DictationActivity.this, "http://hwrapi.pencloud.cn:8899/script", PostParameters, true,
                new OnPostListener() {

                    @Override
                    public void onSuccess(Object obj) {
                        Map map = null;
                        try {
                            String value = StringUtil.getTrim(obj);
                            map = JSONUtil.parseJSONToMap(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (map == null) {
                            map = new HashMap();
                        }
                        actionListener.onSuccess(StringUtil.getTrim(map.get("code")), StringUtil.getString(map.get("data")));
                    }
                });
    }

    //提前结束听写
    @OnClick(R.id.listen_dictation_quit)
    public void onQuit() {
        // Early finish is offered only once at least one answer is recorded. Confirming stops
        // playback and the replay timer and submits the current question as the last.
        if (questionsAllList.size() > 0) {
            MsgUtil.conform(getContext(), "当前听写还未完成，是否提前结束听写？", new Callback() {

                @Override
                public void onCallback(Object value) {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    MediaManager.pause();
                    listenDictationPlayLayout.setVisibility(View.GONE);
                    listenDictationQuit.setVisibility(View.GONE);
                    listenDictationPlayType.setVisibility(View.GONE);
                    listenDictationPlayTip.setText("正在检查答案，请不要退出");
                    onClickNext(true);

                }
            });
        }
    }

    // 重新设置synchronized  单线程的
    public synchronized void saveOrTake(int page) {
        // Runs on the thread pool, and synchronized lets only one page load at a time. Glide's
        // submit().get() blocks until the background bitmap is ready, which is why this work is
        // kept off the main thread; skipping both caches gives each page its own bitmap.
        try {
            //将图片转成Bitmap
            Bitmap bitmap = Glide.with(getContext())
                    .asBitmap()
                    .load(subject.equals("语文") ? R.drawable.linstwriting : R.drawable.engwriting)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .submit()
                    .get();
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            // View changes must happen on the main looper, so the page and its background go to
            // MyHandler as message 1.
            Message pagemessage = myHandler.obtainMessage();

            Map map = new HashMap();
            map.put("page", page);
            map.put("drawable", drawable);
            pagemessage.arg1 = 1;
            pagemessage.obj = map;
            pagemessage.sendToTarget();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads all saved page images in one call; on success the returned relPath values, in
     * response order, become pathlist and message 2 starts saving the work.
     */
    private void uploadBaseMap(List<String> list) {
        try {
            HttpConnectionAsyncTask task = new HttpConnectionAsyncTask();
            //上传文件
            task.uploadFiles("app", list, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onProgress(Integer value) {
                }

                @Override
                public void onIndexProgress(Integer index, Integer all, Integer progress) {
                }

                @Override
                public void onSuccess(String json) {
                    List<Map> relPathlist = JSONUtil.parseJSONToList(json);
                    //取到json数组，也就是url的图片集合
                    pathlist = new ArrayList<>();
                    for (Map map : relPathlist) {
                        pathlist.add("" + map.get("relPath"));
                    }
                    Message pagemessage = myHandler.obtainMessage();
                    pagemessage.arg1 = 2;
                    pagemessage.sendToTarget();
                }

                @Override
                public void onError(String error) {
                    // Upload errors come back off the main thread, so the failure text is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listenDictationPlayTip.setText("上传失败");
                            MsgUtil.showToastFailure(getContext(), "操作失败");
                        }
                    });
                }
            });
        } catch (Exception e) {
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }

    //跳转听写检查
    private void openCheckListen(final Map map) {
        // Fetches the saved work by the returned work_id and opens the check screen with the
        // results, subject, image URLs and work id, then closes this screen.
        ListenApi.getDictationWork(getContext(), StringUtil.getTrim(map.get("work_id")), new OnActionListener() {
            @Override
            public void onSuccess(String action, Object value) {
                Map WorkMap = new Hashtable();
                WorkMap.put("questionsAllList", value);
                WorkMap.put("subject", subject);
                WorkMap.put("urlList", pathlist);
                WorkMap.put("workid", StringUtil.getTrim(map.get("work_id")));

                NavigatorUtil.openActivity(getContext(), CheckListenActivity.class, WorkMap);
                finish();
            }
        });
    }

    /**
     * Drives the end of a session on the main thread. Message 1 draws a page and queues message 3,
     * message 3 snapshots the drawing and saves it, and message 2 comes after the upload and saves
     * the work.
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 == 1) {
                //线程之间的传值
                Map pagemap = (Map) msg.obj;
                Drawable CurrentArrivalMessage = (Drawable) pagemap.get("drawable");
                // Each page is drawn over the background loaded for it, then redrawn from
                // listDots.
                penDrawView.setBackground(CurrentArrivalMessage);
                runPlay(Integer.parseInt(StringUtil.getTrim(pagemap.get("page"))));
                // The snapshot is posted as a separate message instead of being taken inline.
                Message pagemessage = myHandler.obtainMessage();
                pagemessage.arg1 = 3;
                pagemessage.sendToTarget();
            } else if (msg.arg1 == 2) {
                // Pages and images are paired by position: pathlist.get(i) is taken as the image
                // of dotsPage.get(i), and each result with that page number gets its URL as
                // draw_question_bg.
                for (Map map : questionsAllList) {
                    for (int i = 0; i < dotsPage.size(); i++) {
                        if (Integer.parseInt(StringUtil.getTrim(map.get("page"))) == dotsPage.get(i).PageID) {
                            map.put("draw_question_bg", pathlist.get(i));
                        }
                    }
                }
                // All recorded dots are sent as JSON with the work; the save goes to the course
                // API when there is no taskId, otherwise to the task API.
                String json = new Gson().toJson(list);
                if (taskId.equals("")) {
                    ListenApi.saveDictationWork(getContext(), pathlist, questionsAllList, json, app_knowledge_id, new OnActionListener() {
                        @Override
                        public void onSuccess(String action, Object value) {
                            // A successful save ends the session, so the resume markers are
                            // removed.
                            isPlayFinish = true;
                            SPUtils.remove(getContext(), "isPlayFinish");
                            SPUtils.remove(getContext(), "dic_app_knowledge_id");
                            Map map = JSONUtil.parseJSONToMap(StringUtil.getTrim(value));
                            openCheckListen(map);
                        }
                    });
                } else {
                    ListenApi.savePadDictationWork(getContext(), pathlist, questionsAllList, json, taskId, new OnActionListener() {
                        @Override
                        public void onSuccess(String action, Object value) {
                            isPlayFinish = true;
                            SPUtils.remove(getContext(), "isPlayFinish");
                            SPUtils.remove(getContext(), "dic_app_knowledge_id");
                            Map map = JSONUtil.parseJSONToMap(StringUtil.getTrim(value));
                            openCheckListen(map);
                        }
                    });
                }

            } else if (msg.arg1 == 3) {
                // The whole drawing layout, background and strokes, is captured at the fixed
                // bitmap size.
                Bitmap listViewBitmap = DictationActivity.createBitmap(drawlayout, BG_WIDTH, BG_HEIGHT);
                String path = saveImageToGallery(getContext(), listViewBitmap);
                // On a save failure this page is never added to listPath, so the count never
                // reaches numberOfPage and the upload does not start.
                if (path == null) {
                    listViewBitmap.recycle();
                    listenDictationPlayTip.setText("上传失败");
                    MsgUtil.showToastFailure(getContext(), "操作失败");
                    return;
                }
                listPath.add(path);

                // The upload starts only after every page image is saved.
                if (compareEquals(listPath.size(), numberOfPage)) {
                    uploadBaseMap(listPath);
                }
                listViewBitmap.recycle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity is finishing, the pen service is unbound, disconnected, closed and
        // stopped here.
        if (isFinishing() && mService != null) {
            if (isBind) {
                unbindService(mServiceConnection);
                isBind = false;
            }
            mService.disconnect();
            mService.close();
            mService.stopSelf();
            mService = null;

        }
    }

    //返回事件
    @Override
    public void onBackPressed() {
        // Back goes through onBack so an unfinished session's dots are written before finishing.
        onBack(null);
        return;
    }

    //记录当前页面的状态
    @Override
    protected void onBack(View v) {
        // The raw dots are written to a text file whose name is stored under "fileName", which the
        // continue path in parseParameters reads and replays.
        if (!isPlayFinish) {
            String json = new Gson().toJson(list);
            String fileName = FileUtil.writeTxtToFile(getContext(), json);
            SPUtils.put(getContext(), "fileName", fileName);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // An unfinished session saves its flag, remaining questions, audio, results, knowledge id
        // and pending strokes for the resume dialog.
        if (!isPlayFinish) {
            SPUtils.put(getContext(), "isPlayFinish", false);

            String datalists = JSONUtil.toJSONString(datalist);
            String playStringLists = JSONUtil.toJSONString(playStringList);
            String questionsAllLists = JSONUtil.toJSONString(questionsAllList);
            SPUtils.put(getContext(), "datalist", datalists);
            SPUtils.put(getContext(), "playStringList", playStringLists);
            SPUtils.put(getContext(), "questionsAllList", questionsAllLists);
            SPUtils.put(getContext(), "dic_app_knowledge_id", app_knowledge_id);
            SPUtils.put(getContext(), "jsonArray", jsonArray);
        }

        MediaManager.release();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removing queued messages stops pending renders or saves from touching views after
        // destruction.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);// 删除handler所有消息
        }

        if(bleManager != null)
            bleManager.disconnect(penAddress);
        if (isBind) {
            unbindService(mServiceConnection);
        }
        // listDots is static, so it must be cleared here or the next instance would draw this
        // session's strokes.
        listDots.clear();
        if (mService != null) {
            mService.stopSelf();
            mService = null;
        }
        penDrawView.destroy();

        //手动回收内存
        System.gc();
    }

    //去除重复的
    public static List<Dot> removedup(List<Dot> list) {
        // Keeps one Dot per PageID, OwnerID and BookID. LinkedHashMap keeps the first-seen order,
        // but a later dot replaces the value: pages 5, 5, 7, 5 give [last page-5 dot, page-7 dot].
        Map<String, Dot> temp = new LinkedHashMap<String, Dot>();
        for (Dot i : list) {
            temp.put(i.PageID + "|" + i.OwnerID + "|" + i.BookID, i);
        }
        List<Dot> result = new ArrayList<>();
        for (Map.Entry<String, Dot> entry : temp.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }
    /**
     * Completed strokes of the current answer, sent by getPenText and cleared after each question.
     */
    List jsonArray = new ArrayList();
    /**
     * Stroke map being built; created on pen down and added to jsonArray on pen up.
     */
    Map<String, String> jsonPoint  = null;


}
