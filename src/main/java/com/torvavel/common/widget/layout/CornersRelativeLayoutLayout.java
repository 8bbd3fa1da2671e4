/*
 * A RelativeLayout that clips what it draws, background and children included, to a rounded
 * rectangle. Corner radii come from styled attributes read once at construction, and the
 * rectangle's size comes from the latest onMeasure. draw uses one uniform radius when it is above
 * zero; otherwise it uses a separate radius for each corner.
 */
package com.torvavel.common.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.util.AppLog;

public class CornersRelativeLayoutLayout extends RelativeLayout {

    public int viewHeight;
    public int viewWidth;
    /**
     * Uniform radius; any positive value wins over the four per-corner fields below.
     */
    public float cornerRadius;
    public float cornerTopLeft;
    public float cornerTopRight;
    public float cornerBottomRight;
    public float cornerBottomLeft;

    public CornersRelativeLayoutLayout(Context context) {
        this(context, null);
    }

    public CornersRelativeLayoutLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornersRelativeLayoutLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads index 0 as the uniform radius, 2 top-left, 4 top-right, 3 bottom-right and 1
        // bottom-left, each defaulting to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppLog.CORNERS_LAYOUT_STYLEABLE);
        cornerRadius = typedArray.getDimension(0, 0);
        cornerTopLeft = typedArray.getDimension(2, 0);
        cornerTopRight = typedArray.getDimension(4, 0);
        cornerBottomRight = typedArray.getDimension(3, 0);
        cornerBottomLeft = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        Path path = new Path();

        // Sized from the last onMeasure; it is 0 by 0 before the view is measured.
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);

        // For example, cornerRadius 10 rounds all four corners by 10. A value of 0 falls to the
        // per-corner branch, where all zeros leave sharp corners.
        if (cornerRadius > 0) { // 如果指定了 cornerRadius 则统一设置

            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);

        } else { // 否则分别设置圆角
            // Pairs of x and y radii, one pair per corner, in Path's order of top-left, top-right,
            // bottom-right, bottom-left.
            float[] radius = new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight, cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft};
            path.addRoundRect(rectF, radius, Path.Direction.CCW);
        }

        canvas.clipPath(path);

        super.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the size that draw clips to. Setting the measured dimension again keeps the
        // values super produced.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
