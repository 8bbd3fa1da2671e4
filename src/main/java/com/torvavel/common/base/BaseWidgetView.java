/*
 * Custom view base whose constructors run initPaint, initData and initViews in that order. Its
 * final onDraw records the measured size, calls onPreDraw every frame, calls onFirstDraw once,
 * then calls drawContent.
 */
package com.torvavel.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseWidgetView extends View{
    public int measuredWidth;
    public int measuredHeight;
    public boolean layoutDone;

    public BaseWidgetView(Context context) {
        super(context);
        // These run from this class's constructor, so fields a subclass assigns in their
        // declarations are reset to those values after these hooks return.
        initPaint();
        initData();
        initViews();
        this.layoutDone = false;
    }

    //必须实现的内容
    public abstract void initData();
    public abstract void initViews();
    public abstract void initPaint();
    public abstract void onPreDraw();
    //首次绘制且宽度大于0时调用一次
    public abstract void onFirstDraw();
    public abstract void drawContent(Canvas canvas);

    public interface CustomViewClickListener {

    }

    public CustomViewClickListener getCustomViewClickListener(){
        return null;
    }

    public void setCustomViewClickListener(CustomViewClickListener customViewClickListener){

    }

    @Override
    public final void onDraw(Canvas canvas) {
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        super.onDraw(canvas);
        onPreDraw();
        // A draw with zero width, as before layout, skips onFirstDraw; it runs on the first later
        // draw with positive width, whatever the height, and layoutDone keeps it from running
        // again.
        if (measuredWidth > 0 && !layoutDone) {
            onFirstDraw();
            layoutDone = true;
        }
        drawContent(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public BaseWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initData();
        initViews();
        this.layoutDone = false;
    }

    public BaseWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initData();
        initViews();
        this.layoutDone = false;
    }
}
