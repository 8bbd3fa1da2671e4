/*
 * The wheel's state is one scroll offset in pixels: row i sits at i times the row height, and the
 * row nearest the offset is drawn in the middle. Touches go through a GestureDetector that drags
 * the offset or starts a fling on the OverScroller, which computeScroll reads each frame. When a
 * release or fling ends, settle snaps to the nearest row and only then updates selected and
 * notifies the listener.
 */
package com.torvavel.common.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows visibleCount rows with the selected one in the middle, scrolls by drag or
 * fling, settles on a row and reports its index to the listener when it changed.
 */
public class LoopView extends View {
    public interface Listener {
        void onItemSelected(int index);
    }

    private List<String> items = new ArrayList<>();
    private int visibleCount = 5;
    private int selected;
    /**
     * Last index reported to the listener; -1 means none yet, so the first settle on any row
     * reports it.
     */
    private int preIndex = -1;
    /**
     * Pixels scrolled from row 0; drags and flings keep it between 0 and maxOffset.
     */
    private int offset;
    private Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector detector;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap so the finger takes over at the current offset.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the distance since the last scroll event, positive when the finger moves
                // up, which advances the list; the result is clamped to the first and last rows.
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) dy));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // vy is negated because a downward fling should lower the offset; the scroller's
                // min and max keep the end within the rows.
                scroller.fling(0, offset, 0, (int) -vy, 0, 0, 0, maxOffset());
                invalidate();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        scroller.forceFinished(true);
        // Sets the row directly, without calling the listener or touching preIndex.
        selected = position;
        // Depends on the current height; before layout itemHeight is 1, and onSizeChanged
        // recomputes the offset from selected once the real size is known.
        offset = position * itemHeight();
        invalidate();
    }

    /**
     * Setting this to the shown index keeps the next settle on that same row from reporting it
     * again.
     */
    public void setPreCurrentIndex(int index) {
        preIndex = index;
    }

    public void setItemsVisibleCount(int count) {
        // At least one row, which also keeps itemHeight from dividing by zero.
        visibleCount = Math.max(1, count);
        requestLayout();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selected;
    }

    private int itemHeight() {
        // Height split evenly among the visible rows, e.g. 200 px over 5 rows gives 40; floored at
        // 1 so settle and onDraw never divide by zero.
        return Math.max(1, getHeight() / visibleCount);
    }

    private int maxOffset() {
        // Offset of the last row; 0 for an empty or one-item list.
        return Math.max(0, items.size() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Asks for 40 dp a row, e.g. 5 rows at density 2 is 400 px, but resolveSize lets an exact
        // or smaller parent spec win.
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(rowHeight * visibleCount, heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The row height just changed, so the offset is rebuilt from selected to keep the same row
        // centred.
        offset = selected * itemHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_UP the detector returns true only when it called onFling, so flung marks a
        // release that started a fling; a tap or slow drag release returns false.
        boolean flung = detector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP;
        // A fling is left to computeScroll, which settles when the scroller stops; a cancel always
        // snaps here.
        if (!flung && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's position into offset; when a fling or snap ends, settle
        // runs again, and on an aligned offset it selects the row instead of scrolling.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /** Scrolls to the nearest row; once there, selects it and reports a change. */
    private void settle() {
        int h = itemHeight();
        // Rounds to the nearest row and clamps to the list: offset 130 with 40 px rows is 3.25, so
        // row 3; an empty list gives min(-1, …) = -1, raised to 0.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round(offset / (float) h)));
        // Not aligned yet: a 200 ms scroll covers the gap, e.g. from 130 to 120, and computeScroll
        // calls settle again when it ends.
        if (offset != index * h) {
            scroller.startScroll(0, offset, 0, index * h - offset, 200);
            invalidate();
            return;
        }
        selected = index;
        // Reports only a row that differs from the last reported one and never for an empty list,
        // though selected is set either way.
        if (index != preIndex && listener != null && !items.isEmpty()) {
            preIndex = index;
            listener.onItemSelected(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float center = getHeight() / 2f;
        // Two faint lines bound the middle row, half a row above and below the centre.
        paint.setColor(0x40FFFFFF);
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, paint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, paint);
        paint.setTextSize(h * 0.5f);
        // Uses the same rounding as settle, so the highlighted row is the one a release would snap
        // to.
        int middle = Math.round(offset / (float) h);
        for (int i = 0; i < items.size(); i++) {
            // Row i is placed by its distance from the offset; rows lying more than a row beyond
            // either edge are skipped.
            float y = center + i * h - offset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            paint.setColor(i == middle ? Color.WHITE : 0x80FFFFFF);
            // Subtracting half of ascent plus descent moves the baseline so the text is centred
            // vertically on y.
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
