/*
 * Shows one error-book question together with its saved correction images, and lets the user write
 * a new correction with a Bluetooth smart pen. getData fetches the question background, draws
 * numbered item boxes on it and crops the question band into titleBitmap for the list header; in
 * parallel it loads the correction paths into reviseList. Pen dots from BluetoothLEService flow
 * through ProcessDots into penDrawView, which sits inside a two-page popup. Save crops the ink
 * into halves, writes and uploads them, then posts the updated list; a mastery popup and then an
 * error-reason popup follow. Horizontal swipes on the grid switch the question id and rerun
 * getData.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.api.ErrorBookApi;
import com.jallevel.yijianapp.bluetooth.activities.SelectedDeviceActivity;
import com.jallevel.yijianapp.bluetooth.model.Dots;
import com.jallevel.yijianapp.bluetooth.services.BluetoothLEService;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.errorbook.adapter.ReviseAdapter;
import com.jallevel.yijianapp.errorbook.adapter.ReviseErrorAdapter;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.errorbook.utils.ShareUtils;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenCommAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 错题订正
 */
public class ErrorBookReviseActivity extends BaseActivity {

    /**
     * ButterKnife binds this in createContentView. It shows correction thumbnails in a two-column
     * grid under the question header.
     */
    @BindView(R.id.error_book_revise_recycle)
    RecyclerView errorBookReviseRecycle;

    /**
     * A new header is inflated on every getData call. Swipe handlers remove the old header before
     * reloading, so only one header is shown at a time.
     */
    private View headerView;
    /**
     * Holds the cropped question image without any stitched neighbour. It is shown on the first
     * page of the writing popup, and it is recycled on question switches and in onDestroy.
     */
    Bitmap titleBitmap;

    /**
     * Receives either titleBitmap or the stacked image that loadImage builds.
     */
    private ImageView errorBookReviseImgCorrectAnswer;
    /**
     * Holds the correction image paths as returned by the server. It is cleared and refilled by
     * getRevise, gets uploaded paths prepended, and is sent whole by saveRevise.
     */
    private List reviseList = new ArrayList<>();
    ReviseAdapter reviseAdapter;
    /**
     * Set true once the server approves the stored pen or the user picks one in
     * SelectedDeviceActivity. It is cleared only when the service reports result 0x60. When false,
     * tapping start shows the pen prompt instead of the popup.
     */
    boolean isConnected = false;           //是否连接
    /**
     * Filled in initView from the display size. Pen scaling, canvas layout and popup sizes are all
     * derived from these values.
     */
    int mHeight, mWidth;                   //屏幕宽高
    /**
     * This is a pen-space y threshold. Ink above it marks the top half for cropping and ink below
     * it marks the end half; a dot exactly at 68 marks neither.
     */
    int cuttingPointY = 68;
    /**
     * These are the pen-space divisors ProcessDots uses to map pen x and y onto the on-screen
     * canvas.
     */
    int A5_WIDTH = 98;
    int A5_HEIGHT = 139;
    /**
     * These flags record which halves received ink. They decide which crops Save produces, and
     * they are reset on Cancel and after a successful upload.
     */
    boolean iscropTop = false;
    boolean iscropEnd = false;
    /**
     * Holds the return value of the last bindService call. It decides whether unbindService is
     * called later.
     */
    boolean isBind = false;
    /**
     * This is the coordinate space of the question coordinates sent by the server. It is replaced
     * by code_width and code_height on every detail response, and falls back to 116 x 164 when
     * either of those is zero.
     */
    private int PA_WIDTH = 116;
    private int PA_HEIGHT = 164;
    /**
     * Set true when the writing popup is dismissed or the question changes, so the next show
     * rebuilds it. createOnlinePop sets it back to false.
     */
    private boolean isdismiss = false;
    private List<String> urllist = new ArrayList<>();

    /**
     * popupChoose is reassigned first by the mastery popup and then by the reason popup. Each
     * dismiss call therefore acts on whichever of them was created last.
     */
    private PopupLayout popupChoose, popupOnlineLayout;
    /**
     * Each createOnlinePop creates a new canvas. The old one is destroyed on Cancel, after an
     * upload and in onDestroy.
     */
    private PenDrawView penDrawView;
    /**
     * After ProcessDots runs, pointX and pointY hold canvas pixel coordinates, while gpointX and
     * gpointY keep the unscaled pen coordinates.
     */
    private float pointX, pointY, gpointX, gpointY;
    private int pointZ;
    String app_error_question_id;                 //问题科目id
    /**
     * Both ids come from the getRevise response. A swipe acts only when StringUtil.isNull says the
     * matching id is present.
     */
    String next_error_question_id;                 //下一个问题科目id
    String pre_error_question_id;                 //上一个问题科目id

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected or on teardown.
     */
    private BluetoothLEService mService = null;
    /**
     * penAddress takes the stored address only after the server approves it, or takes the device
     * the user picked. oldenAddress is the address read from SPUtils for the current user.
     */
    private String penAddress;
    private String oldenAddress;
    /**
     * initService rebuilds this connection. It must exist before any bindService call, which is
     * why initData and the device-picker callback call initService first.
     */
    private ServiceConnection mServiceConnection;
    /**
     * Built in initData and reused for every later bind, including rebinds after the user switches
     * pens.
     */
    Intent gattServiceIntent;
    /**
     * The three mastery radio buttons read indexes 0, 1 and 2 of this list. It is only read after
     * a save completes, which is long after createContentView has filled it.
     */
    List<String> graspIdList = new ArrayList<>();
    /**
     * These lists come from the same asset key and are aligned by position. setReason shows the
     * names and sends the id found at the same index.
     */
    List<String> errorIdreasonList = new ArrayList<>();
    List<String> errorNamereasonList = new ArrayList<>();
    /**
     * Obtained in onServiceConnected. onDestroy uses it to disconnect the pen.
     */
    private PenCommAgent bleManager;

    @Override
    protected String getActivityStringTitle() {
        return "错题订正";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_errorbook_revise_activity);
        ButterKnife.bind(this);
        // The order matters. ButterKnife must bind the recycler before initView configures it, and
        // initView creates reviseAdapter, which getData needs for its header. The question id is
        // read just before getData, which passes it to both requests.
        initView();
        initData();
        app_error_question_id = getIntent().getStringExtra("app_error_question_subject_id");
        getData();
        // Mastery ids loaded from assets; they are only needed once the mastery popup appears.
        graspIdList = CommUtils.getTheListOfAssetsUtilIdAll("task.grasp");
    }

    /**
     * 获取数据
     */
    private void getData() {
        // getData sends two independent requests, and their callbacks can arrive in either order.
        // One fills the header image; the other fills reviseList and the neighbour ids.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.work_errorbook_revise_item_headerview, null);
        errorBookReviseImgCorrectAnswer = headerView.findViewById(R.id.error_book_revise_img_correct_answer);
        TextView errorBookReviseTextStart = headerView.findViewById(R.id.error_book_revise_text_start);
        //开始订正
        errorBookReviseTextStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected) {
                    // The popup is rebuilt when it was never built, when the last one was
                    // dismissed, or when its title image was released on a question switch.
                    // Dismissing destroys its penDrawView, so the old popup cannot be
                    // reused.
                    if (isdismiss || popupOnlineLayout == null) {
                        createOnlinePop();
                    }
                    popupOnlineLayout.show(PopupLayout.POSITION_CENTER);
                } else {
                    // Mode 2 is the "pen not on" prompt, which offers to open or switch the pen.
                    isOpenSelect(2);
                }
            }
        });
        // Adding the header before the data arrives shows its start button immediately; the image
        // is filled in later.
        reviseAdapter.addHeaderView(headerView);

        /**
         * 获取问题数据
         */
        ErrorBookApi.getErrorQuestionDetail(getContext(), app_error_question_id, "", new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // question_bg carries the thumb, code_width and code_height, and the band
                // coordinates. question_list holds the per-item boxes. union_prev_question_bg and
                // union_next_question_bg are optional linked questions.
                Map<String, Object> questionMap = (Map<String, Object>) data;
                Map<String, Object> dataMap = (Map<String, Object>) questionMap.get("question_bg");
                List<Map<String, Object>> questionList = (List<Map<String, Object>>) questionMap.get("question_list");
                PA_WIDTH = StringUtil.toInt(dataMap.get("code_width"));
                PA_HEIGHT = StringUtil.toInt(dataMap.get("code_height"));
                // A zero in either dimension would make conversionValue divide by zero. Both
                // dimensions are therefore reset together to the default space.
                if (PA_WIDTH == 0 || PA_HEIGHT == 0) {
                    PA_WIDTH = 116;
                    PA_HEIGHT = 164;
                }

                // Glide scales the image to fit within 720 x 1280. Coordinates are later converted
                // against the actual loaded width and height, so this bound does not throw off
                // alignment.
                RequestOptions options = new RequestOptions().override(720, 1280).fitCenter();
                String baseUrl = dataMap.get("thumb").toString();
                String url = StringUtil.getHttp(baseUrl, "upload/");
                Glide.with(ErrorBookReviseActivity.this.getContext()).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap image, Transition<? super Bitmap> transition) {
                        // Coordinates arrive as "x,y" strings. StringtoInt throws
                        // NumberFormatException on any non-numeric part, and conversionValue only
                        // reads the first two values.
                        String questionStart = StringUtil.getTrim(dataMap.get("question_coordinate_start"));
                        String questionEnd = StringUtil.getTrim(dataMap.get("question_coordinate_end"));
                        String[] startinfos = questionStart.split(",");
                        String[] endinfos = questionEnd.split(",");
                        // Example: in a 116 x 164 space on a 720 x 1018 bitmap, the start point
                        // "10,20" becomes (62, 124).
                        int[] questionStartCode = conversionValue(StringtoInt(startinfos), image);
                        int[] questionendCode = conversionValue(StringtoInt(endinfos), image);

                        // This off-screen view is only used to render the background plus the
                        // numbered boxes into a bitmap; it is never attached to the layout.
                        PenDrawView penDraw = new PenDrawView(getContext());
                        penDraw.setBitmapSize(image.getWidth(), image.getHeight());
                        penDraw.initDraw();
                        penDraw.setBackground(new BitmapDrawable(getResources(), image));
                        // The loop counts from 1 so each box is labelled "1", "2" and so on in
                        // list order. Each box spans its converted start and end points.
                        for (int i = 1; i <= questionList.size(); i++) {
                            String itemStart = StringUtil.getTrim(questionList.get(i - 1).get("coordinate_start"));
                            String itemEnd = StringUtil.getTrim(questionList.get(i - 1).get("coordinate_end"));
                            String[] itemStartInfos = itemStart.split(",");
                            String[] itemEndInfos = itemEnd.split(",");
                            int[] itemStartCode = conversionValue(StringtoInt(itemStartInfos), image);
                            int[] itemEndCode = conversionValue(StringtoInt(itemEndInfos), image);
                            penDraw.Painting(itemStartCode[0], itemStartCode[1], itemEndCode[0], itemEndCode[1], "" + i);
                        }
                        Bitmap bitmap = ShareUtils.noneViewBitmap(penDraw, image.getWidth(), image.getHeight());
                        // The crop keeps the full width between the start y and the end y. It
                        // yields null when cropBitmap catches an exception, for example when the
                        // end y is not below the start y.
                        titleBitmap = cropBitmap(bitmap, questionStartCode, questionendCode);
                        //上一题拼接
                        if (questionMap.get("union_prev_question_bg") != null) {
                            Map<String, Object> unionQuestionMapPre = (Map<String, Object>) questionMap.get("union_prev_question_bg");
                            String prethumb = StringUtil.getTrim(unionQuestionMapPre.get("thumb"));
                            String questionStartPre = StringUtil.getTrim(unionQuestionMapPre.get("question_coordinate_start"));
                            String questionEndPre = StringUtil.getTrim(unionQuestionMapPre.get("question_coordinate_end"));
                            String[] startinfos1 = questionStartPre.split(",");
                            String[] endinfos1 = questionEndPre.split(",");
                            loadImage(prethumb, titleBitmap, 0, StringtoInt(startinfos1), StringtoInt(endinfos1));
                        } else if (questionMap.get("union_next_question_bg") != null) {
                            Map<String, Object> unionQuestionMapNext = (Map<String, Object>) questionMap.get("union_next_question_bg");
                            String nextthumb = StringUtil.getTrim(unionQuestionMapNext.get("thumb"));
                            String questionStartNext = StringUtil.getTrim(unionQuestionMapNext.get("question_coordinate_start"));
                            String questionEndNext = StringUtil.getTrim(unionQuestionMapNext.get("question_coordinate_end"));
                            String[] startinfos1 = questionStartNext.split(",");
                            String[] endinfos1 = questionEndNext.split(",");
                            loadImage(nextthumb, titleBitmap, 1, StringtoInt(startinfos1), StringtoInt(endinfos1));
                        } else {
                            Glide.with(ErrorBookReviseActivity.this.getContext()).load(titleBitmap).into(errorBookReviseImgCorrectAnswer);
                        }
                        // The popup is built here so that its first page holds the freshly cropped
                        // titleBitmap. This call also clears isdismiss.
                        createOnlinePop();
                    }
                });
            }
        });

        /**
         * 获取订正图片
         */
        ErrorBookApi.getRevise(getContext(), app_error_question_id, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // The list is cleared before refilling, so a question switch never mixes
                // corrections from two questions.
                Map map = (Map) data;
                reviseList.clear();
                next_error_question_id = StringUtil.getString(map.get("next_error_question_subject_id"));
                pre_error_question_id = StringUtil.getString(map.get("pre_error_question_subject_id"));
                // revise_thumb is cast to a raw List. Item clicks later turn each entry into a
                // full URL through StringUtil.getHttp with "upload/".
                reviseList.addAll((List) map.get("revise_thumb"));
                reviseAdapter.notifyDataSetChanged();
            }
        });
    }

    // 合并两张图片为一张
    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        // The result has the wider width and the summed height. Example: 720 x 300 over 600 x 200
        // gives 720 x 500, with the second image starting at y 300 and white filling the right
        // edge beside the narrower image.
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + second.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    /**
     * loadImage loads the linked question's background, converts its band against that image's own
     * size, crops it and stacks it with image2. No numbered boxes are drawn on the linked part,
     * and only the header shows the stacked result; titleBitmap itself is unchanged.
     */
    private void loadImage(String url2, Bitmap image2, int orientaion, int[] questionStartCodeNext, int[] questionendCodeNext) {
        RequestOptions options2 = new RequestOptions().override(720, 1280).fitCenter();
        Glide.with(getContext()).asBitmap().load(url2).apply(options2).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap loaded, Transition<? super Bitmap> transition) {
                PenDrawView penDraw = new PenDrawView(getContext());
                penDraw.setBitmapSize(loaded.getWidth(), loaded.getHeight());
                penDraw.initDraw();
                penDraw.setBackground(new BitmapDrawable(getResources(), loaded));
                Bitmap bitmap = ShareUtils.noneViewBitmap(penDraw, loaded.getWidth(), loaded.getHeight());
                bitmap = cropBitmap(bitmap, conversionValue(questionStartCodeNext, loaded), conversionValue(questionendCodeNext, loaded));
                Bitmap tempBitmap = null;
                if (orientaion == 0) {   //上一题在上
                    tempBitmap = addBitmap(bitmap, image2);
                } else {
                    tempBitmap = addBitmap(image2, bitmap);
                }
                Glide.with(ErrorBookReviseActivity.this.getContext()).load(tempBitmap).into(errorBookReviseImgCorrectAnswer);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Names and ids are read separately from the same asset key. setReason relies on their
        // positions matching.
        errorNamereasonList = CommUtils.getTheListOfAssetsUtilName("task.error_reason");
        errorIdreasonList = CommUtils.getTheListOfAssetsUtilId("task.error_reason");

        reviseAdapter = new ReviseAdapter(reviseList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2); //列数：2
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        errorBookReviseRecycle.setLayoutManager(gridLayoutManager);
        errorBookReviseRecycle.setAdapter(reviseAdapter);
        // The listener returns false, so the RecyclerView still scrolls and still delivers item
        // clicks. Only the down and up positions are used, to detect a swipe.
        errorBookReviseRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        y2 = event.getY();
                        // asin(dy / distance) gives the angle to the horizontal, from 0 to 90
                        // degrees. Example: dx 100 and dy 50 give a distance of 111.8 and an angle
                        // of 26.6, which rounds to 27. Since 27 is no more than 45, this counts as
                        // horizontal. A tap gives 0/0 = NaN, which rounds to 0, but x2 equals x1,
                        // so neither branch runs.
                        float dx = Math.abs(x2 - x1);
                        float dy = Math.abs(y2 - y1);
                        double mm = Math.sqrt(dx * dx + dy * dy);
                        double cos = dy / mm;
                        double angle = Math.asin(cos) / Math.PI * 180;        //反正弦求出滑动方向与水平方向的夹角（角度）
                        int result = Math.round((float) angle);
                        if (x2 < x1 && result <= 45) {    //向左滑动，切换到下一题
                            if (!StringUtil.isNull(next_error_question_id)) {
                                app_error_question_id = next_error_question_id;
                                // The old bitmap is recycled before reloading. isdismiss is set so
                                // the popup that still holds that bitmap is rebuilt rather than
                                // shown again. The header is removed because getData adds a fresh
                                // one.
                                if (titleBitmap != null && !titleBitmap.isRecycled())
                                    titleBitmap.recycle();
                                titleBitmap = null;
                                isdismiss = true;
                                reviseAdapter.removeAllHeaderView();
                                reviseAdapter.notifyDataSetChanged();
                                getData();
                            }
                        } else if (x2 > x1 && result <= 45) {  //向右滑动，切换到上一题
                            if (!StringUtil.isNull(pre_error_question_id)) {
                                app_error_question_id = pre_error_question_id;
                                if (titleBitmap != null && !titleBitmap.isRecycled())
                                    titleBitmap.recycle();
                                titleBitmap = null;
                                isdismiss = true;
                                reviseAdapter.removeAllHeaderView();
                                reviseAdapter.notifyDataSetChanged();
                                getData();
                            }
                        }
                        // Clearing the points means the next gesture starts from its own
                        // ACTION_DOWN values.
                        x1 = 0;
                        y1 = 0;
                        x2 = 0;
                        y2 = 0;
                        break;
                }
                return false;
            }
        });
        // Tapping a thumbnail opens a zoomable preview. The close button asks for confirmation,
        // removes that path and posts the remaining list with saveRevise(false), so no mastery
        // popup follows.
        reviseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.error_book_revise_item:   //查看大图
                        String url = StringUtil.getHttp(reviseList.get(position).toString(), "upload/");
                        createOnlineSeePop(url);
                        break;
                    case R.id.error_book_revise_item_close:     //删除
                        MsgUtil.conform(getContext(), "是否删除该订正？", new Callback() {
                            @Override
                            public void onCallback(Object result) {
                                reviseList.remove(position);
                                saveRevise(false);
                                reviseAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                }
            }
        });
        //获取屏幕尺寸的类
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize, available from API 19, includes the system bars. getSize on older devices
        // returns the app area only, so the screen fractions used elsewhere differ slightly
        // between the two.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        mWidth = point.x;
        mHeight = point.y;
    }

    /**
     * saveRevise sends the whole reviseList as the question's corrections. Only the call made
     * after an upload passes true, which opens the mastery popup when the save succeeds.
     */
    private void saveRevise(final boolean isshow) {
        ErrorBookApi.saveRevise(getContext(), app_error_question_id, reviseList, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                if (isshow)
                    createPopChoose();
            }
        });
    }

    /**
     * initService must run before any bindService call so that mServiceConnection exists. The
     * stored address is keyed by user id, and mode 1 prompts the user to bind a pen when none was
     * saved.
     */
    private void initData() {
        initService();
        gattServiceIntent = new Intent(ErrorBookReviseActivity.this, BluetoothLEService.class);
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
        if (oldenAddress.equals("")) {
            isOpenSelect(1);
        } else {
            CommonApi.appPenAction(getContext(), oldenAddress, new OnActionListener() {
                @Override
                public void onSuccess(String message, Object data) {
                    penAddress = oldenAddress;
                    Map map = JSONUtil.parseJSONToMap(data.toString());
                    // Only code "0" in the parsed response binds the service. isConnected turns
                    // true right after binding, before the pen has actually connected.
                    if (map.get("code").equals("0")) {
                        isBind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
                        isConnected = true;
                    } else {
                        MsgUtil.showToastFailure(getContext(), "未经授权的笔，请联系客服");
                    }
                }
            });
        }
    }

    /**
     * isOpenSelect does nothing while connected. Mode 1 asks the user to bind a pen; any other
     * mode names the current penAddress and asks whether it is switched on. The confirm callback
     * opens the device picker.
     */
    private void isOpenSelect(final int orientaion) {
        if (!isConnected) {
            String text1 = "", text2 = "", text3 = "";
            if (orientaion == 1) {
                text1 = "请先选择您的智能笔绑定";
                text2 = "取消";
                text3 = "去绑定";
            } else {
                text1 = "检测到默认智能笔" + penAddress + "暂未开启，请确认智能笔是否打开？";
                text2 = "去开启";
                text3 = "切换笔";
            }
            MsgUtil.conform(getContext(), "提示", text1, text2, text3, new Callback() {
                @Override
                public void onCallback(Object result) {
                    openActivity(SelectedDeviceActivity.class, new Callback() {
                        @Override
                        public void onCallback(Object result) {
                            // The picked address replaces penAddress. Any old binding is dropped
                            // and a new connection is built and bound, so onServiceConnected
                            // connects to the new address. The writing popup is then shown,
                            // rebuilt if needed.
                            penAddress = result.toString();
                            isConnected = true;
                            if (isBind) {
                                unbindService(mServiceConnection);
                            }
                            mServiceConnection = null;
                            initService();
                            isBind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
                            if (isdismiss || popupOnlineLayout == null) {
                                createOnlinePop();
                            }
                            popupOnlineLayout.show(PopupLayout.POSITION_CENTER);
                        }
                    });
                }
            });
        }
    }

    /**
     * initService only creates the connection object; nothing starts until bindService is called.
     * Every bind path sets penAddress before binding, so the address check inside
     * onServiceConnected has a value to use.
     */
    private void initService() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                mService = ((BluetoothLEService.LocalBinder) service).getService();
                Log.d(TAG, "onServiceConnected mService= " + mService);
                // If the service fails to initialize, the activity finishes; the code below still
                // runs in that case.
                if (!mService.initialize()) {
                    finish();
                }
                // 根据地址自动连接点阵笔
                if (!penAddress.equals("")) {
                    mService.connect(penAddress);
                }
                // Kept only so that onDestroy can disconnect the pen by address.
                bleManager = PenCommAgent.GetInstance(getApplication());
                //绑定服务到回调函数
                mService.setOnDataReceiveListener(new BluetoothLEService.OnDataReceiveListener() {
                    // 返回当前获得的点的数据
                    @Override
                    public void onDataReceive(final Dot dot) {
                        // Dots are posted to the UI thread because ProcessDots draws into
                        // penDrawView.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProcessDots(dot);
                            }
                        });
                    }

                    // 返回笔离线存储的数据量
                    @Override
                    public void onOfflineDataNum(int i) {

                    }

                    // 返回当前断点续传数据的进度
                    @Override
                    public void onReceiveOfflineProgress(int i) {

                    }

                    /*
                      返回当前蓝牙连接状态，具体状态查看BluetoothLEService these States
                     */
                    @Override
                    public void onWriteCmdResult(int i) {
                        // Unless the activity is already finishing, the UI thread marks the pen as
                        // disconnected and shows the "pen not on" prompt.
                        if (i == 0x60) {
                            //蓝牙连接断开
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        isConnected = false;
                                        isOpenSelect(2);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinishedOfflineDown(boolean b) {

                    }

                    /*
                     * 返回当前笔的型号
                     */
                    @Override
                    public void onReceivePenType(String s) {

                    }

                    /*
                     * 获取当前点笔LED状态
                     */
                    @Override
                    public void onReceivePenLED(int i) {

                    }

                    @Override
                    public void onOfflineDataReceive(Dot dot) {
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mService = null;
            }
        };
    }

    /**
     * These are the swipe start and end points used by the grid's touch listener; they are reset
     * after every ACTION_UP.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;

    /**
     * A pen coordinate is its integer part plus fx or fy divided by 100. Example: x 50 with fx 25
     * gives 50.25, and y 30 with fy 50 gives 30.5, which is below 68 and marks the top half.
     */
    private void ProcessDots(Dot dot) {
        // 过滤掉Z轴的负值
        pointZ = dot.force;
        // A dot with negative force returns early, before the crop flags or the canvas are
        // touched.
        if (pointZ < 0) {
            return;
        }
        // 获取整数点坐标
        int x = dot.x;
        // 通过翻译dot的fx的值来计算小数点后数值，得到精确等级数据
        pointX = dot.fx;
        pointX /= 100;
        pointX += x;

        int y = dot.y;
        // 通过翻译dot的fy的值来计算小数点后数值，得到精确等级数据
        pointY = dot.fy;
        pointY /= 100;
        pointY += y;
        if (pointY < cuttingPointY) {
            iscropTop = true;
        }
        if (pointY > cuttingPointY) {
            iscropEnd = true;
        }
        gpointX = pointX;
        gpointY = pointY;
        // This scales to the canvas size of a quarter of the screen width by 60% of its height.
        // Example on a 1080 x 1920 screen: 50.25 × 270 / 98 = 138.4 and 30.5 × 1152 / 139 = 252.8.
        pointX = (float) (pointX * (mWidth * 0.25));
        pointX /= A5_WIDTH;
        pointY = (float) (pointY * (mHeight * 0.60));
        pointY /= A5_HEIGHT;

        Dot.DotType type = dot.type;
        //点动作
        int pointAction = 0;
        // Any dot type other than move or up keeps action 0, the same value as pen down.
        if (Dot.DotType.PEN_DOWN == type) {
            pointAction = 0;
        } else if (Dot.DotType.PEN_MOVE == type) {
            pointAction = 1;
        } else if (Dot.DotType.PEN_UP == type) {
            pointAction = 2;
        }
        //画实线
        int Lineattribute = 1;
        //使用颜色
        int colorindex = 6;
        Dots onedot = new Dots(0, 0, pointX, pointY, pointZ, pointAction, Lineattribute, colorindex,
                dot.Counter, dot.angle);
        penDrawView.drawPointsOnline(10, onedot);
    }

    /**
     * Both crops start from height / 2 − 7. Example with height 1152: direction 0 keeps rows 0 to
     * 568, and any other direction keeps 576 rows starting at row 569, which ends at row 1144.
     */
    public static Bitmap cropBitmap(Bitmap icon, int direction) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        Bitmap cropped = null;
        int top;
        if (direction == 0) {
            top = height / 2 - 7;
            cropped = Bitmap.createBitmap(icon, 0, 0, width, top, null, false);
        } else {
            top = height / 2 - 7;
            cropped = Bitmap.createBitmap(icon, 0, top, width, (int) (height / 2), null, false);
        }
        return cropped;
    }

    /*
     *切割图片
     */
    public static Bitmap cropBitmap(Bitmap icon, int[] questionStartCode, int[] questionendCode) {
        int width = icon.getWidth();
        Bitmap cropped = null;
        try {
            cropped = Bitmap.createBitmap(icon, 0, questionStartCode[1], width, questionendCode[1] - questionStartCode[1], null, false);
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
        return cropped;
    }

    /**
     * Each part is trimmed before parsing. A part that is not an integer throws
     * NumberFormatException to the caller.
     */
    private int[] StringtoInt(String[] stringList) {
        int list[] = new int[stringList.length];
        for (int i = 0; i < stringList.length; i++) {
            list[i] = Integer.parseInt(stringList[i].trim());
        }
        return list;
    }

    /**
     * The three radio buttons send the grasp id at index 0, 1 or 2, with an empty reason. Checking
     * any of them closes this popup and immediately opens the reason popup. The popup is not
     * cancelable, so a choice is required.
     */
    private void createPopChoose() {
        View viewChoose = View.inflate(ErrorBookReviseActivity.this, R.layout.work_errorbook_revise_skill_exp_pop, null);
        RadioGroup reviseRadiogroup = viewChoose.findViewById(R.id.error_book_revise_radiogroup);
        reviseRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    case R.id.error_book_revise_radio_cry:
                        updateWorkQuestionGrasp(graspIdList.get(0), "");
                        break;
                    case R.id.error_book_revise_radio_nosmile:
                        updateWorkQuestionGrasp(graspIdList.get(1), "");
                        break;
                    case R.id.error_book_revise_radio_smil:
                        updateWorkQuestionGrasp(graspIdList.get(2), "");
                        break;
                }
                popupChoose.dismiss();
                setReason(errorNamereasonList);
            }
        });
        popupChoose = PopupLayout.init(ErrorBookReviseActivity.this.getContext(), viewChoose);
        popupChoose.setUseRadius(true);
        popupChoose.setTransparent(false);
        popupChoose.setCancelable(false);
        popupChoose.show();

    }

    //上传订正的熟练程度等级
    private void updateWorkQuestionGrasp(String graspId, String reasonId) {
        // Callers fill either the grasp id or the reason id and pass an empty string for the
        // other. The reply is ignored.
        ErrorBookApi.updateWorkQuestionGrasp(getContext(), app_error_question_id, graspId, reasonId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {

            }
        });
    }

    //在线手写、画图
    private void createOnlinePop() {
        //画在什么上
        View view = View.inflate(ErrorBookReviseActivity.this, R.layout.work_errorbook_online_writeing, null);
        //画什么
        RelativeLayout penView = (RelativeLayout) View.inflate(ErrorBookReviseActivity.this, R.layout.work_errorbook_online_penview, null);
        // The writing popup is a two-page pager: page one is a zoomable titleBitmap and page two
        // is the pen canvas. The canvas is new on each call, so stroke data never carries over
        // between popups.
        ViewPager onlineViewpager = (ViewPager) view.findViewById(R.id.error_book_online_viewpager);
        final TextView textBannerText = (TextView) view.findViewById(R.id.work_checkwork_tv_banner_text);
        final ArrayList<View> pageview = new ArrayList<>();
        Button btnSave = (Button) view.findViewById(R.id.btn_save);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save snapshots the canvas and crops only the halves that got ink. Each crop is
                // written as a JPEG, then every bitmap is recycled once it has been written.
                Bitmap views = ShareUtils.viewBitmap(penDrawView);  //被剪裁的图片
                Bitmap captureTopBitmap = null;
                Bitmap captureEndBitmap = null;
                List list = new ArrayList();
                list.clear();
                if (iscropTop && iscropEnd) {
                    captureTopBitmap = cropBitmap(views, 0);
                    list.add(saveImageToGallery(getContext(), captureTopBitmap));
                    captureEndBitmap = cropBitmap(views, 1);
                    list.add(saveImageToGallery(getContext(), captureEndBitmap));
                } else if (iscropTop) {
                    captureTopBitmap = cropBitmap(views, 0);
                    list.add(saveImageToGallery(getContext(), captureTopBitmap));
                } else if (iscropEnd) {
                    captureEndBitmap = cropBitmap(views, 1);
                    list.add(saveImageToGallery(getContext(), captureEndBitmap));
                }
                views.recycle();
                if (captureTopBitmap != null && !captureTopBitmap.isRecycled()) {
                    captureTopBitmap.recycle();
                }
                if (captureEndBitmap != null && !captureEndBitmap.isRecycled()) {
                    captureEndBitmap.recycle();
                }
                // saveImageToGallery returns null on any write failure. If either file failed,
                // nothing is uploaded.
                if (list.contains(null)) {
                    MsgUtil.showToastFailure(getContext(), "操作失败");
                    return;
                }
                uploadBaseMap(list);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isdismiss is set so the next start tap builds a new popup, since the canvas is
                // destroyed just below.
                isdismiss = true;
                popupOnlineLayout.dismiss();
                iscropTop = false;
                iscropEnd = false;
                penDrawView.destroy();
            }
        });
        // The canvas size matches the mWidth × 0.25 and mHeight × 0.60 factors in ProcessDots, so
        // scaled pen points land inside it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (mWidth * 0.25), (int) (mHeight * 0.6));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        Context baseContext = getContext();
        penDrawView = new PenDrawView(baseContext);
        penDrawView.setBitmapSize(mWidth, mHeight);
        penDrawView.setBackground(getResources().getDrawable(R.drawable.dingzheng));
        penDrawView.initDraw();
        penView.addView(penDrawView, layoutParams);
        Context photoContext = getContext();
        PhotoView titleImg = new PhotoView(photoContext);
        titleImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // titleBitmap is captured at build time. It is null if the question image has not loaded
        // yet or was cleared by a swipe.
        titleImg.setImageBitmap(titleBitmap);
        pageview.add(titleImg);
        pageview.add(penView);
        // The adapter serves the two fixed views. Pages are added to the container and removed
        // from it, but never recreated.
        PagerAdapter adapter = new PagerAdapter() {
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
        onlineViewpager.setAdapter(adapter);
        onlineViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 show as "1/2" and "2/2".
                textBannerText.setText((position + 1) + "/2");
            }
        });

        // The popup covers 80% of the screen and is not cancelable, so only Save or Cancel closes
        // it. Clearing isdismiss lets later start taps reuse it.
        popupOnlineLayout = PopupLayout.init(ErrorBookReviseActivity.this, view);
        popupOnlineLayout.setUseRadius(true);
        popupOnlineLayout.setTransparent(true);
        popupOnlineLayout.setCancelable(false);
        popupOnlineLayout.setWidth((int) (mWidth * 0.8), false);
        popupOnlineLayout.setHeight((int) (mHeight * 0.8), false);
        isdismiss = false;
    }

    //点击缩略图查看大图
    private void createOnlineSeePop(String url) {
        // Each call builds a new preview popup, and Glide loads the full image into a zoomable
        // PhotoView.
        View viewSee = View.inflate(ErrorBookReviseActivity.this, R.layout.work_errorbook_online_see, null);
        PhotoView errorBookSeeImg = (PhotoView) viewSee.findViewById(R.id.work_errorbook_see_img);
        Glide.with(ErrorBookReviseActivity.this).load(url).into(errorBookSeeImg);
        PopupLayout popupSeeLayout = PopupLayout.init(ErrorBookReviseActivity.this, viewSee);
        popupSeeLayout.setUseRadius(false);
        popupSeeLayout.setWidth((int) (mWidth * 0.8), false);
        popupSeeLayout.setHeight((int) (mHeight * 0.8), false);
        popupSeeLayout.show(PopupLayout.POSITION_CENTER);
    }

    //设置错误类型
    private void setReason(List<String> errorReason) {
        // This reuses popupChoose, so both the cancel button and an item tap dismiss the reason
        // popup.
        View pop = View.inflate(this, R.layout.work_classnote_activity_detail_popwindow, null);
        //标题
        TextView textClassTitle = (TextView) pop.findViewById(R.id.text_class_title);
        //取消
        TextView mTextCancel = pop.findViewById(R.id.text_cancel);
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupChoose.dismiss();
            }
        });
        RecyclerView recyclerWorkClassnote = pop.findViewById(R.id.recycler_work_classnote);
        ReviseErrorAdapter reviseErrorAdapter = new ReviseErrorAdapter(errorReason);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2); //列数：2
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerWorkClassnote.setLayoutManager(gridLayoutManager);
        reviseErrorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position in the names grid picks the id at the same index. The success toast
                // appears at once, before the server replies.
                updateWorkQuestionGrasp("", errorIdreasonList.get(position));
                MsgUtil.showToastSuccess(getContext(), "设置成功");
                popupChoose.dismiss();
            }
        });
        recyclerWorkClassnote.setAdapter(reviseErrorAdapter);
        textClassTitle.setText("请选择错误原因");
        popupChoose = PopupLayout.init(this.getContext(), pop);
        popupChoose.setUseRadius(true);
        popupChoose.setTransparent(false);
        popupChoose.setCancelable(false);
        popupChoose.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Teardown runs here only when the activity is finishing. It unbinds, disconnects, closes
        // and stops the service so the pen link ends early.
        if (this.isFinishing() && mService != null) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnecting, unbinding and stopping the service are each guarded separately, so any
        // state left over from onResume is handled safely.
        if (bleManager != null) {
            bleManager.disconnect(penAddress);
        }
        if (isBind) {
            unbindService(mServiceConnection);
        }
        if (mService != null) {
            mService.stopSelf();
            mService = null;
        }
        if (penDrawView != null)
            penDrawView.destroy();
        headerView = null;
        // The bitmap is recycled and the field cleared in one step, so no later path can touch a
        // recycled titleBitmap.
        if (titleBitmap != null && !titleBitmap.isRecycled()) {
            titleBitmap.recycle();
            titleBitmap = null;
        }
    }

    /**
     * Writes a JPEG at quality 100 under the app's external "MyDate" folder, named by the current
     * millisecond. Null is returned when the write fails.
     */
    public String saveImageToGallery(Context mContext, Bitmap bitmap) {
        File appDir = new File(getContext().getExternalFilesDir("MyDate").getAbsolutePath());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "Screen_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A false return from compress returns null. The finally block still closes the
            // stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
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
            // The finally block closes the stream on every path, including the early null returns.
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

    /**
     * Files are uploaded under "app", and the response is a JSON list whose relPath values are
     * prepended to reviseList. Because each one goes to index 0, the order reverses: [a] plus
     * [top, end] becomes [end, top, a].
     */
    private void uploadBaseMap(List<String> list) {
        try {
            MsgUtil.showLoading(getContext(), "上传中...");
            HttpConnectionAsyncTask task = new HttpConnectionAsyncTask();
            task.uploadFiles("app", list, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onProgress(Integer progress) {

                }

                @Override
                public void onSuccess(String response) {
                    MsgUtil.hideLoading();
                    List<Map> list1 = JSONUtil.parseJSONToList(response);
                    for (Map map : list1)
                        reviseList.add(0, map.get("relPath") + "");
                    reviseAdapter.notifyDataSetChanged();
                    // After a successful upload, the popup closes, the flags reset and the canvas
                    // is destroyed. saveRevise(true) then stores the list and opens the mastery
                    // popup.
                    isdismiss = true;
                    popupOnlineLayout.dismiss();
                    iscropTop = false;
                    iscropEnd = false;
                    penDrawView.destroy();
                    saveRevise(true);
                }

                @Override
                public void onError(String error) {
                    MsgUtil.hideLoading();
                    MsgUtil.showToastFailure(getContext(), "操作失败");
                }

                @Override
                public void onIndexProgress(Integer index, Integer progress, Integer number) {

                }
            });
        } catch (Exception e) {
            // Exceptions raised while starting the upload only show a failure toast.
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }

    /**
     * conversionValue maps a point from the PA_WIDTH × PA_HEIGHT space to bitmap pixels. Example:
     * (58, 82) in 116 × 164 on a 720 × 1018 bitmap becomes (360, 509).
     */
    private int[] conversionValue(int[] questionCode, Bitmap image1) {
        int startX = questionCode[0];
        int startY = questionCode[1];
        //X和Y是否要转化成浮点型，防止计算产生误差
        float V_PA_WIDTH = PA_WIDTH;
        float V_PA_HEIGHT = PA_HEIGHT;
        double bili = 1 * 0.01;
        startX += (int) bili;
        startY += (int) bili;
        int bitmapWidth = image1.getWidth();
        int bitmapHeight = image1.getHeight();
        // The divisor is a float so that the product of two ints is divided in floating point, and
        // the result is then truncated.
        startX = (int) (startX * bitmapWidth / V_PA_WIDTH);//计算该点对应在图片上该点的位置
        startY = (int) (startY * bitmapHeight / V_PA_HEIGHT);
        return new int[]{startX, startY};
    }

}
