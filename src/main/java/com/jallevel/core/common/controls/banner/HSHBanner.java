/*
 * Shows a list of image views as swipeable ViewPager pages with a row of dot indicators and, when
 * auto-play is enabled through the styled attribute, moves forward one page per timer tick.
 * setListImages hands the list to the adapter and rebuilds the dots. onPageSelected then records
 * the position, restarts the timer, moves the highlighted dot and forwards the index to the
 * page-change listener. The timer thread only posts message 1 to a Handler made in the
 * constructor, and that handler picks and sets the next page. Touch code keeps parents from taking
 * horizontal drags and feeds them to a gesture detector whose single tap reports the stored
 * position to the click listener.
 */
package com.jallevel.core.common.controls.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.yijianapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播图控件
 *
 */
@SuppressLint("HandlerLeak")
public class HSHBanner extends RelativeLayout implements
        ViewPager.OnPageChangeListener
{
    /**
     * Non-null only while auto-play is scheduled: it is set to null on detach and replaced by a
     * fresh Timer each time a page is selected.
     */
    public Timer                 timer;
    private int                  bannerIndex;
    private HSHBannerAdapter     adapter         = new HSHBannerAdapter();
    private ViewPager            viewPager;
    private LinearLayout         pointsLayout;
    private ImageView[]          points;
    private List<HSHImageView>   listImages      = new ArrayList<HSHImageView>();
    private Handler              handler;
    /**
     * Index of the dot that is highlighted now, kept so setPoint can switch it back to the plain
     * image before highlighting the new one.
     */
    private int                  bufferPointIndex = 0;
    private Context              context;
    /**
     * Last selected page index, which the tap callback passes to the click listener.
     */
    private int                  position;
    private GestureDetector      detector;
    private OnHSHBannerClickListener listener;
    private OnPageChange
                                 onPageChange;
    /**
     * Auto-play flag. It is read only in the attribute constructor, so it stays false when that
     * constructor gets null attrs or the one-argument constructor is used.
     */
    boolean                      isopen;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, used by dispatchTouchEvent to tell
     * horizontal moves from vertical ones.
     */
    private int                  downX;
    private int                  downY;

    public HSHBanner(Context context)
    {
        // Only calls super: nothing is inflated, and viewPager, pointsLayout and handler stay
        // null.
        super(context);
    }

    public HSHBanner(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_controls_banner_view, this);
        viewPager = (ViewPager) findViewById(R.id.banner_view_pager);
        pointsLayout = (LinearLayout) findViewById(R.id.banner_points_group);
        installClickListener();
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HSHBanner);
            // Reads the styleable's first entry, defaulting to true when the attribute is absent.
            isopen = a.getBoolean(0, true);
            a.recycle();
        }
        this.viewPager.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // Stops the pager's direct parent from intercepting this gesture. Returning false
                // lets the ViewPager still handle the event itself.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setAdapter(adapter);
        if (isopen)
        {
            handler = new Handler()
            {
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // bannerIndex is the page after the one shown and wraps to 0 at the page count.
                    // With 3 pages: 0, 1, 2, 0. Swipes are followed too.
                    bannerIndex = viewPager.getCurrentItem() + 1;
                    if (bannerIndex >= adapter.getCount())
                    {
                        bannerIndex = 0;
                    }
                    viewPager.setCurrentItem(bannerIndex);
                }
            };
            // The timer started here means the first attach finds timer non-null and starts no
            // second one.
            initTimer();
        }
    }

    private void installClickListener()
    {
        detector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                if (listener != null)
                {
                    listener.onBannerClickListerner(position);
                }

                return false;
            }

            @Override
            public boolean onDown(MotionEvent e)
            {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e)
            {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY)
            {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                return false;
            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // x and y hold the touch-down point, so the ACTION_MOVE test compares the distance moved
        // along each axis.
        int x = downX, y = downY;
        int moveX = (int) ev.getRawX();
        int moveY = (int) ev.getRawY();

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                downY = moveY;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 左右
                if (Math.abs(moveX - x) >= Math.abs(moveY - y))
                {

                    // 以下是对左右滑动的处理

                    // 分发onGestureListener()
                    detector.onTouchEvent(ev);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                else
                {// 上下滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Re-creates the timer only after a detach has cancelled it and set it to null.
        if (isopen && timer == null)
        {
            initTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cancelling the timer and dropping any queued message 1 ensures no page change is posted
        // after the view leaves the window.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (handler != null)
        {
            handler.removeMessages(1);
        }
        super.onDetachedFromWindow();
    }

    public void onPageScrollStateChanged(int state)
    {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Runs on every scroll frame, so the parent is kept from intercepting for the whole page
        // drag.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    public void onPageSelected(int pageIndex)
    {
        setPosition(pageIndex);
        // Restarting resets the 6-second countdown. If a swipe lands 4 s into an interval, the
        // next auto-advance comes 6 s after the swipe, not 2 s. With auto-play off timer is null,
        // so no timer is created here.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
            initTimer();
        }
        // Skipped when there are no pages, because the dot array would then be empty.
        if (adapter.getCount() != 0)
        {
            setPoint(pageIndex);
            bufferPointIndex = pageIndex;
        }
        if (onPageChange != null)
        {
            onPageChange.onPageChange(pageIndex);
        }
    }

    private void initTimer()
    {
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                // Runs on the Timer's background thread. It only posts a message, and the page
                // change happens in the handler.
                handler.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        // 每次间隔6秒执行run，第一次延时6秒执行
        timer.schedule(task, 6000L, 6000L);
    }

    /**
     * @param adsList 广告位列表
     */
    public void addPoints(List adsList)
    {
        // Non-null points means a list was shown before, so the old dots are cleared and the pager
        // is sent back to page 0.
        if (points != null)
        {
            this.pointsLayout.removeAllViews();
            viewPager.setCurrentItem(0);
        }
        // One dot per list entry. Dot 0 starts highlighted to match page 0.
        points = new ImageView[adsList.size()];
        for (int i = 0; i < adsList.size(); i++)
        {
            points[i] = new ImageView(context);
            points[i].setId(i);
            points[i].setPadding(WidgetUtil.px2dip(context, 50.0F), 0, 0, 0);
            if (i == 0)
            {
                points[i].setImageResource(R.drawable.common_controls_banner_point_choose);
            }
            else
            {
                points[i].setImageResource(R.drawable.common_controls_banner_point);
            }
            pointsLayout.addView(points[i]);
        }
    }

    private void setPoint(int pageIndex)
    {
        // The old dot is cleared first and the new one set second, so when both indexes are equal
        // that dot still ends up highlighted.
        this.points[bufferPointIndex].setImageResource(R.drawable.common_controls_banner_point);
        this.points[pageIndex].setImageResource(R.drawable.common_controls_banner_point_choose);
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * @param listener the listener to set
     */
    public void setOnBannerClickListener(OnHSHBannerClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * @return the listImages
     */
    public List<HSHImageView> getListImages()
    {
        return listImages;
    }

    /**
     * @param listImages the listImages to set
     */
    public void setListImages(List<HSHImageView> listImages)
    {
        // The dots are rebuilt before the adapter receives the new list and is told to refresh.
        this.listImages = listImages;
        addPoints(listImages);

        adapter.setList(listImages);
        adapter.notifyDataSetChanged();
    }

    public void setOnBannerPageChange(OnPageChange onPageChange)
    {
        this.onPageChange = onPageChange;
    }

    /**
     * Callback that onPageSelected fires after it updates the position, the timer and the dots.
     */
    public interface OnPageChange
    {
        public void onPageChange(int pageIndex);
    }
}
