/*
 * Frame layout base that hosts a view binding's root and runs a fixed setup sequence from every
 * constructor: createBinding, optional event bus registration, adding the root, inflateViews,
 * initAttrs, bindViews, gesture detector creation and afterInit. Only SleepQuitView registers with
 * the event bus. It also registers when attached and unregisters when detached. Once
 * setListenGestureDetector(true) is called, touches go to the swipe gesture detector instead of
 * the frame layout.
 */
package com.torvavel.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.ui.sleep.SleepQuitView;

import app.ui.SwipeGestureListener;

import util.EventBusRegistry;

public abstract class BaseContentView<Binding extends ViewBinding> extends FrameLayout {
    public GestureDetector gestureDetector;
    public Binding binding;
    public boolean listenGesture = false;

    public BaseContentView(Context context) {
        super(context);
        init(context, null, 0);
    }

    //抽象方法-数据绑定的创建
    public abstract Binding createBinding();

    //是否需要注册当前View
    public boolean needsEventBus() {
        if (this instanceof SleepQuitView) {
            return true;
        }
        return false;
    }

    //初始化所有view
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        binding = createBinding();
        if (needsEventBus()) {
            EventBusRegistry.register(this);
        }
        addView(getBinding().getRoot());
        inflateViews();
        // attrs is null when the view is built from code with the single-argument constructor.
        initAttrs(context, attrs);
        bindViews();
        gestureDetector = new GestureDetector(
                getContext(),
                new SwipeGestureListener(this)
        );
        afterInit();
    }

    public void initAttrs(Context context, AttributeSet attrs) {
    }

    public void onDataBound() {}

    public abstract void inflateViews();

    public abstract void bindViews();

    public Binding getBinding() {
        return binding;
    }

    public GestureDetector getDetector() {
        return gestureDetector;
    }

    public void onEnter() {

    }

    public void onExit() {

    }

    public void onHostStart() {

    }

    public void onHostStop() {

    }

    public boolean isConsumingTouches() {
        return false;
    }

    public void afterInit() {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needsEventBus()) {
            EventBusRegistry.register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (needsEventBus()) {
            EventBusRegistry.unregister(this);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With listening on, the detector's answer is returned and FrameLayout's own touch
        // handling is skipped.
        if (listenGesture && getDetector() != null) {
            return getDetector().onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setListenGestureDetector(boolean listenGesture) {
        this.listenGesture = listenGesture;
    }

    public BaseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BaseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

}
