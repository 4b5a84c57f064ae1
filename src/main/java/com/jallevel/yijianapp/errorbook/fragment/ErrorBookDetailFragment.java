/*
 * Shows one wrong-answer question. It fetches the question's page data, draws numbered boxes over
 * each sub-question on the page image, and crops out the question band. It can join that band with
 * a band from the previous or next page, and it lists the correct answers as rich text. A
 * non-empty user_id also loads a list of corrections into a RecyclerView. The code-size fields
 * PA_WIDTH and PA_HEIGHT are set from the detail response and read by conversionValue for every
 * coordinate, so all scaling waits on that response. Buttons open the VIP list, remove the
 * question after confirmation, or ask the system to enable Bluetooth before opening the revise
 * screen.
 */
package com.jallevel.yijianapp.errorbook.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ErrorBookApi;
import com.jallevel.yijianapp.bluetooth.views.PenDrawView;
import com.jallevel.yijianapp.errorbook.activities.ErrorBookDetailActivity;
import com.jallevel.yijianapp.errorbook.activities.ErrorBookReviseActivity;
import com.jallevel.yijianapp.errorbook.activities.SimilarSubjectActivity;
import com.jallevel.yijianapp.errorbook.adapter.ReviseAdapter;
import com.jallevel.yijianapp.errorbook.utils.ShareUtils;
import com.jallevel.yijianapp.mine.activities.VipListActivity;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 错题详情
 *
 */
public class ErrorBookDetailFragment extends BaseFragment {

    @BindView(R.id.error_book_detail_ll_similar_subject)
    LinearLayout errorBookDetailLlSimilarSubject;
    @BindView(R.id.error_book_detail_Img_title)
    ImageView errorBookDetailImgTitle;
    @BindView(R.id.werror_book_detail_im_your_answer)
    ImageView errorBookDetailIvYourAnswer;
    @BindView(R.id.error_book_detail_img_correct_answer)
    ImageView errorBookDetailImgCorrectAnswer;
    @BindView(R.id.error_book_detail_tv_correct_answer)
    TextView errorBookDetailTvCorrectAnswer;
    @BindView(R.id.error_book_detail_btn_become_vip)
    Button errorBookDetailBtnBecomeVip;
    @BindView(R.id.error_book_detail_tv_answer_analyze)
    TextView errorBookDetailTvAnswerAnalyze;
    @BindView(R.id.error_book_detail_btn_view_revise)
    Button errorBookDetailBtnViewRevise;
    @BindView(R.id.recycler_correct)
    RecyclerView recyclerCorrect;
    /**
     * The question_bg part of the detail response; set in getMyData and read later inside the
     * image callback for the thumbnail and the question band coordinates.
     */
    private Map dataMap;
    private List<String> similarSubject;
    // 题目图片
    Bitmap titleBitmap;
    // 题目编码标准尺寸(宽*高)
    private int PA_WIDTH = 116, PA_HEIGHT = 164;
    // 精讲是否已过期
    private boolean isJxExpired = false;
    /**
     * Created only when user_id is non-empty, so it stays null otherwise.
     */
    ReviseAdapter reviseAdapter;

    // 错题ID
    String app_error_question_subject_id;
    String user_id; // 为空就不需要显示批改那部分功能
    /**
     * Handed to reviseAdapter when that adapter is built, and later cleared and refilled in place
     * by the revise request rather than replaced.
     */
    List reviseList = new ArrayList();

    /**
     * Both keys are always written; a null user_id passed here comes back as "" in onCreate, since
     * getString with a default also replaces an explicitly stored null.
     */
    public static ErrorBookDetailFragment newInstance(String app_error_question_subject_id, String user_id) {
        ErrorBookDetailFragment fragment = new ErrorBookDetailFragment();
        Bundle args = new Bundle();
        args.putString("app_error_question_subject_id", app_error_question_subject_id);
        args.putString("user_id", user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to "0" for the id and "" for user_id; an empty user_id turns off the
            // corrections section in createContentView.
            app_error_question_subject_id = getArguments().getString("app_error_question_subject_id", "0");
            user_id = getArguments().getString("user_id", "");
        }
    }

    @Override
    public void onLoadingData() {
        // Only clears the inherited isPrepared flag; the requests themselves start from
        // createContentView.
        isPrepared = false;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);

        // 测试数据
        similarSubject = new ArrayList<>();
        similarSubject.add("题目1：在课文中找到下列词语的近义词");
        similarSubject.add("题目2：在课文中找到下列词语的近义词");
        similarSubject.add("题目3：在课文中找到下列词语的近义词");

        // A non-empty user_id shows the corrections list in place of the view-revise button and
        // fetches the correction images.
        if(!user_id.equals("")){
            recyclerCorrect.setVisibility(View.VISIBLE);
            errorBookDetailBtnViewRevise.setVisibility(View.GONE);
            reviseAdapter = new ReviseAdapter(reviseList);
            // One span in vertical orientation lays the corrections out as a single column.
            GridLayoutManager mgr = new GridLayoutManager(getContext(), 1);
            mgr.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerCorrect.setLayoutManager(mgr);
            recyclerCorrect.setAdapter(reviseAdapter);
            ErrorBookApi.getRevise(getContext(), app_error_question_subject_id, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object result) {
                    // The revise_thumb entry of the response replaces whatever reviseList held,
                    // then the adapter is told to redraw.
                    Map reviseMap = (Map) result;
                    reviseList.clear();
                    reviseList.addAll((List) reviseMap.get("revise_thumb"));
                    reviseAdapter.notifyDataSetChanged();
                }
            });
        }

        // Each similar-question row is built in code; every row opens SimilarSubjectActivity with
        // no extras, so the tapped text is not passed on.
        for (final String subject : similarSubject) {
            TextView textView = new TextView(getContext());
            textView.setText(subject);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.common_black));
            textView.setPadding(30, 30, 30, 30);
            errorBookDetailLlSimilarSubject.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigatorUtil.openActivity(getContext(), SimilarSubjectActivity.class);
                }
            });
        }
        // The detail request is sent only after the views are bound, since its callbacks write
        // into the title image and answer text views.
        getMyData();
    }

    /**
     * 获取我的错题数据
     */
    protected void getMyData() {

        // The callback first reads the response maps, then starts an asynchronous page image load,
        // and builds the answer text while that load is still running.
        ErrorBookApi.getErrorQuestionDetail(getContext(), app_error_question_subject_id, user_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                final Map resultMap = (Map) result;
                dataMap = (Map) resultMap.get("question_bg");
                Map wrongDataMap = (Map) resultMap.get("error_question_subject");
                // question_list holds one map per sub-question, each with its box coordinates and
                // answer fields.
                final List childError = (List) resultMap.get("question_list");

                PA_WIDTH = StringUtil.toInt(dataMap.get("code_width"));
                PA_HEIGHT = StringUtil.toInt(dataMap.get("code_height"));

                // A zero width or height from the server falls back to 116 by 164, which keeps
                // conversionValue from dividing by zero.
                if (PA_WIDTH == 0 || PA_HEIGHT == 0) {
                    PA_WIDTH = 116;
                    PA_HEIGHT = 164;
                }

                // Caps the decoded page at 720 by 1280 while keeping its aspect ratio, so every
                // pixel coordinate below is relative to this scaled bitmap.
                RequestOptions options = new RequestOptions()
                        .override(720, 1280)
                        .fitCenter();

                String url = StringUtil.getHttp(dataMap.get("thumb").toString(), "upload/");

                Glide.with(getContext()).asBitmap()
                        .load(url)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                // 取出题目主体坐标，对坐标进行剪切
                                String[] questionCoordinateStart = StringUtil.getTrim(dataMap.get("question_coordinate_start")).split(",");
                                String[] questionCoordinateEnd = StringUtil.getTrim(dataMap.get("question_coordinate_end")).split(",");

                                // Start and end are code-space points such as "12,40"; they are
                                // parsed and scaled to this bitmap, and only their vertical parts
                                // are used for the crop.
                                int[] questionStartCode = conversionValue(StringtoInt(questionCoordinateStart), resource);
                                int[] questionendCode = conversionValue(StringtoInt(questionCoordinateEnd), resource);

                                // The page becomes the background of a PenDrawView sized to the
                                // bitmap, so boxes drawn on it line up with the page pixels.
                                PenDrawView view = new PenDrawView(getContext());
                                view.setBitmapSize(resource.getWidth(), resource.getHeight());
                                view.initDraw();
                                view.setBackground(new BitmapDrawable(getResources(), resource));
                                // 标出子题目及序号
                                for (int i = 1; i <= childError.size(); i++) {
                                    // Labels run from 1 while the list index is i - 1, so the
                                    // first sub-question is boxed and marked "1".
                                    String[] coordinateStart = StringUtil.getTrim(((Map) childError.get(i - 1)).get("coordinate_start")).split(",");
                                    String[] coordinateEnd = StringUtil.getTrim(((Map) childError.get(i - 1)).get("coordinate_end")).split(",");

                                    int[] startCode = conversionValue(StringtoInt(coordinateStart), resource);
                                    int[] endCode = conversionValue(StringtoInt(coordinateEnd), resource);
                                    view.Painting(startCode[0], startCode[1], endCode[0], endCode[1], i + "");
                                }

                                // Renders the annotated view into a bitmap of the page size; the
                                // question band is then cut from that image, so the boxes stay
                                // visible in it.
                                Bitmap bitmap = ShareUtils.noneViewBitmap(view, resource.getWidth(), resource.getHeight());
                                titleBitmap = cropBitmap(bitmap, questionStartCode, questionendCode);

                                //加载合并题目
                                if (resultMap.get("union_prev_question_bg") != null) {
                                    // Checked before union_next_question_bg, so when both are
                                    // present only the previous-page part is joined, placed above
                                    // this band with flag 0.
                                    Map uniondataMap = (Map) resultMap.get("union_prev_question_bg");

                                    String uniontUrl = StringUtil.getTrim(uniondataMap.get("thumb"));
                                    String[] unionStart = StringUtil.getTrim(uniondataMap.get("question_coordinate_start")).split(",");
                                    String[] unionEnd = StringUtil.getTrim(uniondataMap.get("question_coordinate_end")).split(",");

                                    // The raw coordinates go along, and loadImage scales them to
                                    // the merged page's own bitmap.
                                    loadImage(uniontUrl, titleBitmap, 0, StringtoInt(unionStart), StringtoInt(unionEnd));
                                } else if (resultMap.get("union_next_question_bg") != null) {
                                    Map uniondataMap = (Map) resultMap.get("union_next_question_bg");

                                    String uniontUrl = StringUtil.getTrim(uniondataMap.get("thumb"));
                                    String[] unionStart = StringUtil.getTrim(uniondataMap.get("question_coordinate_start")).split(",");
                                    String[] unionEnd = StringUtil.getTrim(uniondataMap.get("question_coordinate_end")).split(",");

                                    // Flag 1 puts the next-page band below the current one.
                                    loadImage(uniontUrl, titleBitmap, 1, StringtoInt(unionStart), StringtoInt(unionEnd));
                                } else {
                                    // With no merged part, the cropped band is shown as it is.
                                    Glide.with(getContext()).load(titleBitmap).into(errorBookDetailImgTitle);
                                }
                            }
                        });

                // Builds one HTML string for all sub-questions: type "1" adds the answer text and
                // type "2" adds an image. Other types add nothing but still use up a number, so
                // for types 1, 3, 2 the output holds entry 1 with text and entry 3 with an image,
                // and no entry 2.
                String str = "";
                for (int i = 1; i <= childError.size(); i++) {
                    if (StringUtil.getString(((Map) childError.get(i - 1)).get("show_answer_type")).equals("1")) {
                        str += i + "、" + StringUtil.getString(((Map) childError.get(i - 1)).get("show_answer")) + "<br/>";
                    } else if (StringUtil.getString(((Map) childError.get(i - 1)).get("show_answer_type")).equals("2")) {
                        String imgurl = StringUtil.getHttp(((Map) childError.get(i - 1)).get("show_answer").toString(), "upload/question/");
                        str += i + "、" + "<p><img src='" + imgurl + "'></p >";
                    }
                }
                // RichText renders the HTML, including the img tags, into the correct-answer text
                // view.
                RichText.fromHtml(str).bind(getContext()).into(errorBookDetailTvCorrectAnswer);

                // An is_revise value of "1" only changes the button label; its click behaviour
                // stays the same.
                if (StringUtil.getTrim(wrongDataMap.get("is_revise")).equals("1")) {
                    errorBookDetailBtnViewRevise.setText("查看订正详情");
                }
            }
        });
    }

    /**
     * 拼接图片
     */
    private Bitmap addBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        // 创建结果图片
        Bitmap resultBitmap = Bitmap.createBitmap(
                Math.max(bitmap1.getWidth(), bitmap2.getWidth()),
                bitmap1.getHeight() + bitmap2.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The result is as wide as the wider input and as tall as both together; 720x300 on top of
        // 600x200 gives 720x500.
        Canvas canvas = new Canvas(resultBitmap);
        //  设置背景色
        canvas.drawColor(Color.WHITE);
        //  拼合图片
        canvas.drawBitmap(bitmap1, 0, 0, null);
        // The second image starts right below the first; the white fill shows wherever the
        // narrower one leaves a gap on the right.
        canvas.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
        return resultBitmap;
    }

    /**
     * 加载合并题目图片
     */
    private void loadImage(String mUrl, final Bitmap path, final int flag,
                           final int[] unionStartCode, final int[] unionEndCode) {
        // Uses the same 720 by 1280 fitCenter cap as the main page load.
        RequestOptions options = new RequestOptions()
                .override(720, 1280)
                .fitCenter();
        Glide.with(getContext()).asBitmap()
                .load(mUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource1, Transition<? super Bitmap> transition) {
                        // 剪切
                        PenDrawView view = new PenDrawView(getContext());
                        // No boxes are drawn on the merged page; the PenDrawView only renders it
                        // the same way as the main page.
                        view.setBitmapSize(resource1.getWidth(), resource1.getHeight());
                        view.initDraw();
                        view.setBackground(new BitmapDrawable(getResources(), resource1));

                        Bitmap bitmap = ShareUtils.noneViewBitmap(view, resource1.getWidth(), resource1.getHeight());
                        // The band is cut using the current PA_WIDTH and PA_HEIGHT, which were set
                        // from the main page's code size.
                        Bitmap bit1 = cropBitmap(bitmap, conversionValue(unionStartCode, resource1), conversionValue(unionEndCode, resource1));

                        // flag 0 stacks the merged band above path; any other value stacks it
                        // below.
                        if (flag == 0)
                            bit1 = addBitmap(bit1, path);
                        else
                            bit1 = addBitmap(path, bit1);

                        // When a merged part exists, only this callback writes the title image.
                        Glide.with(getContext()).load(bit1).into(errorBookDetailImgTitle);
                    }
                });
    }

    /**
     * 字符串数组转成int
     */
    private int[] StringtoInt(String[] str) {
        // Each part is trimmed and parsed, so " 12, 40" gives {12, 40}; a part that is not a whole
        // number throws NumberFormatException.
        int[] intArray = new int[str.length];

        for (int i = 0; i < str.length; i++) {
            intArray[i] = Integer.parseInt(str[i].trim());
        }
        return intArray;
    }

    /**
     * 编码坐标按标准尺寸换算成图片像素坐标
     */
    private int[] conversionValue(int[] arrar, Bitmap bitmap) {
        // Scales a code-space point to pixels as bitmap size over code size: with the default 116
        // by 164 and a 720 by 1018 bitmap, (58, 82) becomes (360, 509). Only the first two entries
        // of the input are read.
        int[] returnStr = new int[2];
        int destance = (int) (0 / 100.0);

        int ndw = arrar[0] + destance;
        int ndh = arrar[1] + destance;

        // Multiplying before the float division keeps the fraction until the final cast, which
        // truncates toward zero.
        ndw = (int) ((bitmap.getWidth() * ndw) / (float) PA_WIDTH);
        ndh = (int) ((bitmap.getHeight() * ndh) / (float) PA_HEIGHT);
        returnStr[0] = ndw;
        returnStr[1] = ndh;
        return returnStr;
    }

    // 按起止纵坐标裁剪，宽度取原图宽度
    public static Bitmap cropBitmap(Bitmap original, int[] startCode, int[] endCode) {
        int width = original.getWidth();
        // The band height is end y minus start y, so from y 100 to y 400 it keeps 300 rows, 100
        // through 399. An end at or above the start gives a height that is not positive, which
        // Bitmap.createBitmap rejects with IllegalArgumentException.
        int height = endCode[1] - startCode[1];
        // The band keeps the full page width, so it starts at x 0.
        return Bitmap.createBitmap(original, 0, startCode[1], width, height, null, false);
    }

    @OnClick(R.id.error_book_detail_btn_become_vip)
    public void onBecomeVip() {
        // Opens the VIP list only while isJxExpired is false.
        if (!isJxExpired) NavigatorUtil.openActivity(getContext(), VipListActivity.class);
    }

    @OnClick(R.id.work_errorbook_detail_btn_correct)
    public void onQuestionStateChange() {
        // Nothing is sent until the user confirms; the callback then deletes just this question's
        // id.
        MsgUtil.conform(getContext(), "错题状态改为对后，错题会从错题本中删除，是否确认？", new Callback() {
            @Override
            public void onCallback(Object result) {
                List<String> app_error_question_subject_id_list = new ArrayList<>();
                app_error_question_subject_id_list.add(app_error_question_subject_id);
                ErrorBookApi.deleteErrorQuestions(getContext(), app_error_question_subject_id_list, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object result) {
                        // The host must be an ErrorBookDetailActivity, because the cast that
                        // follows calls its onBackDelete.
                        MsgUtil.showToastSuccess(getContext(), "修改成功！");
                        ((ErrorBookDetailActivity) getActivity()).onBackDelete();
                    }

                });
            }
        });
    }

    @OnClick(R.id.error_book_detail_btn_view_revise)
    public void onViewRevise() {
        // Asks the system to turn Bluetooth on; request code 1 ties the answer to
        // onActivityResult.
        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(mIntent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK opens the revise screen for this question; a cancelled
        // result with any request code shows the manual-enable message.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), ErrorBookReviseActivity.class);
            intent.putExtra("app_error_question_subject_id", app_error_question_subject_id);
            startActivity(intent);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            MsgUtil.showMsg(getContext(), "打开蓝牙失败，请手动打开");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells RichText to recycle what it holds once the fragment is destroyed.
        RichText.recycle();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.work_errorbook_detail_fragment;
    }


}
