/*
 * Turns smart-pen strokes into uploaded class-note pages. The strokes come either from a JSON dot
 * file named by the launch parameter, or from a bound BluetoothLEService that pulls the pen's
 * offline data; both paths meet in contrastAnswer. The distinct pages are sent to
 * ClassNoteApi.getNoteBg. Each returned page background is loaded on a pool thread, and the
 * main-looper MyHandler then draws that page's strokes over it, snapshots the layout to a JPEG
 * and, once every page is saved, uploads the files and saves the note. Steps hand off through
 * Message.arg1 codes 5, 4, 3, 6 and 1 and share list, listDots, listPath, numberOfPage and
 * currentPage, while ishaveData marks the file path and skips every pen-only step.
 */
package com.jallevel.yijianapp.notes.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.controller.ControllerListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.FileUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ClassNoteApi;
import com.jallevel.yijianapp.bluetooth.activities.SelectedDeviceActivity;
import com.jallevel.yijianapp.bluetooth.model.Dots;
import com.jallevel.yijianapp.bluetooth.services.BluetoothLEService;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.work.activities.DataUploadBluePenActivity;
import com.jallevel.yijianapp.work.utils.ThreadPoolManager;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenCommAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import pl.droidsonroids.gif.GifImageView;

public class ClassNoteDataUploadActivity extends DialogActivity {
    private PenCommAgent bleManager;
    private BluetoothLEService mService = null;
    private PenDrawView penDrawView;
    private RelativeLayout drawlayout, uploadlayout;
    /**
     * oldenAddress is the pen address stored for the current user, and penAddress is the one
     * actually connected; both stay null until parseParameters takes the Bluetooth path.
     */
    private String oldenAddress, penAddress;
    /**
     * Scratch values reused by setDotsList for the dot being converted; pointX/pointY end in
     * background pixels, while gpointX/gpointY keep the unscaled pen coordinates.
     */
    private float pointX, pointY, gpointX, gpointY;
    private int pointZ;
    /**
     * Last converted position of a pressed dot, reused for a pen-up dot that reports a zero
     * coordinate.
     */
    private float mov_x, mov_y;
    private int gcontentLeft, gcontentTop;
    private static final int REQUEST_SELECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private double XDIST_PERUNIT = 3.0;
    private double YDIST_PERUNIT = 3.0;
    private int A5_X_OFFSET;
    private int A5_Y_OFFSET;
    private double B5_WIDTH = 116;
    private double B5_HEIGHT = 164;
    /**
     * Full display size in pixels, set in createContentView; being static, it is shared by every
     * instance.
     */
    public static float mWidth, mHeight;
    /**
     * Pixel size of the drawing surface and of every snapshot, fixed in createContentView.
     */
    private int BG_HEIGHT;
    private int BG_WIDTH;
    private boolean hasMeasured = false;
    private static final int REQUEST_LOCATION_CODE = 100;
    boolean isConnected= false;
    private static final int GET_FILEPATH_SUCCESS_CODE = 1000;
    private Object dataObject = null;
    /**
     * Converted strokes for the page currently being drawn. The field is static, so it outlives
     * this activity, which is why onDestroy clears it.
     */
    private static ArrayList<Dots> listDots = new ArrayList<>();
    ControllerListener controllerListener;
    private List<String> listPath = new ArrayList<>();
    /**
     * Field initialisers run while the activity is constructed on the main thread, so this is the
     * main looper and every MyHandler message is handled on the UI thread.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);
    /**
     * Number of page backgrounds returned by getNoteBg; the final upload starts only when listPath
     * reaches this count.
     */
    int numberOfPage = 0;
    List<List<Map>> questionsAllList = new ArrayList<>();
    List<Map> questionRequestList = new ArrayList<>();
    List<Dot> uniqueDotLis = new ArrayList<>();
    ThreadPoolManager threadPoolManager;
    int currentPage = 0;
    /**
     * True when the strokes were read from a file rather than from the pen; it disables addDot,
     * the work-dot split, offline-data removal and unbinding.
     */
    boolean ishaveData = false;
    private boolean serviceUnbound = false;
    List<Dot> workList = new ArrayList<>();
    @BindView(R.id.iv_upload_data_weather)
    GifImageView ivUploadIcon;
    @BindView(R.id.upload)
    TextView txtProgressBar;
    @BindView(R.id.btn_upload_data)
    Button btnBlueToothDataUpload;

    // 绑定BleService 管理设备的用法
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获得BluetoothLEService
            mService = ((BluetoothLEService.LocalBinder) service).getService();
            // If initialize fails, the activity closes before any listener is set, so no dots can
            // arrive.
            if (!mService.initialize()) {
                //初始化失败时关闭页面
                finish();
                return;
            }
            //绑定成功连接设备
            if (!oldenAddress.equals("")) {
                // 连接设备
                mService.connect(penAddress);
            }
            //程序初始化
            bleManager = PenCommAgent.GetInstance(getApplication());
            //监听笔信息及数据的接口
            mService.setOnDataReceiveListener(new BluetoothLEService.OnDataReceiveListener() {
                //实时书写数据
                @Override
                public void onDataReceive(final Dot dot) {
                    // Pen callbacks may arrive off the UI thread; posting keeps every change to
                    // list on the main thread, which is the thread that later reads it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addDot(dot);
                        }
                    });
                }

                //离线数据
                @Override
                public void onOfflineDataReceive(final Dot dot) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addDot(dot);
                        }
                    });
                }

                //离线数据接收完成
                @Override
                public void onFinishedOfflineDown(boolean bfinished) {
                    // The upload continues whatever bfinished reports, beginning with the dots
                    // collected so far.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnBlueToothDataUpload.setVisibility(View.GONE);
                            gettingThePath();
                        }
                    });
                }

                //获取离线的数量
                @Override
                public void onOfflineDataNum(int iNum) {
                    final int count = iNum;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With stored data, the pen is asked to send it, and the dots then
                            // arrive through onOfflineDataReceive; with none, the button is
                            // relabelled so that onDataUploadBtn closes the page.
                            if (count > 0) {
                                uploadlayout.setVisibility(View.VISIBLE);
                                btnBlueToothDataUpload.setVisibility(View.GONE);
                                bleManager.ReqOfflineDataTransfer(true);
                            } else {
                                uploadlayout.setVisibility(View.VISIBLE);
                                ivUploadIcon.setImageResource(R.drawable.ic_home_wrong);
                                txtProgressBar.setText("未检测到有新数据可以上传");
                                btnBlueToothDataUpload.setVisibility(View.VISIBLE);
                                btnBlueToothDataUpload.setText("返回首页");
                            }
                        }
                    });
                }

                //数据传输进度
                @Override
                public void onReceiveOfflineProgress(final int iProgress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtProgressBar.setText("数据正在上传中(" + iProgress + "%)");
                        }
                    });
                }

                @Override
                public void onReceivePenLED(int count) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onReceivePenType(String penType) {
                }

                @Override
                public void onWriteCmdResult(int errResult) {
                    // Only this one result code is acted on, and only while the activity is still
                    // open, because showHint starts another activity and finishes this one.
                    if(errResult == 0x60) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    showHint(2);
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the reference is dropped; onResume and onDestroy check it for null before using
            // the service.
            mService = null;
        }
    };

    @Override
    protected void parseParameters(final Object data) {
        // data must not be null, since toString is called on it. A non-empty value is a file name
        // under the app's external "MyDate" directory, and an empty value means the dots are read
        // from the pen.
        if (!data.toString().equals("")) {
            uploadlayout.setVisibility(View.VISIBLE);
            txtProgressBar.setText("正在上传课堂笔记...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Parsing runs on a plain thread and then hands over to the main thread
                    // through arg1 5, which calls contrastAnswer.
                    String externalFilesPaths = getContext().getExternalFilesDir("MyDate").getAbsolutePath() + "/" + data.toString();
                    File file = new File(externalFilesPaths);
                    Gson gson = new Gson();
                    list = gson.fromJson(FileUtil.getFileContent(file), new TypeToken<List<Dot>>() {
                    }.getType());
                    // Set only after list holds the parsed dots, so every later step takes the
                    // file path.
                    ishaveData = true;
                    for (Dot dot : list) {
                        addDot(dot);
                    }
                    Message message = myHandler.obtainMessage();
                    message.arg1 = 5;
                    message.sendToTarget();
                }
            }).start();
        } else {

            Intent gattServiceIntent = new Intent(this, BluetoothLEService.class);
            // Binding starts the pen flow in mServiceConnection; the service is unbound again in
            // onResume or onDestroy.
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

            // The pen address is stored per user under the key "<userId>_penAddress"; when it is
            // blank, the user is sent to pick a pen.
            oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
            if (oldenAddress.equals("")) {
                showHint(1);
            } else {
                penAddress = oldenAddress;
                uploadlayout.setVisibility(View.VISIBLE);
                txtProgressBar.setText("正在连接智能笔...");
            }
        }
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_data_upload_activity);
        ButterKnife.bind(this);
        Display mDisplay = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // getRealSize on KITKAT and later includes the system bars, while getSize on older
        // versions does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mDisplay.getRealSize(point);
        else
            mDisplay.getSize(point);
        mWidth = point.x;
        mHeight = point.y;
        penDrawView = new PenDrawView(this);
        drawlayout = (RelativeLayout) super.findViewById(R.id.drawlayout);
        uploadlayout = (RelativeLayout) (super.findViewById(R.id.layout_data_upload_context));
        BG_HEIGHT = 1280;
        // Gives the surface the 116:164 aspect ratio at a fixed height, for example (116 / 164) *
        // 1280 = 905.37, cast to 905, so the surface is 905 x 1280.
        BG_WIDTH = (int) ((B5_WIDTH / B5_HEIGHT) * BG_HEIGHT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
        penDrawView.initDraw();
        drawlayout.addView(penDrawView, params);
    }

    /**
     * state 1 means no pen is bound; any other value means the bound pen did not answer. Nothing
     * is shown once isConnected is true.
     */
    private void showHint(int state) {
        if (!isConnected) {
            String title = "";
            String cancel = "";
            String confirm = "";
            if (state == 1) {
                title = "请先选择您的智能笔绑定";
                cancel = "取消";
                confirm = "去绑定";
            } else {
                title = "检测到默认智能笔"+penAddress +
                        "暂未开启，请确认智能笔是否打开？";
                cancel = "去开启";
                confirm = "切换笔";
            }
            // The callback handed to MsgUtil.conform opens SelectedDeviceActivity in CLASS_NOTE
            // mode and finishes this page.
            MsgUtil.conform(getContext(), "提示", title, cancel, confirm, new Callback() {
                @Override
                public void onCallback(Object result) {
                    openActivity(SelectedDeviceActivity.class, SelectedDeviceActivity.CLASS_NOTE);
                    finish();
                }
            });
        }
    }


    /**
     * Drives the upload steps by arg1: 5 starts the comparison for file data, 4 opens the
     * work-data upload, 3 draws one page, 6 snapshots and saves it, and 1 saves the note.
     */
    class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // onDestroy sets drawlayout to null, so messages still queued after that are dropped.
            if (drawlayout == null) {
                return;
            }
            if (msg.arg1 == 1) {
                ClassNoteApi.saveNote(getContext(), pathlist,  new OnActionListener() {
                    @Override
                    public void onSuccess(String data, Object obj) {
                        // On the pen path, offline data is cleared from the pen only after the
                        // note has been saved, and the details page is opened with the server
                        // result; both paths then close.
                        if(!ishaveData) {
                            bleManager.RemoveOfflineData();
                            openActivity(ClassNoteDetailsActivity.class, obj);
                        }
                        closeActivity();
                    }
                });
            } else if (msg.arg1 == 3) {
                // currentPage is read when the message is handled, so a worker may already have
                // counted the next page.
                txtProgressBar.setText("上传中，请稍后("+ currentPage +"/"+ numberOfPage +")");
                Map map = (Map) msg.obj;
                penDrawView.setBackground((Drawable) map.get("drawable"));
                // Every page converts all dots again with its own code size, and runPlay then
                // keeps only the dots of this page and book.
                setDotsList(Integer.parseInt(StringUtil.getString(map.get("mwidth"))),Integer.parseInt(StringUtil.getString(map.get("mhight"))));
                runPlay(
                        Integer.parseInt(map.get("page").toString()),
                        Integer.parseInt(map.get("bookId").toString()));
                // Queued behind this message, so the snapshot is taken after the background and
                // strokes were set.
                Message message = myHandler.obtainMessage();
                message.arg1 = 6;
                message.sendToTarget();
            } else if (msg.arg1 == 4) {
                // Dots outside the class-note ranges are handed to DataUploadBluePenActivity as a
                // JSON file path, and its callback then continues the class-note pages.
                openActivity(DataUploadBluePenActivity.class, msg.obj.toString(), new com.jallevel.core.common.callback.Callback() {
                    @Override
                    public void onCallback(Object result) {
                        getNoteData(uniqueDotLis);
                    }
                });
            } else if (msg.arg1 == 5) {
                contrastAnswer();
            } else if (msg.arg1 == 6) {
                // The bitmap is recycled on both outcomes, because only the saved JPEG is kept.
                Bitmap bitmap = createBitmap(drawlayout, BG_WIDTH, BG_HEIGHT);
                String path = saveImageToGallery(getContext(), bitmap);
                if (path == null) {
                    bitmap.recycle();
                    showUploadFailed();
                    return;
                }
                listPath.add(path);
                // The upload waits for every page, for example three backgrounds upload once the
                // third path is added; a page whose background failed to load never posts arg1 6,
                // so the count is never reached.
                if (listPath.size() == numberOfPage) {
                    uploadBaseMap(listPath);
                }
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When finishing, the service is torn down here instead of in onDestroy.
        if (isFinishing() && mService != null) {
            unbindService(mServiceConnection);
            serviceUnbound = true;
            mService.disconnect();
            mService.close();
            mService.stopSelf();
            mService = null;
        }
        else{
            if(mService!=null){
                // showHint reads this flag and stays silent when the pen reports a connection.
                isConnected = mService.getPenStatus();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bleManager != null)
            bleManager.disconnect(penAddress);
        // Unbinds only when bindService was called, which happens on the pen path, and only when
        // onResume has not already unbound.
        if(!ishaveData && !serviceUnbound) {
            unbindService(mServiceConnection);
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        listDots.clear();
        if (mService != null) {
            mService.stopSelf();
            mService = null;
        }
        penDrawView.destroy();
        drawlayout = null;
        // Requests garbage collection after the bitmaps and the view are released.
        System.gc();
    }

    private static boolean checkSDK() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @OnClick(R.id.btn_upload_data)
    public void onDataUploadBtn() {
        finish();
    }

    private void gettingThePath(){
        contrastAnswer();
    }

    /**
     * Keeps one dot per distinct page/owner/book key, in the order each key first appears. Because
     * put replaces the value, each entry holds the last dot seen for that key: dots for pages A,
     * B, A give [last A, B].
     */
    public static List<Dot> removedup(List<Dot> beLi) {
        Map<String, Dot> map = new LinkedHashMap<String, Dot>();
        for (Dot dot : beLi) {
            map.put(dot.PageID + "|" + dot.OwnerID+"|"+dot.BookID, dot);
        }
        List<Dot> result = new ArrayList<Dot>();
        for (Map.Entry<String, Dot> entry : map.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    private List<String> pathlist;

    /**
     * Shared by both input paths. It computes the page list and, for pen data, sends dots outside
     * the two accepted book/owner/page ranges to the work-data flow before the note pages are
     * fetched.
     */
    public void contrastAnswer() {
        uniqueDotLis = removedup(list); // 按页去重，获取有几页
        // A new pool is made on each call, and drawABasemap submits page tasks to it.
        threadPoolManager = ThreadPoolManager.newInstance();
        if(ishaveData){
            getNoteData(uniqueDotLis);
            return;
        }
        for (Dot dot : list) {
            // Dots inside either range are class-note dots and stay only in list; every other dot
            // is added to workList.
            if ((dot.BookID == 100 && dot.OwnerID == 0 && dot.PageID >= 0 && dot.PageID <= 63) ||
                    (dot.BookID == 1 && dot.OwnerID == 81 && dot.PageID >= 1 && dot.PageID <= 64)) {

            }
            else {
                workList.add(dot);
          }
        }

        if(workList.size()>0){
            // The work dots are serialised off the main thread, and the resulting file path is
            // posted as arg1 4.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String josn = gson.toJson(workList);
                    String path = FileUtil.writeTxtToFile(getContext(),josn);
                    Message message = myHandler.obtainMessage();
                    message.arg1 = 4;
                    message.obj = path;
                    message.sendToTarget();
                }
            }).start();
        }else {
            getNoteData(uniqueDotLis);
        }
    }

    /**
     * Sends one press/subject/page key per distinct page, and the server returns one map per page
     * it has a background for, each with code size and thumb URL.
     */
    private void getNoteData(List<Dot> betLi) {
        List<Map> betLi2 = new ArrayList<>();
        for (Dot dot : betLi) {
            Map map = new HashMap();
            map.put("press_id", dot.OwnerID);
            map.put("subject_id", dot.BookID);
            map.put("page_id", dot.PageID);
            betLi2.add(map);
        }

        ClassNoteApi.getNoteBg(getContext(), betLi2, new OnActionListener() {
            @Override
            public void onSuccess(String data, Object obj) {
            List<Map> maps = (List<Map>) obj;
                // Set before any page task is submitted, so MyHandler's arg1 6 count check always
                // sees the final value.
                numberOfPage = maps.size();

                // Zero pages means nothing matched; the pen path still clears the pen's offline
                // data.
                if(numberOfPage == 0){
                    uploadlayout.setVisibility(View.VISIBLE);
                    ivUploadIcon.setImageResource(R.drawable.ic_home_wrong);
                    txtProgressBar.setText("未检测到有新数据可以上传");
                    btnBlueToothDataUpload.setVisibility(View.VISIBLE);
                    btnBlueToothDataUpload.setText("返回首页");
                    if (!ishaveData) {
                        bleManager.RemoveOfflineData();
                    }
                    return;
                }

                for (Map map : maps) {
                    drawABasemap(Integer.parseInt(StringUtil.getString(map.get("page_id"))), Integer.parseInt(StringUtil.getString(map.get("subject_id"))),
                            Integer.parseInt(StringUtil.getString(map.get("code_width"))), Integer.parseInt(StringUtil.getString(map.get("code_height"))),
                            StringUtil.getString(map.get("thumb")));
                }
            }
        });
    }
    private List<Dot> list = new ArrayList<>();

    private void addDot(Dot dot) {
        // Dots are collected only on the pen path; file dots are assigned to list directly in
        // parseParameters.
        if(!ishaveData) {
            list.add(dot);
        }
    }

    /**
     * Converts each dot of list to background pixels: position = grid + fraction / 100, scaled by
     * the surface size over the page's code size, then shifted by -1 and -14. For example, x = 50,
     * fx = 25 and width 100 give 50.25 * 905 / 100 - 1 = 453.76.
     */
    private void setDotsList(int width,int height){
        listDots.clear();
        for (Dot dot : list) {
            pointZ = dot.force;
            int counter = dot.Counter;
            // A negative force ends the conversion at that dot, so later dots of list are not
            // added.
            if (pointZ < 0) {
                return;
            }
            int x = dot.x;
            pointX = dot.fx;
            pointX = (float) (pointX / 100.0);
            pointX += x;
            int y = dot.y;
            pointY = dot.fy;
            pointY = (float) (pointY / 100.0);
            pointY += y;
            gpointX = pointX;
            gpointY = pointY;
            // 换算到底图尺寸
            pointX *= BG_WIDTH;
            pointX /= width;
            pointX += -1;
            pointY *= BG_HEIGHT;
            pointY /= height;
            pointY += -14;
            // Pressed dots are stored as type 0 for pen-down, 1 for pen-move and 0 for any other
            // type; dots with zero force are stored only when they are pen-up.
            if (pointZ > 0) {
                int penType = 0;
                if (dot.type == Dot.DotType.PEN_DOWN) {
                    penType = 0;
                } else if (dot.type == Dot.DotType.PEN_MOVE) {
                    penType = 1;
                }
                mov_x = pointX;
                mov_y = pointY;
                saveData(dot.BookID,dot.PageID, pointX, pointY, pointZ, penType, 1, 16711680, dot.Counter,dot.angle);
            } else {

                if (dot.type == Dot.DotType.PEN_UP) {
                    int i = 2;
                    // A pen-up dot with a zero coordinate is placed at the last pressed position,
                    // so the stroke does not end at the page edge.
                    if (dot.x == 0 || dot.y == 0) {
                        pointX = mov_x;
                        pointY = mov_y;
                    }
                    saveData(dot.BookID,dot.PageID, pointX, pointY, pointZ, i, 1, 16711680, dot.Counter,dot.angle);
                    pointX = 0;
                    pointY = 0;
                }
            }
        }
    }

    private void saveData(Integer bookId,Integer pageId, float xposition, float yposition, int force, int type, int pointSize, int color, int counter, int angle) {

        Dots dots = new Dots(bookId,pageId, xposition, yposition, force, type, pointSize, color, counter, angle);
        try {
            listDots.add(dots);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters listDots to one page of one book; setDotsList converts every page, so the filter
     * runs before each playback.
     */
    public List<Dots> getBookAndPageList(int pageId,int bookId){
        List<Dots> list=new ArrayList<>();
        for (Dots dots:listDots){
            if(dots.pageID==pageId&&dots.bookID==bookId){
                list.add(dots);
            }
        }
        return list;
    }

    public void runPlay(int pageId,int bookId) {
        List<Dots> list = getBookAndPageList(pageId,bookId);
        penDrawView.setListDots(list);
        penDrawView.play();
    }

    /**
     * Forces the layout to exactly width x height, lays it out at the origin and draws it over a
     * white fill into an RGB_565 bitmap, so the snapshot includes the background and the drawn
     * strokes.
     */
    public static Bitmap createBitmap(ViewGroup v, int width, int height) {

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        v.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = v.getMeasuredWidth();
        int measuredHeight = v.getMeasuredHeight();
        v.layout(0, 0, measuredWidth, measuredHeight);

        int totalHeight = 0;

        for(int i = 0; i < v.getChildCount(); i++)
        {
            totalHeight += v.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes to the app's own external "MyDate" directory as Screen_<millis>.jpg at quality 100,
     * and returns the absolute path, or null when compression fails.
     */
    public String saveImageToGallery(Context context, Bitmap bmp) {

        String pathBasic = getContext().getExternalFilesDir("MyDate").getAbsolutePath();
        File appDir = new File(pathBasic);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }


        String fileName =    "Screen_"+System.currentTimeMillis()+".jpg";
        File file = new File(appDir, fileName);
        // Write errors are logged and null is returned.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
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

    /**
     * Each page becomes one task on the pool, and saveOrTake does the work there.
     */
    public void drawABasemap(int page, int bookId, int mwidth, int mhight,String thumb) {
        SellTicket sellTicket = new SellTicket();
        sellTicket.setData(page,bookId,mwidth,mhight,thumb);
        threadPoolManager.addExecuteTask(sellTicket);
    }

    /**
     * Runs on a pool thread, where Glide's blocking get is allowed. Being synchronized, only one
     * page loads at a time and each currentPage increment is applied separately; the counter grows
     * even when the load fails.
     */
    public synchronized void saveOrTake(int page,int bookId,int mwidth,int mhight,String thumb) {
        try {
            currentPage++;
            Bitmap bitmap = Glide.with(getContext()).asBitmap()
                    .load(thumb)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                    )
                    .submit().get();
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            Message message = myHandler.obtainMessage();
            // Carries the page keys and code size to MyHandler's arg1 3 branch, which reads
            // exactly these keys.
            Map map = new HashMap();
            map.put("page", page);
            map.put("drawable",drawable);
            map.put("bookId",bookId);
            map.put("mwidth",mwidth);
            map.put("mhight",mhight);
            message.arg1 = 3;
            message.obj = map;
            message.sendToTarget();
        } catch (InterruptedException e) {
            e.printStackTrace();
            showUploadFailed();
        } catch (ExecutionException e) {
            e.printStackTrace();
            showUploadFailed();
        }
    }

    class SellTicket implements Runnable{
        int page ;
        int bookId ;
        int mwidth ;
        int mhight ;
        String thumb;
        public void setData(int page,int bookId,int mwidth,int mhight,String thumb){
            this.page = page;
            this.bookId = bookId;
            this.mwidth = mwidth;
            this.mhight = mhight;
            this.thumb = thumb;
        }

        @Override
        public void run() {
            saveOrTake(page, bookId, mwidth, mhight, thumb);
        }
    }

    /**
     * Uploads all snapshot files in one request. On success, the server's relPath values are
     * collected into pathlist, which MyHandler's arg1 1 branch passes to saveNote.
     */
    private void uploadBaseMap(List<String> pathList) {
        try {
            new HttpConnectionAsyncTask().uploadFiles("app", pathList, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onError(String error) {
                    showUploadFailed();
                }

                @Override
                public void onIndexProgress(Integer integer, Integer integer2, Integer integer3) { }

                @Override
                public void onProgress(Integer progress) { }

                @Override
                public void onSuccess(String data) {
                    List<Map> lis = JSONUtil.parseJSONToList(data);
                    pathlist = new ArrayList<>();
                    for (Map map : lis){
                        pathlist.add(map.get("relPath")+"");
                    }
                    Message message = myHandler.obtainMessage();
                    message.arg1 = 1;
                    message.sendToTarget();
                }
            });
        } catch (Exception e) {
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }

    /**
     * May be called from pool threads or upload callbacks, so the views are updated on the UI
     * thread; the button then lets the user leave through onDataUploadBtn.
     */
    private void showUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivUploadIcon.setImageResource(R.drawable.ic_home_wrong);
                txtProgressBar.setText("操作失败");
                btnBlueToothDataUpload.setVisibility(View.VISIBLE);
                btnBlueToothDataUpload.setText("返回首页");
            }
        });
    }

    private static boolean compareEquals(int thunmWidth, int thunmHeight) {
        return thunmWidth == thunmHeight;
    }

    @Override
    protected String getActivityStringTitle() {
        return "数据上传";
    }

}
