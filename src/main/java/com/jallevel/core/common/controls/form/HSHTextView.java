/*
 * Read-only form text view that renders a value in one of seven modes chosen by the textType
 * attribute: plain, number, money, date, date-time, elapsed time or HTML. setValue formats the
 * input for that mode, then adds an optional resized prefix and a plain suffix from layout
 * attributes. getValue returns the final displayed text, labels included. The money and date
 * patterns come from attributes, with defaults.
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 继承AppCompatTextView实现IProperty，支持多种数据类型渲染<br/>
 * TEXT 文本<br/>NUM 数字<br/>MONEY 金额 <br/>DATE 日期 时间<br/>TIMELENGTH 时间差<br/>HTML html
 */
public class HSHTextView extends AppCompatTextView implements IProperty {
    /**
     * 文本说明
     */
    public static final int TEXT = 0;
    /**
     * 数字类型
     */
    public static final int NUM = 1;
    /**
     * 金额类型
     */
    public static final int MONEY = 2;
    /**
     * 日期类型
     */
    public static final int DATE = 3;
    /**
     * 日期时间类型
     */
    public static final int DATETIME = 4;
    /**
     * 时间差类型
     */
    public static final int TIMELENGTH = 5;
    /**
     * html type
     */
    public static final int HTML = 6;

    public HSHTextView(Context context) {
        super(context);
        // Labels are set to empty so that setValue's label checks work for views built in code;
        // textType stays TEXT and the patterns stay null.
        labelBefore = "";
        labelAfter = "";
    }

    public HSHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom);
        textType = a.getInt(11, 0);
        dateFormat = a.getString(1);
        if (dateFormat == null || dateFormat.equals("")) {
            dateFormat = "yyyy-MM-dd";
        }
        moneyFormat = a.getString(8);
        if (moneyFormat == null || moneyFormat.equals("")) {
            // The default "0.0" always shows an integer digit and one decimal, so 0.5 shows as
            // "0.5" and 3 as "3.0".
            moneyFormat = "0.0";
        }
        name = a.getString(9);


        labelBefore = a.getString(6);
        if(labelBefore==null) labelBefore = "";
        // The prefix size defaults to 9 and is applied in dp by getBeforeLabel.
        labelBeforeTextsize = a.getInteger(7,9);
        labelAfter= a.getString(5);
        if(labelAfter==null) labelAfter = "";
        a.recycle();

    }

    private String name;
    private String labelBefore;
    private String moneyFormat;
    private String labelAfter;
    private String dateFormat;

    private int textType;
    private int labelBeforeTextsize;

    /**
     * 获取控件的值
     * @return 控件值
     */
    @Override
    public Object getValue() {
        return getText().toString();
    }

    /**
     * 设置控件的值
     * @param o 值
     */
    @Override
    public void setValue(Object o) {
        switch (textType) {
            case TEXT:
            case NUM:
                this.setText("" + o);
                break;
            case MONEY: {
                DecimalFormat decimalFormat = new DecimalFormat(moneyFormat);
                // The string form is parsed with Double.parseDouble, so non-numeric input throws
                // NumberFormatException.
                this.setText(decimalFormat.format(Double.parseDouble("" + o)));
            }
            break;
            case DATE:
            case DATETIME:
                // Date objects are formatted directly. Anything else is trimmed, parsed by
                // DateUtil.to_date and reformatted, and if any step throws, the raw string form is
                // shown instead.
                if (o instanceof Date) {
                    this.setText(DateUtil.getDateString((Date) o, dateFormat));
                } else {
                    try {
                        this.setText(DateUtil.getDateString(DateUtil.to_date(StringUtil.getTrim(o)), dateFormat));
                    } catch (Exception e) {
                        this.setText("" + o);
                    }
                }
                break;
            case TIMELENGTH:
                if (o instanceof Date) {
                    // Date inputs and other inputs go to different DateUtil helpers; a non-Date
                    // input is passed as its string form.
                    this.setText(DateUtil.getDiffTime((Date) o));
                } else {
                    this.setText(DateUtil.getDiffTimeStr(o + ""));
                }
                break;
            case HTML:
                // HTML is shown as styled text. The prefix step below reads
                // getText().toString(), which carries no spans.
                this.setText(Html.fromHtml(String.valueOf(o)));
                break;
            // An unknown textType leaves the old text, but the label steps below are still applied
            // to it.
            default:
                break;
        }

        // This runs after every mode, so the labels wrap the formatted text; the suffix is
        // concatenated onto the spanned text and keeps the prefix span.
        if (labelBefore.equals("") == false) {
            this.setText(getBeforeLabel(this.getText().toString(), labelBefore, labelBeforeTextsize));
        }
        if (labelAfter.equals("") == false) {
            this.setText(TextUtils.concat(this.getText(), labelAfter));
        }
    }

    private SpannableStringBuilder getBeforeLabel(String s,String s1,int size) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The prefix occupies indices 0 to s1.length(). For s1 "Total:", the size span covers 0 to
        // 6.
        spannableStringBuilder.append(s1);
        spannableStringBuilder.append(String.valueOf(s));
        //绝对大小
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(size,true),
                0,s1.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * 获取name属性
     * @return 返回属性xml中name值 在form中作为json的key
     */
    @Override
    public String getName() {
        return name;
    }
}
