/*
 * Shows a task's explanation as swipeable pages, one per entry in the response: each page is an
 * image with a drawing view that marks every question's area with its error count over total
 * count, coloured by error rate. initView reads the screen size and, after the pager's first
 * layout, sizes the pages to a 1206:1728 ratio; it then calls initData, which builds the pager and
 * requests the explanation. On success, one PenDrawView per page goes into penDrawViewList and
 * that page's code size into pageSizeList. Selecting a page copies its questions into topicList
 * and redraws them, and tapping a question with errors opens a bottom popup listing the students
 * who got it wrong.
 */
package com.jallevel.yijianapp.report.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CheckWorkApi;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.report.adapter.ExplainStudentAdapter;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExplainFragment extends BaseFragment {
    @BindView(R.id.work_checkwork_tv_banner_text)
    TextView workCheckworkTvBannerText;
    @BindView(R.id.work_checkwork_banner)
    ViewPager workCheckworkBanner;
    private static final String ARG_PARAM = "param";
    private String task_id = "";
    private LayoutInflater inflater;
    PopupLayout popupLayoutUserList;
    private PagerAdapter pageadapter;
    private ArrayList<View> pageview = new ArrayList<View>();
    private List<PenDrawView> penDrawViewList = new ArrayList<>();
    /**
     * Screen size in pixels, taken from the real display size on KitKat and later; static, so all
     * instances share it.
     */
    public static float mWidth, mHeight;
    /**
     * Global layout fires many times; this flag makes the sizing and initData run only once.
     */
    private boolean hasMeasured = false;
    /**
     * Pixel size of each page's drawing view; a BG_HEIGHT of 0 means it has not been measured yet.
     */
    private int BG_WIDTH, BG_HEIGHT;
    /**
     * Static, so one response is held at class level for all instances.
     */
    private static List<Map> mapList;
    /**
     * One entry per page with code_width and code_height, read by the same index as mapList and
     * penDrawViewList.
     */
    private List<Map> pageSizeList = new ArrayList<>();
    ExplainStudentAdapter explainStudentAdapter;
    /**
     * Index of the selected page; the tap handler uses it to find that page's question list.
     */
    private int bgPage = 0;
    /**
     * Questions of the selected page, refilled by getPagetopic before each redraw.
     */
    List<Map> topicList = new ArrayList<>();

    public static ExplainFragment newInstance(String param1) {
        ExplainFragment fragment = new ExplainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            task_id = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.report_form_explain_fragment;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        initView();
    }

    private void initView() {
        inflater = getLayoutInflater();
        Display vdisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            vdisplay.getRealSize(point);
        } else {
            vdisplay.getSize(point);
        }
        mWidth = point.x;
        mHeight = point.y;
        // On the first call BG_HEIGHT is 0, so the sizing waits until the pager has been laid out.
        if (BG_HEIGHT == 0) {
            workCheckworkBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 在这里可以获取的准确的宽高等信息
                    if (!hasMeasured) {
                        hasMeasured = true;
                        // 在这里写获取宽高相关的方法
                        float autoH = mWidth * 1.0f / 1206f;
                        // The page is first scaled to fill the screen width: a width of 1206 gives
                        // autoH 1 and BG_HEIGHT 1728.
                        BG_HEIGHT = (int) (1728 * autoH);
                        // If that is taller than the screen minus 100, the page is instead scaled
                        // to 70% of the screen height: a height of 1600 gives a BG_HEIGHT of about
                        // 1120.
                        if (BG_HEIGHT > (mHeight - 100)) {
                            autoH = (mHeight * 0.7f / 1728f);
                            BG_HEIGHT = (int) (1728 * autoH);
                        }
                        // The width uses the same scale to keep the 1206:1728 ratio, about 781 in
                        // the example above.
                        BG_WIDTH = (int) (1206 * autoH);
                        // initData builds the page views at BG_WIDTH by BG_HEIGHT, so it must run
                        // only after both are set.
                        initData();
                    }
                }
            });
        } else {
            initData();
        }
    }

    private void initData() {
        // Serves the prebuilt views in pageview; instantiateItem returns the view itself, so
        // isViewFromObject only needs to compare identity.
        pageadapter = new PagerAdapter() {
            // 显示的个数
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

            // view 与 object 是否为同一个对象
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        workCheckworkBanner.setAdapter(pageadapter);
        workCheckworkBanner
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // 页面选中后调用
                    @Override
                    public void onPageSelected(int position) {
                        // Any exception while updating, such as from a missing question list or a
                        // non-numeric count, is caught and ignored, so the page still changes.
                        try {
                            workCheckworkTvBannerText.setText((position + 1)
                                    + "/" + pageview.size());
                            bgPage = position;
                            // topicList must be refilled for the new page before redrawing; a page
                            // with no questions is not redrawn.
                            getPagetopic(bgPage);
                            if (topicList.size() > 0) {
                                setViewData(bgPage, 0);
                            }
                        } catch (Exception e) {
                        }

                    }

                    // 页面滑动中调用
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    // 滑动状态
                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

        // The pages exist only after this request succeeds; until then the pager has no items.
        CheckWorkApi.getWorkExplain(getContext(), task_id, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object object) {
                mapList = (List<Map>) object;
                pageview.clear();
                penDrawViewList.clear();
                for (Map item : mapList) {
                    int codeWidth = StringUtil.toInt(item.get("code_width"));
                    int codeHeight = StringUtil.toInt(item.get("code_height"));
                    // If either code size is 0, this page falls back to 116 by 164.
                    if (codeWidth == 0 || codeHeight == 0) {
                        codeWidth = 116;
                        codeHeight = 164;
                    }
                    Map map = new HashMap<>();
                    map.put("code_width", codeWidth);
                    map.put("code_height", codeHeight);
                    pageSizeList.add(map);
                    PenDrawView penDrawView = new PenDrawView(getContext());
                    // Every drawing view is BG_WIDTH by BG_HEIGHT and centred horizontally in the
                    // item layout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    penDrawView.setUpdate(false);
                    View v = inflater.inflate(R.layout.work_check_work_viewpage_item, null);
                    RelativeLayout linearLayout = v.findViewById(R.id.drawlayout);
                    penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
                    penDrawView.initDraw();
                    String imgurl = StringUtil.getString(item.get("thumb"));
                    // The image loads on its own and becomes the drawing view's background when
                    // ready, apart from the question marks.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(imgurl)
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    Drawable drawable = new BitmapDrawable(getResources(), resource);
                                    penDrawView.setBackground(drawable);
                                }
                            });
                    penDrawView.setDoubt(false);
                    penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {

                        @Override
                        public void myItemClick(int position, int msg) {//position 为当前点击题目在本页题目列表中的位置
                            // The question is found through bgPage, the selected page, and the
                            // position the drawing view reports within that page's list.
                            List<Map> list = (List<Map>) mapList.get(bgPage).get("page_question_list");
                            // Only a question with at least one error opens the student list.
                            if (StringUtil.toInt(list.get(position).get("error_count")) > 0) {
                                initUserListPop((List<Map>) list.get(position).get("error_user_list"));
                            }

                        }
                    });
                    penDrawViewList.add(penDrawView);
                    linearLayout.addView(penDrawView, params);
                    pageview.add(v);
                }
                // The pager is refreshed once, after all pages are added, and the counter starts
                // at "1/N".
                pageadapter.notifyDataSetChanged();
                workCheckworkTvBannerText.setText("1/" + pageview.size());
                // Only the first page is drawn here; the others are drawn when they are selected.
                if (mapList.get(0).get("page_question_list") != null) {
                    getPagetopic(0);
                    if (topicList.size() > 0) {
                        setViewData(bgPage, 0);
                    }
                }
            }
        });
    }

    // 设置对应的图片上的信息
    private void setViewData(int page_num, int mode) {
        // Clears the earlier marks on that page's view, then draws each question in topicList.
        penDrawViewList.get(page_num).CleanPaint();//清空所有状态
        for (Map map : topicList) {

            // Coordinates are "x,y" strings in the page's code space; conversionValue scales them
            // to view pixels.
            String[] str = map.get("coordinate_start").toString().trim().split(",");
            String[] strEnd = map.get("coordinate_end").toString().trim().split(",");
            int[] S_point = conversionValue(StringtoInt(str),
                    StringUtil.toInt(pageSizeList.get(page_num).get("code_width")),
                    StringUtil.toInt(pageSizeList.get(page_num).get("code_height")));//坐标转换
            int[] E_point = conversionValue(StringtoInt(strEnd),
                    StringUtil.toInt(pageSizeList.get(page_num).get("code_width")),
                    StringUtil.toInt(pageSizeList.get(page_num).get("code_height")));//坐标转换
            // total_count and error_count must be integer strings, or parseInt throws.
            int totalSum = Integer.parseInt(StringUtil.getString(map.get("total_count")));
            int errorSum = Integer.parseInt(StringUtil.getString(map.get("error_count")));
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置精确到小数点后2位
            numberFormat.setMaximumFractionDigits(2);
            // Error rate as a percentage with at most two decimals, e.g. 7 of 10 gives "70"; a
            // "NaN" result is turned into "0" so that BigDecimal can parse it.
            String result = numberFormat.format((float) errorSum / (float) totalSum * 100);
            if (result.equals("NaN")) {
                result = "0";
            }
            BigDecimal score = new BigDecimal(result);
            BigDecimal scoreRed = new BigDecimal("70");
            BigDecimal scoreBlue = new BigDecimal("50");
            penDrawViewList.get(page_num).setrect(S_point[0], S_point[1], E_point[0], E_point[1]);


            // The colour follows the error rate: 70 or more is red, 50 or less is green, anything
            // between is blue; e.g. 3 of 5 gives 60, which is blue.
            if (score.compareTo(scoreRed) > 0 || score.compareTo(scoreRed) == 0) {
                //红色
                penDrawViewList.get(page_num).PaintingOfText(S_point[0], S_point[1], E_point[0], E_point[1], Color.RED,
                        errorSum + "/" + totalSum);
            } else if (score.compareTo(scoreBlue) <= 0 || score.compareTo(scoreBlue) == 0) {
                //绿色
                penDrawViewList.get(page_num).PaintingOfText(S_point[0], S_point[1], E_point[0], E_point[1], getResources().getColor(R.color.green_deepcolor),
                        errorSum + "/" + totalSum);
            } else if (score.compareTo(scoreBlue) > 0 && score.compareTo(scoreRed) < 0) {
                //蓝色
                penDrawViewList.get(page_num).PaintingOfText(S_point[0], S_point[1], E_point[0], E_point[1], getResources().getColor(R.color.common_blue),
                        errorSum + "/" + totalSum);
            }
        }

    }

    //题未完成学生列表
    private void initUserListPop(List<Map> list) {
        // Each tap builds a new popup that shows the given students in a four-column grid from the
        // bottom.
        View contentView = View.inflate(getContext(), R.layout.explain_dialog_student, null);
        TextView textCancel = contentView.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whichever popup the field holds, which is the one built most recently.
                popupLayoutUserList.dismiss();
            }
        });
        popupLayoutUserList = PopupLayout.init(getContext(), contentView);
        popupLayoutUserList.setUseRadius(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        RecyclerView recyclerView=contentView.findViewById(R.id.recy_user_list);
        recyclerView.setLayoutManager(gridLayoutManager);
        explainStudentAdapter = new ExplainStudentAdapter(list);
        recyclerView.setAdapter(explainStudentAdapter);
        popupLayoutUserList.show(PopupLayout.POSITION_BOTTOM);
    }

    private void getPagetopic(int current_page) {
        // A page without "page_question_list" makes the loop throw; initData checks for this
        // before calling it for page 0, and the try in onPageSelected catches it.
        List<Map> list = (List<Map>) mapList.get(current_page).get("page_question_list");
        topicList.clear();
        for (Map m : list) {
            topicList.add(m);
        }
    }

    /**
     * Each part is trimmed and parsed as an int; a part that is not a number throws
     * NumberFormatException.
     */
    private int[] StringtoInt(String[] sr) {
        int[] n = new int[sr.length];
        for (int i = 0; i < sr.length; i++) {
            n[i] = Integer.parseInt(sr[i].trim());
        }
        return n;
    }

    private int[] conversionValue(int[] sr, int code_width, int code_height) {
        int x_diff = 0;
        int y_diff = 0;
        // The offsets start at 0, so this adds nothing and x_diff and y_diff are just the raw
        // coordinates.
        x_diff = (int) (sr[0] + BG_WIDTH * (x_diff / 100.0));//加上差值比列
        y_diff = (int) (sr[1] + BG_HEIGHT * (y_diff / 100.0));
        // Scales from code space to view pixels: x 58 with code_width 116 and BG_WIDTH 1206 gives
        // 603.
        int a = (int) ((x_diff * BG_WIDTH) / (float) code_width);
        int b = (int) ((y_diff * BG_HEIGHT) / (float) code_height);
        int[] n = new int[2];
        n[0] = a;
        n[1] = b;
        return n;

    }
}
