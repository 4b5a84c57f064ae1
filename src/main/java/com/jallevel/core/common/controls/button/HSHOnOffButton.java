/*
 * Draws an on/off switch: a light grey rounded track over the middle half of the view's height,
 * with a circle as tall as the view. The circle is grey at the left when off and blue at the right
 * when on. A click flips the state, redraws and reports the new state to the listener. setSelected
 * changes the state and redraws without notifying the listener.
 */
package com.jallevel.core.common.controls.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HSHOnOffButton extends View implements View.OnClickListener
{
    private boolean                       selected = false;
    private boolean                       isDrag   = false;
    private Paint                         paint;
    private float                         slideBtn_left;

    private OnHSHOnOffButtonClickListener listener;

    /**
     * Does not call initView, so with this constructor paint is null and no click listener is set.
     */
    public HSHOnOffButton(Context context)
    {
        super(context);

    }

    public HSHOnOffButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    private void initView()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        setOnClickListener(this);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        int height = getHeight();
        int width = getWidth();

        paint.setARGB(255, 212, 213, 213);
        // Example with height 40 and width 100: the track spans y 10 to 30 with corner radius 10.
        // The off knob is centered at (20, 20) and the on knob at (80, 20), both with radius 20.
        // height / 2 is integer division, so height 41 gives 20.
        RectF r = new RectF(0, height * 1 / 4, width, height * 3 / 4);
        float roundPx = height * 0.25F;
        canvas.drawRoundRect(r, roundPx, roundPx, paint);

        if (!selected)
        {
            paint.setARGB(255, 142, 142, 143);
            canvas.drawCircle(height / 2, height / 2, height / 2, paint);
        }
        else
        {
            paint.setARGB(255, 80, 160, 252);
            canvas.drawCircle(width - height / 2, height / 2, height / 2, paint);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The state toggles only while isDrag is false.
        if (!isDrag)
        {
            selected = !selected;

            invalidate();

            if (listener != null)
            {
                listener.onButtonClickListerner(selected);
            }
        }
    }

    public boolean isOn()
    {
        return selected;
    }

    public void setOnOnOffButtonClickListener(OnHSHOnOffButtonClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnHSHOnOffButtonClickListener
    {
        public void onButtonClickListerner(boolean isOn);
    }

    @Override
    public void setSelected(boolean selected)
    {
        this.selected = selected;
        invalidate();
    }
}
