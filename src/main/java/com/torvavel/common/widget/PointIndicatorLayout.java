/*
 * Draws a row of indicator dots and highlights one of them. initAttrs reads the dot size and dot
 * count from styled attributes. inflateViews creates the list of dot bindings, and bindViews fills
 * it through buildPoints, which must come after that list exists. afterInit sets the dot at
 * currentIndex to full opacity and dims the rest. setCurrentIndex and setTotalPointCount only
 * store values; they show on screen only when afterInit or buildPoints runs again.
 */
package com.torvavel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.torvavel.common.base.BaseContentView;
import com.sweet.sleep.R;

import java.util.ArrayList;

import app.util.AppLog;

import databinding.PointIndicatorItemBinding;
import databinding.PointIndicatorLayoutBinding;

// 指示块
public class PointIndicatorLayout extends BaseContentView<PointIndicatorLayoutBinding> {
    /**
     * Width and height in pixels applied to each dot; it is 0 when the attribute is missing.
     */
    public int dotSize;
    public int totalPointCount;
    /**
     * Dot drawn at alpha 1.0. A value outside 0 to count minus 1 leaves every dot dimmed.
     */
    public int currentIndex;
    public ArrayList<PointIndicatorItemBinding> indicatorItems;

    public PointIndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PointIndicatorLayout(Context context) {
        super(context);
    }

    public PointIndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Index 1 holds the dot size and index 0 the dot count. Both default to 0, and a count of
        // 0 builds no dots.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppLog.POINT_INDICATOR_STYLEABLE);
        dotSize = typedArray.getDimensionPixelSize(1, 0);
        totalPointCount = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    @Override
    public final PointIndicatorLayoutBinding createBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.point_indicator_layout, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout layout = (LinearLayout) view;
        // The root LinearLayout is passed for both binding arguments, so the root and the
        // container are the same view.
        return new PointIndicatorLayoutBinding(layout, layout);
    }

    @Override
    public final void bindViews() {
        buildPoints();
    }

    @Override
    public final void inflateViews() {
        indicatorItems = new ArrayList<>();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public final void afterInit() {
        // Walks the bindings in the order they were added. With 3 dots and currentIndex 1, the
        // alphas come out 0.6, 1.0, 0.6.
        for (int i = 0; i < indicatorItems.size(); i++) {
            PointIndicatorItemBinding viewBinding = indicatorItems.get(i);
            if (currentIndex == i) viewBinding.ivView.setAlpha(1.0F);
            else viewBinding.ivView.setAlpha(0.6f);
        }

    }

    public final void buildPoints() {
        LinearLayout pointContainer = getBinding().llDotContainer;
        // Clearing both the child views and the list keeps them the same length, so a rebuild does
        // not add duplicate dots.
        pointContainer.removeAllViews();
        indicatorItems.clear();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < totalPointCount; i++) {
            // Inflating against the container without attaching gives the view LayoutParams from
            // the container, so getLayoutParams below is not null.
            View view = inflater.inflate(R.layout.point_indicator_layout_item, pointContainer, false);
            if (view == null) {
                throw new NullPointerException("rootView");
            }
            PointIndicatorItemBinding viewBinding = new PointIndicatorItemBinding(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Overrides whatever size the item layout sets. A dotSize of 0 gives dots of zero
            // size.
            layoutParams.height = dotSize;
            layoutParams.width = dotSize;
            view.setLayoutParams(layoutParams);
            pointContainer.addView(view);
            indicatorItems.add(viewBinding);
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setTotalPointCount(int totalPointCount) {
        this.totalPointCount = totalPointCount;
    }
}
