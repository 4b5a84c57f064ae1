/*
 * Pager adapter that uses each HSHImageView in a caller-supplied list as a page itself. Each view
 * is added to the container when instantiated and removed when destroyed, and isViewFromObject
 * matches views by identity.
 */
package com.jallevel.core.common.controls.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.controls.image.HSHImageView;

import java.util.ArrayList;
import java.util.List;

public class HSHBannerAdapter extends PagerAdapter
{
    private List<HSHImageView> list = new ArrayList<HSHImageView>();

    /**
     * @return the list
     */
    public List<HSHImageView> getList()
    {
        return list;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<HSHImageView> list)
    {
        this.list = list;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero pages, so the pager shows nothing instead of failing here.
        if (list == null || list.size() == 0)
        {
            return 0;
        }

        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        HSHImageView imageView = list.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
