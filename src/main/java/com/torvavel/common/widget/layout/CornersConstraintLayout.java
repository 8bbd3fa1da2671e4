/*
 * A ConstraintLayout that records its measured size in onMeasure and clips all drawing to a
 * rounded rectangle of that size. Every corner radius is zero, so the clip matches the view's
 * plain rectangular bounds.
 */
package com.torvavel.common.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CornersConstraintLayout extends ConstraintLayout {

    public int viewHeight;
    public int viewWidth;

    public CornersConstraintLayout() {
        this(null);
    }

    public CornersConstraintLayout(Context context) {
        this(context, null);
    }

    public CornersConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornersConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        // Uses the size saved by the last onMeasure. Before the first measure this is 0 by 0.
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);

        // Eight values, one x and y radius pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left. All zeros give square corners.
        float[] radius = {0,0, 0,0, 0,0, 0,0};
        path.addRoundRect(rectF, radius, Path.Direction.CCW);

        canvas.clipPath(path);

        super.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saves the size for draw. setMeasuredDimension then sets the same values super just
        // measured, so it changes nothing.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
