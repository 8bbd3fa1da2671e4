/*
 * Draws a breathing-exercise dial: an outer white outline, a translucent track ring and a filled
 * centre disc, plus optional marker dots on the outline and a larger progress dot. initViews
 * builds the paints and points, onFirstDraw derives every radius from the measured size, and
 * drawContent paints from those fields. setBreathMode loads the marker positions as fractions of a
 * turn from an exercise's first keyframes, and placePoint maps each fraction onto the outline.
 * Radii stay 0 until the first draw, so marker placement waits for onFirstDraw whenever a mode is
 * set earlier.
 */
package com.torvavel.sweetsleep.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.torvavel.common.base.BaseWidgetView;
import com.sweet.sleep.R;

import app.sleep.model.BreathExercise;
import app.sleep.model.BreathKeyframe;
import app.sleep.model.BreathPhase;

import app.util.AppLog;

import app.util.BackgroundUtils;

import java.util.List;

public class BreathInOutView extends BaseWidgetView {

    public interface BreathCallback{

    }

    public int centerCircleColor;
    public int circleColor;
    public int trackColor;

    public int strokeWidth;
    public int bigStrokeWidth;
    public int dotRadius;
    public int markerDotRadius;
    public int middleRadius;
    public int normalRadius;
    public float ringRadius;
    public int innerRadius;
    public float centerRadius;

    /**
     * Four paints shared by every draw: centerPaint fills the disc, middlePaint and ringPaint
     * stroke the two circles, dotPaint fills both kinds of dots.
     */
    public Paint centerPaint;
    public Paint middlePaint;
    public Paint ringPaint;
    public Paint dotPaint;

    public float centerX;
    public float centerY;

    /**
     * Marker positions as fractions of a full turn, clockwise from the top; -1 means no marker.
     * placePoint turns each into the matching PointF below.
     */
    public float startAlpha = -1;
    public float holdAlpha2 = -1;
    public float holdAlpha = -1;
    public PointF startPoint;
    public PointF holdPoint2;
    public PointF holdPoint;

    public boolean showStartEndPoint;

    public boolean showProgressDot;
    /**
     * Starts at (0,0), which drawDot skips, so turning on showProgressDot draws nothing until this
     * point gets a positive coordinate.
     */
    public PointF progressDot;
    public ValueAnimator animator;
    public BreathPhase breathStatus;
    public long startTime;
    public long pauseStart;
    public long pausedMillis;

    public int cycleCount;

    public BreathCallback breathCallback;

    public BreathInOutView(Context context) {
        super(context);
    }

    public BreathInOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreathInOutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initViews() {
        centerCircleColor = BackgroundUtils.getColor(R.color.bg_breath_color_relax);
        circleColor = BackgroundUtils.getColor(R.color.white);
        trackColor = BackgroundUtils.getColor(R.color.white_40);

        //------------------------------------------------------------------------------------------

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerCircleColor);

        //------------------------------------------------------------------------------------------

        middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        middlePaint.setColor(circleColor);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(trackColor);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(circleColor);

        //------------------------------------------------------------------------------------------
        startPoint = new PointF();
        holdPoint2 = new PointF();
        holdPoint = new PointF();
        progressDot = new PointF();

        // Markers and the progress dot start hidden; setBreathMode turns the markers on and
        // setShowProgressDot controls the dot.
        showStartEndPoint = false;
        showProgressDot = false;
    }


    @Override
    public final void initPaint() {
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onFirstDraw() {
        // The centre comes from both measured sizes, but every radius below comes from the width
        // alone.
        centerX = measuredWidth / 2f;
        centerY = measuredHeight / 2f;

        strokeWidth = AppLog.dpToPx(1.5f);

        bigStrokeWidth = AppLog.dpToPx(2.5f);

        dotRadius = AppLog.dpToPx(10f);
        markerDotRadius = AppLog.dpToPx(5f);

        // Leaving dotRadius of margin lets a full-size dot on this circle stay inside the width.
        // With one pixel per dp and a width of 300, middleRadius is 150 - 10 = 140, normalRadius
        // 125, innerRadius 120, centerRadius 96 and ringRadius 100.
        middleRadius = measuredWidth / 2 - dotRadius + 0;
        int ringInset = AppLog.dpToPx(15f);
        normalRadius = middleRadius - ringInset;

        innerRadius = normalRadius - AppLog.dpToPx(5f);

        float baseCircleRadiusScale = 0.8f;
        centerRadius = innerRadius * baseCircleRadiusScale;

        ringRadius = normalRadius * baseCircleRadiusScale;

        middlePaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeWidth(bigStrokeWidth);

        // Markers are placed here because updatePoints does nothing while middleRadius is still 0,
        // so a mode set before the first draw gets its markers only now.
        updatePoints();
    }


    @Override
    public final void onPreDraw() {

    }

    @Override
    public final void drawContent(Canvas canvas) {
        // Order sets stacking: the outline first, then the track, then the disc over both, then
        // the dots, so the dots are never covered.
        canvas.drawCircle(centerX, centerY, middleRadius, middlePaint);

        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);

        if (showStartEndPoint) {
            drawDot(canvas, startPoint, markerDotRadius);

            drawDot(canvas, holdPoint2, markerDotRadius);

            drawDot(canvas, holdPoint, markerDotRadius);
        }

        if (showProgressDot) {
            drawDot(canvas, progressDot, dotRadius);
        }
    }

    public final void drawDot(Canvas canvas, PointF point, float radiusPx) {
        // A point with neither coordinate above 0, such as the (-1, -1) used for "no marker" or
        // the initial (0, 0), is not drawn.
        if (point.x > 0 || point.y > 0) {
            canvas.drawCircle(point.x, point.y, radiusPx, dotPaint);
        }
    }

    /**
     * Positions the point on a circle of the given radius around the centre; the fraction is taken
     * as a share of one turn.
     */
    public final void placePoint(PointF point, int radius, float startAlpha) {
        if (startAlpha == -1) {
            // -1 parks the point outside the view so drawDot skips it.
            point.set(-1, -1);
        } else {
            // 进度换算为圆周上的弧度，0 为正上方
            double angleRad = startAlpha * Math.PI * 2;
            // Because screen y grows downward, rising fractions move clockwise: 0.25 gives angle
            // pi/2, sin 1 and cos 0, so the point lands at (centerX + radius, centerY), the
            // rightmost spot.
            double sinX = Math.sin(angleRad);
            double cosX = Math.cos(angleRad);

            float x = (float) (sinX * radius + centerX);
            float y = (float) (centerY - radius * cosX);

            point.set(x, y);
        }


    }

    public final void updatePoints() {
        // middleRadius is 0 before onFirstDraw; placing points then would put every marker on the
        // centre.
        if (middleRadius <= 0) {
            return;
        }
        placePoint(startPoint, middleRadius, startAlpha);

        placePoint(holdPoint2, middleRadius, holdAlpha2);

        placePoint(holdPoint, middleRadius, holdAlpha);
    }

    /*-----------------------------装修修饰行为设置------------------------------*/
    public void setBreathCallback(BreathCallback breathCallback) {
        this.breathCallback = breathCallback;
    }

    public void setBreathMode(BreathExercise exercise) {
        // colorRes is a colour resource id, which setColorCenter resolves through BackgroundUtils.
        setColorCenter(exercise.colorRes);

        // Reset first so a mode with fewer keyframes does not keep markers from a previous mode.
        startAlpha = -1;
        holdAlpha2 = -1;
        holdAlpha = -1;

        List<BreathKeyframe> phases = exercise.phases;
        // Fewer than two keyframes leaves all three markers at -1; exactly two fill only
        // startAlpha and holdAlpha2; three or more also fill holdAlpha, and later keyframes are
        // ignored.
        if (phases.size() >= 2) {
            startAlpha = phases.get(0).startAlpha;
            holdAlpha2 = phases.get(1).startAlpha;
        }
        if (phases.size() >= 3) {
            holdAlpha = phases.get(2).startAlpha;
        }

        updatePoints();
        setShowStartEndPoint(true);
    }

    public void setColorCenter(int color) {
        centerCircleColor = BackgroundUtils.getColor(color);
        centerPaint.setColor(centerCircleColor);
    }

    public void setShowProgressDot(boolean show) {
        this.showProgressDot = show;
    }

    public void setShowStartEndPoint(boolean show) {
        this.showStartEndPoint = show;
    }

}
