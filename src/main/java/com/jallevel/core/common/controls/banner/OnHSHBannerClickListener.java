package com.jallevel.core.common.controls.banner;

/**
 * 轮播图点击监听
 */
public interface OnHSHBannerClickListener
{
    /**
     * @param position 被点击的页序号
     */
    public void onBannerClickListerner(int position);
}
