/*
 * Builds the top of a mall screen by inflating its layout into itself: a keyword box, a search
 * button, a filter button and an image banner. Clicks on search and filter go to a single listener
 * set by the caller. Search passes the keyword text as it reads at the moment of the click.
 */
package com.jallevel.yijianapp.mall.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.controls.banner.HSHBanner;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.yijianapp.R;

import java.util.List;

public class MallHeader extends RelativeLayout {
    @BindView(R.id.btn_search)
    FrameLayout btnSearch;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.banner)
    HSHBanner banner;
    @BindView(R.id.edt_keyword)
    EditText edtKeyword;

    /**
     * Optional; while it is null, search and filter clicks do nothing.
     */
    private OnClickListener listener;

    public MallHeader(Context context) {
        super(context);
        initView(context);
    }

    public MallHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MallHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mall_header, this, true);
        ButterKnife.bind(this, view);
    }

    public void setImgList(List<HSHImageView> listImages) {
        banner.setListImages(listImages);
    }

    /**
     * Because it is declared here, the name OnClickListener in this class means this interface. So
     * setOnClickListener overloads, and does not replace, the View method that takes a
     * View.OnClickListener.
     */
    public interface OnClickListener {
        void onSearch(String keyword);

        void onFilter();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_search)
    public void onSearch() {
        if (listener != null) {
            // An empty box gives an empty string, not null.
            String keyword = edtKeyword.getText().toString();
            listener.onSearch(keyword);
        }
    }

    @OnClick(R.id.tv_filter)
    public void onFilter() {
        if (listener != null) {
            listener.onFilter();
        }
    }

}
