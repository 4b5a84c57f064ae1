/*
 * Replays pen handwriting over a page background shown in a pager. After the pager's first layout
 * pass, the background size is computed from the screen size. A handler message with arg1 1 then
 * runs initData. initData reads a JSON list of pen dots from a file in the app's external files
 * directory, converts each dot to pixels and stores it in a static multimap keyed by page id. It
 * then builds the draw page. Tapping the replay image hides it and replays one page's dots, and a
 * message with arg1 2 shows it again when replay ends. onDestroy drops pending messages, clears
 * the shared dot map and destroys the draw views.
 */
package com.jallevel.yijianapp.work.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.collect.ArrayListMultimap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.tasks.HttpUploadFilesAsyncTask;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.bluetooth.model.Dots;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.work.view.MyViewPager;
import com.midera.tqlpencomm.Dot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class JobPlaybackActivity extends BaseActivity {

    /**
     * Guards the layout listener, which fires on every layout pass, so that sizing and initData
     * run only once.
     */
    private boolean hasMeasured = false;


    private List<PenDrawView> penDrawViewList = new ArrayList<>();

    //所有笔迹汇总
    private static ArrayListMultimap<Integer, Dots> listDots = ArrayListMultimap.create();
    /**
     * Dots parsed from the JSON file; kept non-null so the loop in initData also works when the
     * file is missing or empty.
     */
    private List<Dot> dotList = new ArrayList<>();

    /**
     * Index of the selected pager page; runPlay draws on the PenDrawView at this index, so it must
     * stay within penDrawViewList.
     */
    private int bgPage = 0;

    private ArrayList<View> pageview = new ArrayList<>();

    /**
     * Screen size in pixels, stored statically and set in initView.
     */
    public static float mHeight = 0;
    public static float mWidth = 0;

    /**
     * Background size in pixels; both stay 0 until the layout callback sets them, and initData and
     * addDot depend on them.
     */
    private int BG_WIDTH;
    private int BG_HEIGHT;
    private double XDIST_PERUNIT = 3;
    private double YDIST_PERUNIT = 3;
    private float pointX = 0;
    private float pointY = 0;
    private int pointZ;
    /**
     * Last pen-down position in pixels, reused as the lift point when a PEN_UP dot arrives with a
     * zero coordinate.
     */
    private float mov_x;
    private float mov_y;
    private LayoutInflater inflater;
    String app_work_id;


    /**
     * Looper of the thread that builds the activity, normally the main thread, so handler messages
     * run where views may be touched.
     */
    Looper looper = Looper.myLooper();

    //定义自己的Handler
    MyHandler myHandler = new MyHandler(looper);

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_job_playback_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        inflater = getLayoutInflater();

        //获取屏幕的宽和高
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // From API 19 the real size, including system bars, is used; below that getSize gives the
        // area available to the app.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        mWidth = size.x;
        mHeight = size.y;


        //布局完成后按屏幕尺寸计算背景的宽高，再通知初始化数据
        workJobPlaybackBanner.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (!hasMeasured) {
                            hasMeasured = true;
                            //页面图片背景的比例是宽1206高1728，高度不够时按屏幕高度的70%计算
                            float scale = mWidth * 1.0f / 1206;
                            // For example, with width 1080, scale is about 0.8955 and BG_HEIGHT is
                            // 1547. With mHeight 1920 the check passes, so BG_WIDTH becomes 1080.
                            // With mHeight 1200 the fallback runs, BG_HEIGHT becomes about 0.7 ×
                            // 1200 = 840 and BG_WIDTH keeps the 1206:1728 ratio, about 586.
                            BG_HEIGHT = (int) (1728 * scale);

                            if (BG_HEIGHT > (mHeight - 100)) {
                                scale = mHeight * 0.7f / 1728;
                                BG_HEIGHT = (int) (scale * 1728);
                            }
                            BG_WIDTH = (int) (scale * 1206);

                            // initData is posted instead of called directly, so it runs after this
                            // layout pass, with BG_WIDTH and BG_HEIGHT already set.
                            Message message = myHandler.obtainMessage();
                            message.arg1 = 1;
                            message.sendToTarget();
                        }
                    }
                });
    }


    private void initData() {

        // Pages are prebuilt views kept in pageview. instantiateItem attaches the stored view and
        // returns it as the key, which isViewFromObject compares by identity. destroyItem only
        // detaches the view, so it can be attached again later.
        pageadapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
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

        workJobPlaybackBanner.setAdapter(pageadapter);
        workJobPlaybackBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Any page selection shows the replay image again and updates the 1-based counter;
                // for example, index 0 of one page reads 1/1.
                workRebackImgState.setVisibility(View.VISIBLE);
                workJobPlaybackTvBannerText.setText((arg0 + 1) + "/" + pageview.size());
                bgPage = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        //解析笔迹
        String mdata = getContext().getExternalFilesDir("MyDate").getAbsolutePath() + "/46df995ce69d4afcbfe33ddc2661f8c1_text_2020-09-15-10-49-51.txt";
        // For a missing file, a directory or a name not ending in txt, getFileContent returns an
        // empty string, and Gson then gives null, which is handled below.
        File file = new File(mdata);
        String jsonStr = getFileContent(file);
        dotList = new Gson().fromJson(jsonStr, new TypeToken<List<Dot>>() {
        }.getType());
        if (dotList == null) {
            dotList = new ArrayList<>();
        }
        Log.e("shuye总数量", dotList.size() + "");
        // Each dot is scaled with BG_WIDTH and BG_HEIGHT, which is why parsing waits until the
        // layout callback has set them.
        for (Dot dot : dotList) {
            addDot(dot);
        }
        Log.e("shuye保存后的数量", listDots.size() + "");


        // A single page is built with the p0 background; its draw view takes the computed
        // background size and is centered horizontally.
        PenDrawView view = new PenDrawView(getContext());
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        View v = inflater.inflate(R.layout.work_check_work_viewpage_item, null);
        RelativeLayout draw = (RelativeLayout) v.findViewById(R.id.drawlayout);
        view.setBitmapSize(BG_WIDTH, BG_HEIGHT);
        view.initDraw();
        // The background bitmap loads asynchronously and is set on the draw view once ready; until
        // then the page shows without it.
        Glide.with(this).asBitmap().load(R.drawable.p0).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resource);
                view.setBackground(bitmapDrawable);
            }
        });

        // penDrawViewList and pageview grow together, so a pager index also selects the draw view
        // that runPlay uses.
        penDrawViewList.add(view);
        draw.addView(view, mLayoutParams);
        pageview.add(v);


        pageadapter.notifyDataSetChanged();

        // Set here because onPageSelected does not fire for the page shown first.
        workJobPlaybackTvBannerText.setText((1) + "/" + pageview.size());

    }


    private PagerAdapter pageadapter;


    private void downloadFile(String fileName) {
        new HttpUploadFilesAsyncTask().downloadFile("http://pad.example/upload/handwriting/" + fileName, getContext().getExternalFilesDir("MyDate").getAbsolutePath() + "/" + fileName, new HttpUploadFilesAsyncTask.OnProgressListener() {
            @Override
            public void onIndexProgress(Integer fileIndex, Integer total, Integer progress) {

            }

            @Override
            public void onProgress(Integer progress) {

            }

            @Override
            public void onSuccess(String path) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 读取文件
     *
     * @param file
     * @return
     */
    private String getFileContent(File file) {
        // Reads the whole file into a buffer sized to its length and decodes it as UTF-8. A read
        // error is only printed, and the buffer is then decoded as it stands.
        String content = "";
        if (!file.isDirectory() && file.getName().endsWith("txt")) {  //判断文件是否为.text文件
            long filelength = file.length();
            byte[] filecontent = new byte[(int) filelength];
            try {
                Log.e("shuye", "读取开始");
                FileInputStream in = new FileInputStream(file);
                in.read(filecontent);
                in.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                Log.e("shuye", "读取完成");
                content = new String(filecontent, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                System.err.println("The OS does not support UTF-8");
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Converts one pen dot to background pixels and stores it, dropping dots with negative force.
     * A coordinate is its integer part plus hundredths from fx or fy, scaled so that 116 units
     * span BG_WIDTH and 164 units span BG_HEIGHT, then moved up 5 pixels. For example, with
     * BG_WIDTH 1080, x 58 and fx 50 give 58.5 × 1080 / 116 ≈ 544.7.
     */
    private void addDot(Dot dot) {
        int x = 0;
        int y = 0;
        pointZ = dot.force;

        if (pointZ < 0)    //压感小于0时抛弃不要
            return;

        //unit to pixel
        x = dot.x;
        pointX = x + (float) (dot.fx / 100.0);
        y = dot.y;
        pointY = y + (float) (dot.fy / 100.0);

        pointX = pointX * BG_WIDTH / 116;
        pointY = pointY * BG_HEIGHT / 164;
        pointY = pointY - 5;
        //有压感的点直接保存，无压感时只处理松笔事件
        if (pointZ > 0) {
            // Pen state flag passed to saveData: 1 for PEN_MOVE and 0 for other dots with force;
            // lifts use 2, and a zero-force dot that is not PEN_UP is dropped.
            int isBegin = 0;
            if (dot.type == Dot.DotType.PEN_MOVE) {
                isBegin = 1;
            }
            //记录上一个点坐标
            mov_x = pointX;
            mov_y = pointY;
            saveData(dot.BookID, dot.PageID, pointX, pointY, pointZ, isBegin, 1, 0xFF0000, dot.Counter, dot.angle);
        } else if (dot.type == Dot.DotType.PEN_UP) {
            //如果松笔的坐标是0 0就用mov_x  mov_y 代替
            if (dot.x == 0 || dot.y == 0) {
                pointX = mov_x;
                pointY = mov_y;
            }
            saveData(dot.BookID, dot.PageID, pointX, pointY, pointZ, 2, 1, 0xFF0000, dot.Counter, dot.angle);
            pointX = 0;
            pointY = 0;
        }
    }

    //自己手动解析笔迹需要调用的方法
    private void saveData(Integer bookId, Integer sheetId, float xPixel, float yPixel, int nPressure, int isPenDown, int penSize, int penColor, int counter, int angle) {
        // Appends the dot under its page id; the multimap keeps insertion order for each key, so
        // each page's points stay in file order.
        Dots dots = new Dots(bookId, sheetId, xPixel, yPixel, nPressure, isPenDown, penSize, penColor, counter, angle);
        try {
            listDots.put(sheetId, dots);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 回放
     *
     * @param PageIndex
     */
    public void runPlay(int PageIndex) {
        // Looks up dots by page id, not by pager index, and draws them on the selected page's
        // view; an id with no dots gives an empty list.
        List<Dots> newDotsList = listDots.get(PageIndex);

        Log.e("shuye", listDots.size() + "");
        penDrawViewList.get(bgPage).CleanPaint();
        penDrawViewList.get(bgPage).setListDots(newDotsList);
        // The completion callback posts arg1 2 through the handler instead of touching the image
        // directly, so the image is shown again on the handler's thread.
        penDrawViewList.get(bgPage).replay(15, new Callback() {
            @Override
            public void onCallback(Object msg) {
                Message message = myHandler.obtainMessage();
                message.arg1 = 2;
                message.sendToTarget();
            }
        });

    }

    @OnClick(R.id.work_reback_img_state)
    public void onRebackClick() {
        // Hidden while replay runs, so it can't be tapped again until the completion message or a
        // page change shows it.
        workRebackImgState.setVisibility(View.GONE);
        runPlay(45);
    }

    @BindView(R.id.work_job_playback_banner)
    MyViewPager workJobPlaybackBanner;
    @BindView(R.id.work_job_playback_tv_banner_text)
    TextView workJobPlaybackTvBannerText;
    @BindView(R.id.work_reback_img_state)
    ImageView workRebackImgState;

    @Override
    protected void parseParameters(Object parameters) {
        // Keeps the string form of the parameter object; a null parameter throws here.
        app_work_id = parameters.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that initData or the image update can't run after destroy.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // The dot map is static, so clearing it here keeps this screen's dots out of a later
        // instance.
        listDots.clear();
        for (PenDrawView view : penDrawViewList
        ) {
            view.destroy();
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "作业回放";
    }


    /**
     * Dispatches on arg1: 1 runs initData after layout, 2 shows the replay image after a replay
     * finishes, and other values are ignored.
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
                workRebackImgState.setVisibility(View.VISIBLE);
            }
        }
    }
}
