/*
 * Draws session progress as a quadratic curve that sags downward. A dim track covers the whole
 * curve, a white stroke runs from its start up to the current fraction, and a white dot marks that
 * point. progress and maxProgress can use any unit; BreathStartActivity uses milliseconds with a
 * maximum of 120000. The paints and sizes come from initViews, which has to run before
 * drawContent.
 */
package com.torvavel.sweetsleep.breath;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.AttributeSet;

import com.torvavel.common.base.BaseWidgetView;
import com.sweet.sleep.R;

import app.util.AppLog;

public class BreathProgressView extends BaseWidgetView {
    public Paint progressPaint, trackPaint, thumbPaint;
    public int dotRadius;
    public int strokeWidth;
    /**
     * With the default of 100, progress reads as a percentage until a caller sets another maximum.
     */
    public long maxProgress=100;
    public BreathProgressView(Context context) {
        super(context);
    }

    public long progress = 0;
    public long getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Only stores the value; no redraw is requested here.
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    private float getProgressScale() {
        // Computed in float, so 60000 of 120000 gives 0.5 instead of the 0 that integer division
        // would give.
        return progress * 1.0f / maxProgress;
    }
    @Override
    public final void onPreDraw() {

    }

    @Override
    public final void onFirstDraw() {

    }

    @Override
    public final void drawContent(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // 控制贝塞尔曲线的三个点
        int maxPadding = (int) (strokeWidth * 1.5f + dotRadius);
        Point start = new Point(maxPadding, maxPadding);
        // With both ends at y = p and the control at 2h − 2p, the curve's lowest point (t = 0.5)
        // is 0.25p + 0.5(2h − 2p) + 0.25p = h − p/2, which brings it near the bottom edge.
        Point control = new Point(width / 2, height * 2 - maxPadding * 2);
        Point end = new Point(width - maxPadding, maxPadding);

        // 创建贝塞尔曲线路径
        Path bezierPath = new Path();
        bezierPath.moveTo(start.x, start.y);
        bezierPath.quadTo(control.x, control.y, end.x, end.y);

        // 绘制灰色路径
        canvas.drawPath(bezierPath, trackPaint);

        // The progress stroke is drawn after the dot, so it lies on top of the dot where the two
        // meet.
        Path progressPath = new Path();
        PathMeasure measure = new PathMeasure(bezierPath, false);
        // The distance along the curve is its length times the fraction, so 1 fills the curve.
        float segmentLength = measure.getLength() * getProgressScale();
        // With startWithMoveTo true, progressPath begins with a moveTo at the curve's start.
        measure.getSegment(0, segmentLength, progressPath, true);

        float[] tangent = new float[2];
        float[] pos = new float[2];
        // pos receives the point at the same distance where the progress stroke ends, and the dot
        // is centred there.
        measure.getPosTan(segmentLength, pos, tangent);

        // 绘制白色圆点
        canvas.drawCircle(pos[0], pos[1], dotRadius, thumbPaint);

        // 绘制白色进度路径
        canvas.drawPath(progressPath, progressPaint);
    }

    @Override
    public final void initViews() {
        // A 2 dp stroke and a 6 dp dot radius; both also set the inset used in drawContent.
        strokeWidth = AppLog.dp2px(2);
        dotRadius = AppLog.dp2px(6);

        // 初始化白色画笔
        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);

        // 初始化灰色画笔
        trackPaint = new Paint();
        // The track colour is read from the white_20 colour resource.
        trackPaint.setColor(getResources().getColor(R.color.white_20));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);

        // 初始化圆点画笔
        thumbPaint = new Paint();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStrokeWidth(dotRadius);
    }

    @Override
    public final void initPaint() {

    }

    @Override
    public final void initData() {

    }

    public BreathProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreathProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
