/*
 * Shows a paged product grid with a banner header, keyword search and a side drawer of three
 * radio-group filters (grade, tool type, version). Setup builds the title bar and fills each radio
 * group with buttons from asset lists; checking a button only stores its tag in the matching
 * filter field, and a header search stores the keyword. loadPage sends the page number, page size
 * and all four filter strings to MallApi.getProductPage; the reply's "page" goes to the grid, and
 * on the first page its "banner" list becomes image views for the header. Filter changes take
 * effect only when the drawer's confirm button reloads the page.
 */
package com.jallevel.yijianapp.main.fragments;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.fragments.GridPageFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.MallApi;
import com.jallevel.yijianapp.mall.activities.MallDetailActivity;
import com.jallevel.yijianapp.mall.activities.ShopCarActivity;
import com.jallevel.yijianapp.mall.header.MallHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商城 title = "商城"
 */
public class MallFragment extends GridPageFragment {

    private String TAG = "MallFragment";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right_text)
    TextView txtRightText;
    @BindView(R.id.img_right_icon)
    ImageView imgRightIcon;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.draw_search)
    DrawerLayout drawerSearch;
    @BindView(R.id.hsh_radio_group_grade)
    HSHRadioGroup radioGroupGrade;
    @BindView(R.id.hsh_radio_group_tool)
    HSHRadioGroup radioGroupTool;
    @BindView(R.id.hsh_radio_group_version)
    HSHRadioGroup radioGroupVersion;

    /**
     * Banner image views from the latest first-page reply; replaced with a new list on each
     * first-page load, never appended to across loads.
     */
    ArrayList<HSHImageView> bannerList;

    /**
     * Created in getHeaderView and used by the load callback, so the header must exist before the
     * first reply arrives.
     */
    MallHeader headerView;
    /** 搜索参数 */
    private String gradeType = "";
    private String toolType = "";
    private String versionType = "";
    /**
     * All four search strings start empty and are sent as they are on every page request.
     */
    private String keyword = "";

    @Override
    protected int getContentViewId() {
        return R.layout.main_mall_fragment;
    }

    @Override
    protected int getGridViewId() {
        return R.id.gridview;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mall_fragment_item;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        // The parent inflates and binds the layout first, so the title and radio-group fields are
        // usable only after this call.
        super.createContentView(inflater, container);
        initTitle();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        radioGroupGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the button that is checked now, not the one passed in, and keeps its tag
                // trimmed by StringUtil.getTrim; the tag is the "p_key" set in createRadioButton.
                RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                gradeType = StringUtil.getTrim(radioButton.getTag());
            }
        });
        radioGroupTool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                toolType = StringUtil.getTrim(radioButton.getTag());
            }
        });
        radioGroupVersion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                versionType = StringUtil.getTrim(radioButton.getTag());
            }
        });
        // The asset lists are already filled here because field initializers run when the fragment
        // is constructed, before this method.
        createRadioButton(listGrades, radioGroupGrade);
        createRadioButton(listTools, radioGroupTool);
        createRadioButton(listVersions, radioGroupVersion);

    }

    /**
     * Adds one radio button per map in the list, in list order, to the given group; each button
     * shows the map's "p_value" and carries its "p_key" as the tag the group listeners read back.
     */
    private void createRadioButton(List<Map> list, HSHRadioGroup hshRadioGroup) {
        for (int i = 0; i < list.size(); i++) {
            // Each button is 99 by 30 dp, converted to pixels for the current screen density.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    WidgetUtil.dip2px(getContext(), 99),
                    WidgetUtil.dip2px(getContext(), 30));
            // 10 dp left and 25 dp top margin, nothing on the right or bottom.
            layoutParams.setMargins(
                    WidgetUtil.dip2px(getContext(), 10),
                    WidgetUtil.dip2px(getContext(), 25),
                    0,
                    0);
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            // Concatenation with an empty string turns any value type into display text.
            radioButton.setText("" + list.get(i).get("p_value"));
            radioButton.setTag(list.get(i).get("p_key"));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty state-list drawable replaces the default radio circle, so the checked state
            // shows only through the background and text color.
            radioButton.setButtonDrawable(new StateListDrawable());
            hshRadioGroup.addView(radioButton, layoutParams);
        }
    }

    /**
     * Filter option lists read from assets by key; each entry is a map with "p_key" and "p_value".
     */
    List listGrades = AssetsUtil.getList("user.grade");
    List listTools = AssetsUtil.getList("product.tool_type");
    List listVersions = AssetsUtil.getList("task.press");

    @Override
    public void onLoadingData() {
        // Loads whatever page the adapter currently tracks.
        Page page = adapter.getPage();
        loadPage(page);
    }

    @Override
    protected void loadPage(Page page) {
        MallApi.getProductPage(getContext(), page.getPageNo(), page.getPageSize(),
                gradeType, toolType, versionType, keyword, new OnActionListener() {
                    @Override
                    public void onSuccess(String module, Object data) {
                        Map map = (Map) data;
                        // The "page" part of the reply goes to the parent's page handling before
                        // the banner is rebuilt.
                        onPostCallback(map.get("page"));
                        // Banners are rebuilt only when the adapter's page number is 1 or less;
                        // later pages leave the header as it is.
                        if (adapter.getPage().getPageNo() <= 1) {
                            List bannerList = (List) map.get("banner");
                            // A local list named bannerList hides the field, so the field is
                            // reached through MallFragment.this.
                            MallFragment.this.bannerList = new ArrayList<>();
                            for (Map m : (List<Map>) bannerList) {
                                HSHImageView imageView = new HSHImageView(getContext());
                                String url = StringUtil.getTrim(m.get("thumb"));
                                // Each "thumb" value is passed through StringUtil.getHttp with the
                                // "upload/" prefix before Glide loads it.
                                url = StringUtil.getHttp(url, "upload/");
                                Glide.with(getContext()).load(url).into(imageView);
                                MallFragment.this.bannerList.add(imageView);
                            }
                            headerView.setImgList(MallFragment.this.bannerList);
                        }
                    }
                });
    }

    @Override
    protected View getHeaderView() {
        headerView = new MallHeader(getContext());
        headerView.setOnClickListener(new MallHeader.OnClickListener() {
            @Override
            public void onSearch(String keyword) {
                // An empty keyword shows a prompt and returns, so the keyword from an earlier
                // search stays in effect.
                if (keyword.equals("")) {
                    MsgUtil.showMsg(getContext(), "请输入搜索关键字");
                    return;
                }
                MallFragment.this.keyword = keyword;
                // reloadPage starts again from the first page, which also rebuilds the banners.
                reloadPage();
            }

            @Override
            public void onFilter() {
                // The filter panel slides in from the end edge of the drawer layout.
                drawerSearch.openDrawer(Gravity.END);
            }
        });
        return headerView;
    }

    @Override
    protected void setView(int position, View convertView) {
        // Each grid cell binds only its cover image, taken from the item's "main_thumb" value.
        Map map = (Map) adapter.getDataItem(position);
        ImageView iv_cover = convertView.findViewById(R.id.iv_cover);
        String imgUrl = StringUtil.getTrim(map.get("main_thumb"));
        imgUrl = StringUtil.getHttp(imgUrl, "upload/");
        Glide.with(getContext()).load(imgUrl).into(iv_cover);
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        imgBack.setVisibility(View.GONE);
        txtTitle.setText("商城");
        txtRightText.setVisibility(View.GONE);
        imgRightIcon.setVisibility(View.VISIBLE);
        imgRightIcon.setImageResource(R.drawable.ic_shop_shopcar_black);
        // From KitKat on, the title bar is padded at the top by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flTitle.setPadding(0, WidgetUtil.getStatusBarHeight(getContext()), 0, 0);
        }
    }

    @OnClick(R.id.img_right_icon)
    public void onShopCar() {
        // Bound to the cart icon that initTitle makes visible.
        startActivity(new Intent(getContext(), ShopCarActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 商品详情
        Map map = (Map) getDataList().get(position - 2);
        NavigatorUtil.openActivity(getContext(), MallDetailActivity.class, map.get("app_product_id"));
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel() {
        // Closing the drawer keeps the radio choices already stored, and they still apply on the
        // next load.
        drawerSearch.closeDrawer(Gravity.END);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Reloads with the stored filters first, then hides the drawer.
        reloadPage();
        drawerSearch.closeDrawer(Gravity.END);
    }

    @Override
    protected void onDataSetChange(int size) {
        // A size of zero or less shrinks the grid to wrap its content and shows the empty view if
        // the layout has one; any other size stretches the grid to fill its parent and hides that
        // view. The cast assumes the grid sits inside a LinearLayout.
        if (size <= 0) {
            // 如果gridView为空，让GridView布局压缩
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pageGridView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            pageGridView.setLayoutParams(params);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.VISIBLE);
            }
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pageGridView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            pageGridView.setLayoutParams(params);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
