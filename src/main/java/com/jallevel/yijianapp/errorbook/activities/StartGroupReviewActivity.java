/*
 * Builds a printable review sheet from the wrong-answer cards passed in. It drops entries whose
 * question coordinates repeat, shows a QR code and fetches each card's data. Each card image loads
 * on a pool thread and is handed to the main thread through MyHandler. There, setBitMaptoview
 * draws the blank areas, crops the question band, adds a card view to the screen and stacks the
 * crops into page bitmaps kept in bitmapList. Saving renders the sheet, uploads it and creates a
 * paper with questionList; only after a successful save does sharing offer a WeChat image or an
 * uploaded PDF of the pages.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ErrorBookApi;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.errorbook.layout.SaveDialog;
import com.jallevel.yijianapp.errorbook.layout.ShareDialog;
import com.jallevel.yijianapp.errorbook.utils.QRCodeUtil;
import com.jallevel.yijianapp.errorbook.utils.ShareUtils;
import com.jallevel.yijianapp.work.utils.ThreadPoolManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class StartGroupReviewActivity extends BaseActivity {

    /**
     * Container that receives one inflated card view per card, in the order MyHandler delivers
     * them.
     */
    @BindView(R.id.work_errorbook_start_group_line)
    LinearLayout workErrorbookStartGroupLine;
    /**
     * Holds the QR code; setBitMaptoview also renders this view at 60dp square to head the first
     * page.
     */
    @BindView(R.id.work_errorbook_start_group_review_iv_qr_code)
    ImageView workErrorbookStartGroupReviewIvQrCode;
    /**
     * Whole sheet area; it is rendered to a bitmap for saving to the gallery and for the jpg
     * share.
     */
    @BindView(R.id.work_errorbook_start_group_fragment)
    RelativeLayout workErrorbookStartGroupFragment;
    /**
     * Disabled and greyed once a paper has been created, so it can no longer start a save.
     */
    @BindView(R.id.work_errorbook_start_group_review_btn_save)
    Button workErrorBookStartGroupReviewBtnSave;
    /**
     * Real screen size in pixels, set in initView; only mWidth feeds the page-height limit.
     */
    public float mWidth;
    public float mHeight;
    /**
     * Running height of the current page: starts at 80dp, grows by each cropped question's height
     * and restarts when a new page begins.
     */
    public int viewHeight;
    /**
     * Input card entries; notRepeatingList is the same list without coordinate duplicates, and its
     * last entry marks the card that closes the final page. questionList collects one entry per
     * blank across all cards and is sent when the paper is created.
     */
    List<Map> errorQuestionIdsList = new ArrayList<Map>();
    List<Map> questionList = new ArrayList<Map>();
    List<Map> notRepeatingList = new ArrayList<Map>();
    /**
     * Overwritten from each card's code_width and code_height before its coordinates are scaled;
     * conversionValue divides by these fields.
     */
    private int PA_WIDTH = 116;
    private int PA_HEIGHT = 164;
    List<Bitmap> bitmapList = new ArrayList<>();//设置要保存的bitmap集合；
    /**
     * Field initializers run while the activity is constructed on the main thread, so this is the
     * main looper and MyHandler's work runs there.
     */
    Looper looper = Looper.myLooper();//主线程的looper对象
    MyHandler myHandler = new MyHandler(looper);
    /**
     * Page currently being stacked; null until the first card arrives, when the QR bitmap is
     * placed on top of it.
     */
    Bitmap mainBitmap;
    /**
     * Set only after createPaper succeeds; while it is false, onShare falls back to onSave.
     */
    private boolean isSave = false;
    /**
     * Random code encoded in the QR image and sent unchanged to createPaper.
     */
    String questionString;
    String subjectTypeId;
    /**
     * Created when card data arrives; each card becomes one SellTicket task.
     */
    ThreadPoolManager threadPoolManager;
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_errorbook_start_group_review_activity);
        // Fills the @BindView fields and the click handlers through the generated ViewBinding
        // class.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        viewHeight = WidgetUtil.dip2px(getContext(), 80);
        //获取屏幕尺寸
        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            // 可能有虚拟按键的情况
            display.getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            display.getSize(outPoint);
        }
        // On API 19 and up getRealSize includes the system bar areas; getSize excludes them.
        mWidth = outPoint.x;
        mHeight = outPoint.y;
    }

    @Override
    protected void parseParameters(Object params) {
        // params must be a Map holding errorQuestionIdsList, a List of Map, and a non-null
        // subjectTypeId, or the casts and toString throw.
        Map errorQuestionIdsMap = (Map) params;
        errorQuestionIdsList = (List<Map>) errorQuestionIdsMap.get("errorQuestionIdsList");//错题id集合
        subjectTypeId = errorQuestionIdsMap.get("subjectTypeId").toString();
        //去除重复输出字段
        notRepeatingList = removeDuplicateOutputField(errorQuestionIdsList);
        questionString = String.valueOf(makeCheckCode());//生成二维码数据
        //显示二维码
        Glide.with(this).load(QRCodeUtil.createQRCode(questionString, 200)).into(workErrorbookStartGroupReviewIvQrCode);
        //收集题卡id
        List<String> subjectIdList = new ArrayList<String>();
        // One subject id per deduplicated entry, in list order, so entries dropped by the
        // coordinate check are not requested.
        for (Map map : notRepeatingList) {
            subjectIdList.add(StringUtil.getString(map.get("app_error_question_subject_id")));
        }
        //请求网络获取题卡数据
        ErrorBookApi.getErrorQuestionSubjectData(getContext(), subjectIdList, new OnActionListener() {
            @Override
            public void onSuccess(String successMsg, Object result) {
                // Each card map holds question_subject and question_list, which saveOrTake and
                // setBitMaptoview read.
                List<Map> cardList = (List<Map>) result;
                // num is the 1-based card position in the response order; it labels the blanks as
                // question num.
                int num = 0;
                // A new pool instance per response; tasks are only queued here, and their results
                // come back through myHandler.
                threadPoolManager = ThreadPoolManager.newInstance();
                for (Map cardMap : cardList) {
                    num++;
                    Map map = (Map) cardMap.get("question_subject");
                    //截取图片地址
                    String mImageUrl = StringUtil.getHttp(map.get("question_bg").toString(), "upload/");
                    // A fresh task per card keeps each card's data separate, since the tasks run
                    // later on pool threads.
                    SellTicket mSellTicket = new SellTicket();
                    mSellTicket.setData(cardMap,mImageUrl,num);
                    threadPoolManager.addExecuteTask(mSellTicket);//添加到线程池
                }
            }
        });

    }

    /**
     * Runs on pool threads. Glide's future get() blocks and must not be called on the main thread.
     * Being synchronized on the activity, only one card loads at a time. A failed load is
     * logged and the card is still sent, drawn without its image.
     */
    public synchronized void saveOrTake(Map cardMap,String mImageUrl,int num) {
        //异步加载图片
        FutureTarget<Bitmap> futureTarget =
                Glide.with(getApplicationContext())
                        .asBitmap().load(mImageUrl).submit();
        Bitmap bitmap = null;
        try {
            bitmap = futureTarget.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        {
            // The card is split into fixed keys that MyHandler reads back: subject, blank list,
            // bitmap and position.
            Map map = (Map) cardMap.get("question_subject");//获取卡号，编号
            List<Map> errorList = (List<Map>) cardMap.get("question_list");//获取每题题卡列表
            //异步加载图片完成后，处理自定义view
            Message message = myHandler.obtainMessage();
            Map<String, Object> handleMap = new HashMap<String, Object>();
            handleMap.put("question_subject", map);
            handleMap.put("question_list", errorList);
            handleMap.put("myBitmap", bitmap);
            handleMap.put("num", num);
            // arg1 of 1 is the only code MyHandler acts on; other messages are ignored.
            message.arg1 = 1;
            message.obj = handleMap;
            message.sendToTarget();
        }
    }

    /**
     * Carries one card's data to a pool thread; setData must run before the task is queued, since
     * run reads the fields it sets.
     */
    class SellTicket implements Runnable {
        Map dataMap;

        public void setData(Map mapData,String imageUrl,int sum){
            dataMap = mapData;
            mImageUrl = imageUrl;
            num=sum;
        }
        String mImageUrl;
        int num;
        @Override
        public void run() {
            saveOrTake(dataMap,mImageUrl,num);

        }
    }


    //利用handler来设置自定义view的内容
    class MyHandler extends Handler {
        /**
         * Bound to the looper captured at construction, so handleMessage, and with it all view and
         * page stacking work, runs on the main thread.
         */
        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> map = null;
            if (msg.arg1 == 1) {
                map = (Map<String, Object>) msg.obj;
                setBitMaptoview((Map) map.get("question_subject"), (List<Map>) map.get("question_list"), (Integer) map.get("num"), (Bitmap) map.get("myBitmap"));
            }
        }
    }

    /**
     * 设置得到的bitmap到view上
     *
     * @param map
     * @param errorList 该题的错题卡集合
     * @param num       题目序号
     */
    public void setBitMaptoview(Map map, List<Map> errorList, int num, Bitmap bitmap) {
        //设置PA_WIDTH和PA_HEIGHT
        PA_WIDTH = StringUtil.toInt(map.get("code_width"));
        PA_HEIGHT = StringUtil.toInt(map.get("code_height"));
        // Height-to-width ratio of the card. Example: code_width 116 and code_height 164 give
        // 1.4138, and 720 times that is 1017.93, truncated to a heightFeature of 1017.
        double postion = (PA_HEIGHT * 1.0) / (PA_WIDTH * 1.0);
        double PAinShotWidth = (720) * 1.0;
        PAinShotWidth = (float) (postion * PAinShotWidth);//设置img对象可以接受的长宽
        View view = View.inflate(StartGroupReviewActivity.this, R.layout.work_errorbook_startgroup_imagerview, null);
        //获取题卡图片
        ImageView errorBookDetailImgTitle = view.findViewById(R.id.error_book_detail_Img_title);
        // Drawing width of 720 plus 15 pixels; x coordinates are scaled into this width and y into
        // heightFeature.
        int widthFeature = (int) (720 + 15);
        //根据比例得到的新的view的高度
        int heightFeature = (int) (PAinShotWidth);

        PenDrawView viewPainting = new PenDrawView(getContext());//画笔
        // Coordinates are comma strings of at least x and y, such as "58,82"; StringtoInt fails on
        // non-numbers and conversionValue needs two entries.
        String questionCoordinateStart = StringUtil.getTrim(map.get("question_coordinate_start"));
        String[] questionStartSplit = questionCoordinateStart.split(",");
        String questionCoordinateEnd = StringUtil.getTrim(map.get("question_coordinate_end"));
        String[] questionEndSplit = questionCoordinateEnd.split(",");
        //换算题目的起止坐标
        int[] questionStartInt = conversionValue(StringtoInt(questionStartSplit), widthFeature, heightFeature);
        int[] questionEndInt = conversionValue(StringtoInt(questionEndSplit), widthFeature, heightFeature);

        //设置画笔
        viewPainting.setBitmapSize(widthFeature, heightFeature);
        viewPainting.initDraw();
        viewPainting.setBackground(new BitmapDrawable(getResources(), bitmap));
        // Counts blanks within this card only, restarting at 1 for each card.
        int indexNum = 0;//记录填空题数量
        for (Map qMap : errorList) {
            indexNum++;
            String questionStart = StringUtil.getTrim(qMap.get("coordinate_start"));
            String[] startInts = questionStart.split(",");
            String questionEnd = StringUtil.getTrim(qMap.get("coordinate_end"));
            String[] endInts = questionEnd.split(",");
            int[] startListIntArr = conversionValue(StringtoInt(startInts), widthFeature, heightFeature);
            int[] endListIntArr = conversionValue(StringtoInt(endInts), widthFeature, heightFeature);
            // 绘制填空区域
            viewPainting.Painting(startListIntArr[0], startListIntArr[1], endListIntArr[0], endListIntArr[1]);
            // One entry per blank, labelled by card and blank number; card 2's third blank gets
            // 第2题，第3空. The list grows across cards and is not cleared here.
            Map questionMap = new Hashtable();
            questionMap.put("question_id", StringUtil.getString(qMap.get("app_question_id")));
            questionMap.put("remark", "第" + num + "题，第" + indexNum + "空");
            questionList.add(questionMap);
        }
        //将画好的view转为bitmap
        Bitmap bitmap2 = ShareUtils.noneViewBitmap(viewPainting, widthFeature, heightFeature);
        //根据画笔的坐标进行裁剪
        Bitmap myBitmap = cropBitmap(bitmap2, questionStartInt, questionEndInt);
        //显示图片
        Glide.with(getApplicationContext()).load(myBitmap).into(errorBookDetailImgTitle);

        //处理bitMap拼接
        viewHeight += (questionEndInt[1] - questionStartInt[1]);
        if (mainBitmap != null && viewHeight > (int) (mWidth / 10) * PrintAttributes.MediaSize.ISO_A4.getHeightMils() / 1000 - 200) {
            //大于a4纸高度，则生成一张bitmap，添加到集合中
            bitmapList.add(mainBitmap);
            mainBitmap = myBitmap;//创建的bitmap对象赋值给mainBitmap
            viewHeight = questionEndInt[1] - questionStartInt[1];
            //最后一题另起一页时，也要加入到集合中
            if (map.get("app_question_subject_id").equals(notRepeatingList.get(notRepeatingList.size() - 1).get("app_question_subject_id"))) {
                bitmapList.add(mainBitmap);
            }
        } else {
            //未达到a4纸高度，拼接到当前页
            if (mainBitmap == null) {
                //先将二维码图片转换为Bitmap，绘制到画布上
                int dip2px = WidgetUtil.dip2px(getContext(), 60);
                Bitmap QRBitmap = ShareUtils.noneViewBitmap(workErrorbookStartGroupReviewIvQrCode, dip2px, dip2px);
                mainBitmap = addBitmap(QRBitmap, myBitmap);//二维码在上，题目在下
            } else {
                //创建第二张bitmap绘制到画布上。
                mainBitmap = addBitmap(mainBitmap, myBitmap);
            }
            //需做一个判断使得最后一张图片可以加入到集合中
            if (map.get("app_question_subject_id").equals(notRepeatingList.get(notRepeatingList.size() - 1).get("app_question_subject_id"))) {
                bitmapList.add(mainBitmap);
            }
        }
        workErrorbookStartGroupLine.addView(view);
        viewPainting.CleanPaint();
        // The uncropped drawing is no longer needed once the crop has been taken.
        bitmap2.recycle();//利用之后释放bitmap所占的内存空间
    }

    /**
     * 将两个bitmap上下拼接成一个新的bitmap
     *
     * @param first
     * @param second
     * @return
     */
    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        // Example: a 180×180 QR bitmap and a 735×400 crop give a 735×580 result, with the QR at
        // the top left and the crop starting at y 180.
        int width = Math.max(first.getWidth(), second.getWidth());//取宽度最大的
        int height = first.getHeight() + second.getHeight();//得到这两个bitmap的高度总和
        //分别将两个bitmap的内容绘制到这个画布上
        //创建一个空的bitmap（指定宽高，Bitmap的配置），用于承载本次绘制的内容
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(result);
        int mTop = 0;//拼接起始位置
        // White fill shows to the right of the narrower bitmap instead of transparency.
        canvas.drawColor(Color.WHITE);//画布设置的背景颜色
        canvas.drawBitmap(first, 0, mTop, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    /**
     * 去除起止坐标重复的数据
     *
     * @return 不重复list
     */
    private static List<Map> removeDuplicateOutputField(List<Map> list) {
        List<Map> notRepeatingList = new ArrayList<>();//不存放重复内容的集合
        // Works on a copy, so the caller's list is unchanged; an empty list returns an empty copy.
        notRepeatingList.addAll(list);
        // Keeps the first of each group of entries whose start and end strings both match, in
        // original order. j runs downward, so removing index j never shifts an index still to be
        // visited. Example: [A, B, A2], with A2 matching A, becomes [A, B].
        for (int i = 0; i < notRepeatingList.size() - 1; i++) {
            Map mapBegin = notRepeatingList.get(i);
            for (int j = notRepeatingList.size() - 1; j > i; j--) {
                Map mapEnd = notRepeatingList.get(j);
                // 根据题目起止坐标是否相同过滤重复列表
                if (compareEquals(StringUtil.getString(mapBegin.get("question_coordinate_start")), StringUtil.getString(mapEnd.get("question_coordinate_start")))
                        && compareEquals(StringUtil.getString(mapBegin.get("question_coordinate_end")), StringUtil.getString(mapEnd.get("question_coordinate_end")))) {
                    notRepeatingList.remove(j);
                }
            }
        }
        return notRepeatingList;
    }

    /**
     * 判断list中的内容是否相等
     *
     * @param questionStartMapBegin
     * @param questionStartMapEnd
     * @return
     */
    private static boolean compareEquals(String questionStartMapBegin, String questionStartMapEnd) {
        // Throws if the first string is null; a null second string compares unequal.
        if (questionStartMapBegin.equals(questionStartMapEnd))
            return true;
        return false;
    }

    // 生成二维码内容（5位随机数加时间戳）
    public String makeCheckCode() {
        // Five digits from 0 to 9, followed by the current time in milliseconds; that is 18
        // characters while the millisecond count has 13 digits.
        StringBuffer checkCode = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            checkCode.append((int) (Math.random() * 10));
        }
        checkCode.append(System.currentTimeMillis());
        return checkCode.toString();
    }


    private int[] StringtoInt(String[] questionStartSplit) {
        // Each part is trimmed, so [" 3", " 7"] gives [3, 7]; an empty or non-numeric part throws
        // NumberFormatException.
        int[] intList = new int[questionStartSplit.length];
        for (int i = 0; i < questionStartSplit.length; i++) {
            intList[i] = Integer.parseInt(questionStartSplit[i].trim());
        }
        return intList;
    }

    /**
     * 截取bitmap
     *
     * @param bitmap
     * @param questionStart
     * @param questionEnd
     * @return
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int[] questionStart, int[] questionEnd) {
        // Keeps the full source width from x 0; 0 < end y - start y <= the height below start y.
        int width = bitmap.getWidth();
        int height = questionEnd[1] - questionStart[1];
        Bitmap bitmapA = Bitmap.createBitmap(bitmap, 0, questionStart[1], width, height, null, false);
        return bitmapA;
    }

    /**
     * 题卡坐标缩放
     *
     * @param point
     * @param PA_WIDTH
     * @param PA_HEIGHT
     * @return
     */
    private int[] conversionValue(int[] point, int PA_WIDTH, int PA_HEIGHT) {
        //加上坐标的偏移量（当前为0）
        int x = point[0];
        int y = point[1] + (int) (0 / 100.00);
        // The parameters shadow the fields. x is scaled from the card's code_width (this.PA_WIDTH)
        // to the drawing width passed in, and y from code_height to the drawing height, each
        // truncated to int.
        x = (int) (((x + (int) (0 / 100.00)) * PA_WIDTH) / (float) this.PA_WIDTH);
        //缩放比例PA_WIDTH/Pages_WIDTH
        y = (int) ((y * PA_HEIGHT) / (float) this.PA_HEIGHT);
        //缩放比例PA_HEIGHT/Pages_HEIGHT
        point[0] = x;
        // The input array is overwritten and returned, so callers get the same array back.
        point[1] = y;
        return point;
    }

    /**
     * 保存图片(绘制画布)
     */
    @OnClick(R.id.work_errorbook_start_group_review_btn_save)
    public void onSave() {
        SaveDialog saveDialog = new SaveDialog(getContext());

        saveDialog.setCallBack(new SaveDialog.CallBack() {
            @Override
            public void onClick(String msg) {
                // Nothing happens on an empty name or before any blank has been collected, so
                // saving needs at least one processed card.
                if (!TextUtils.isEmpty(msg)) {
                    //上传题卡
                    if (questionList.size() > 0) {
                        getSaveImgPath(msg);
                    }
                }
            }
        });
        saveDialog.show();
    }

    /**
     * 分享
     */
    @OnClick(R.id.work_errorbook_start_group_review_tv_share)
    public void onShare() {
        // Sharing needs a created paper; otherwise the save dialog opens instead.
        if (isSave) {
            ShareDialog shareDialog = new ShareDialog(getContext());
            shareDialog.setCallBack(new ShareDialog.CallBack() {
                @Override
                public void onClick(int position) {
                    // Position 0 offers a jpg or pdf share to WeChat; other positions only show a
                    // toast.
                    if (position == 0) {
                        HSHAlertDialog.showDialog(getContext(), "提示", "请选择分享文件类型", "jpg", "pdf", true, (DialogInterface.OnClickListener) (dialog, which) -> {
                                    dialog.dismiss();
                                    // The on-screen sheet is rendered and sent as an image.
                                    Bitmap bitmap = ShareUtils.viewBitmap(workErrorbookStartGroupFragment);
                                    //分享图片到微信
                                    ShareUtils.WxBitmapShare(getContext(), bitmap, SHARE_MEDIA.WEIXIN);
                                }
                                , (DialogInterface.OnClickListener) (dialog, which) -> {
                                    dialog.dismiss();
                                    // This rendered bitmap is only recycled; the PDF is built from
                                    // the stacked pages in bitmapList.
                                    Bitmap bitmap = ShareUtils.viewBitmap(workErrorbookStartGroupFragment);
                                    //本地文件目录
                                    String path = getContext().getExternalFilesDir("MyDate").getAbsolutePath();
                                    //生成pdf，上传后分享链接
                                    String fileName = "Pdf_" + System.currentTimeMillis() + ".pdf";
                                    ShareUtils.toPDF(bitmapList, fileName);
                                    bitmap.recycle();
                                    // The upload reads path/fileName, so the PDF must already
                                    // exist there when this runs.
                                    uploadBaseMap(path + "/" + fileName, new Callback() {
                                        @Override
                                        public void onCallback(Object data) {
                                            // The returned relative path becomes the shared web
                                            // link, with a title built from the user name.
                                            UMWeb web = new UMWeb(StringUtil.getHttp("" + data, "upload/"));
                                            web.setTitle(Session.getUserName() + "给您分享了一份试卷！");//标题
                                            UMImage umImage = new UMImage(getContext(), R.drawable.ic_login_logo);
                                            web.setThumb(umImage);  //缩略图
                                            web.setDescription("点击查看试卷内容");//描述
                                            ShareUtils.WxWebShare(getContext(), web);
                                        }
                                    });
                                }
                        );
                    } else {
                        Toast.makeText(getContext(), "qq", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            shareDialog.show();
        } else {
            onSave();
        }
    }

    /**
     * 保存题卡图片并上传，创建试卷
     *
     * @param msg 保存对话框输入的内容
     */
    public void getSaveImgPath(String msg) {
        // Steps run in order: render the sheet and save it locally, upload the file, create the
        // paper with the uploaded path, then offer sharing.
        Bitmap bitmap = ShareUtils.viewBitmap(workErrorbookStartGroupFragment);
        //保存图片到本地
        String imgPath = ShareUtils.saveImageToGallery(getContext(), bitmap);
        uploadBaseMap(imgPath, new Callback() {
            @Override
            public void onCallback(Object data) {
                //创建试卷
                String url = StringUtil.getHttp(data + "", "upload/");
                // questionList and questionString go with the paper, matching the blanks drawn and
                // the QR code shown.
                ErrorBookApi.createPaper(getContext(), msg, subjectTypeId, questionList, questionString, url, new OnActionListener() {
                    @Override
                    public void onSuccess(String successMsg, Object results) {
                        //进行分享
                        MsgUtil.conform(getContext(), "提示", "保存成功！是否前往分享？", new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                onShare();
                            }
                        });
                        // From here on, onShare opens the share dialog instead of the save dialog.
                        isSave = true;
                        workErrorBookStartGroupReviewBtnSave.setEnabled(false);
                        workErrorBookStartGroupReviewBtnSave.setBackground(getResources().getDrawable(R.drawable.shape_gray_radius_25));
                    }
                });
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadBaseMap(String path, Callback callback) {
        try {
            // A failed upload never calls back and shows the failure toast, as do exceptions
            // thrown while starting the upload.
            new HttpConnectionAsyncTask().uploadFile("paper", path, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onSuccess(String result) {
                    //成功
                    Map resultsMap = JSONUtil.parseJSONToMap(result);
                    // relPath is turned into a string; a missing key gives the text "null".
                    callback.onCallback(resultsMap.get("relPath") + "");
                }

                @Override
                public void onError(String msg) {
                    MsgUtil.showToastFailure(getContext(), "操作失败");
                }

                @Override
                public void onIndexProgress(Integer integer, Integer integer1, Integer integer2) {

                }

                @Override
                public void onProgress(Integer integer) {

                }
            });
        } catch (Exception e) {
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Drops card messages still queued, so setBitMaptoview does not run for them after the
            // activity is destroyed.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "组卷复习";
    }


}
