/*
 * Renders a grid of images with Glide and opens a centered pop-up pager when one is tapped. Each
 * grid URL goes through StringUtil.getHttp with "upload/" before loading. The tap handler builds
 * the same form for every entry of the inherited mUrlList, so it can match the tapped image by
 * string equality and show it first. The pager holds one PhotoView per URL, and all of them are
 * created and loaded up front.
 */
package com.jallevel.yijianapp.main.layout;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jallevel.core.common.controls.image.HSHRatioImageView;
import com.jallevel.core.common.controls.layout.HSHNineGridLayout;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.view.MTouchViewPager;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

import java.util.ArrayList;
import java.util.List;

public class NineGridLayout extends HSHNineGridLayout {

    protected static final int MAX_W_H_RATIO = 3;

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the single-image case into the ratio view with a placeholder and returns false to the
     * base layout; parentWidth is not read.
     */
    @Override
    protected boolean displayOneImage(final HSHRatioImageView imageView, String url, int parentWidth) {

        url = StringUtil.getHttp(url, "upload/");

        Glide.with(NineGridLayout.this).load(url).placeholder(R.drawable.ic_place_holder).into(imageView);
        return false;
    }

    @Override
    protected void displayImage(HSHRatioImageView imageView, String url) {

        url = StringUtil.getHttp(url, "upload/");
        Glide.with(NineGridLayout.this).load(url).placeholder(R.drawable.ic_place_holder).into(imageView);
    }

    /**
     * The index and list passed in are not used; the viewer works from the normalized URL and the
     * inherited mUrlList.
     */
    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
       createOnlineSeePop(StringUtil.getHttp(url, "upload/"));
    }


    private void createOnlineSeePop(String url) { // 创建图片查看器
        WindowManager wmManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wmManager.getDefaultDisplay();
        Point size = new Point();
        // Real size on API 19 and up includes system decoration such as the navigation bar, while
        // getSize below that reports only the area left to the app, so there the pop-up is sized
        // from a smaller screen.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        View view = View.inflate(mContext, R.layout.work_imageview_viewpage, null);
        MTouchViewPager mTouchViewPager = (MTouchViewPager) view.findViewById(R.id.work_view_page);
        final List<PhotoView> photoViewList = new ArrayList<>();
        // Start page stays 0 when no URL matches.
        int index = 0;
        for (int i = 0; i < mUrlList.size(); i++) {
            String url_i = StringUtil.getHttp(mUrlList.get(i), "upload/");

            // Both sides are normalized the same way; with duplicates the last match wins, e.g.
            // list [a, b, a] and tapped a gives index 2.
            if (url_i.equals(url)) {
                index = i;
            }

            PhotoView photoView = new PhotoView(getContext());
            Glide.with(NineGridLayout.this).load(url_i).into(photoView);
            photoViewList.add(photoView);
        }
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return photoViewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(photoViewList.get(position));
                return photoViewList.get(position);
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

        mTouchViewPager.setAdapter(pagerAdapter);
        mTouchViewPager.setCurrentItem(index);

        PopupLayout pl = PopupLayout.init(mContext, view);
        pl.setUseRadius(false);
        // Pop-up is 80% by 70% of the screen, e.g. 1080x1920 gives 864x1344.
        pl.setWidth((int) (size.x * 0.8), false);
        pl.setHeight((int) (size.y * 0.7), false);
        pl.show(PopupLayout.POSITION_CENTER);
    }
}
