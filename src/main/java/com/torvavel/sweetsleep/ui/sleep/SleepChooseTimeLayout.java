/*
 * Sleep-start time picker with a today/tomorrow tab and hour and minute wheels in five-minute
 * steps. bindViews picks the day from the clock and the stored last start time. afterInit then
 * shows the matching tab, updateDateAndPickers sets the base date and the earliest allowed hour
 * and minute, and updateHourItems fills the hour wheel and then the minute wheel. These steps
 * share selectedDate, selectedHour, selectedMinute, minHour and minMinute, so their order matters.
 * After each hour refresh the chosen time is pushed into the owning SleepStartView through the
 * registered listener.
 */
package com.torvavel.sweetsleep.ui.sleep;

import app.media.MediaUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sleep.ui.PickerListener;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.common.widget.loopview.LoopView;
import com.sweet.sleep.R;

import app.util.PrefsUtil;

import binding.SleepChooseTimeBinding;

import app.sleep.listeners.SleepClickListener;

import listener.ItemClickListener;

import app.util.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SleepChooseTimeLayout extends BaseContentView {
    /**
     * Hour labels from minHour to 23, rebuilt by updateHourItems and parsed back with
     * Integer.parseInt to find positions.
     */
    public ArrayList<String> hourItems;
    /**
     * True selects tomorrow's midnight as the base date with no lower bound; false means today
     * with a floor 35 minutes ahead.
     */
    public boolean isTomorrow;
    /**
     * Source of the initial wheel selection; 0 or less falls back to 08:00.
     */
    public long lastStartTime;
    public ArrayList<String> minuteItems;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Day part of the result: tomorrow at 00:00, or today's earliest allowed time, with seconds
     * and milliseconds zeroed in both cases.
     */
    public Date selectedDate;
    public int selectedHour;
    public int selectedMinute;
    /**
     * Lower bound for the hour wheel; when selectedHour equals it, minMinute also bounds the
     * minute wheel.
     */
    public int minHour;
    public int minMinute;
    /**
     * Rows shown by each wheel, applied in updateDateAndPickers.
     */
    public int visibleItemCount = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(boolean tomorrow, long time);
    }

    public SleepChooseTimeLayout(Context context) {
        super(context);
    }

    public SleepChooseTimeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SleepChooseTimeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Each required view is looked up in turn; i holds the ID of the current one so the exception
     * names the first that is missing.
     */
    @Override // com.torvavel.common.base.BaseContentView
    public final ViewBinding createBinding() {
        // Inflated without a parent, and the root is cast to LinearLayout when the binding is
        // built.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_choose_time, null, false);
        int i = R.id.llTabLayout;
        LinearLayout tabLayout = (LinearLayout) AppLog.findChildViewById(R.id.llTabLayout, view);
        if (tabLayout != null) {
            i = R.id.loopViewHour;
            LoopView hourLoopView = (LoopView) AppLog.findChildViewById(R.id.loopViewHour, view);
            if (hourLoopView != null) {
                i = R.id.loopViewMinute;
                LoopView minuteLoopView = (LoopView) AppLog.findChildViewById(R.id.loopViewMinute, view);
                if (minuteLoopView != null) {
                    i = R.id.rlContentHeight;
                    RelativeLayout contentHeightLayout = (RelativeLayout) AppLog.findChildViewById(R.id.rlContentHeight, view);
                    if (contentHeightLayout != null) {
                        i = R.id.tvToday;
                        TextView todayText = (TextView) AppLog.findChildViewById(R.id.tvToday, view);
                        if (todayText != null) {
                            i = R.id.tvTodaySelected;
                            TextView todaySelectedText = (TextView) AppLog.findChildViewById(R.id.tvTodaySelected, view);
                            if (todaySelectedText != null) {
                                i = R.id.tvTomorrow;
                                TextView tomorrowText = (TextView) AppLog.findChildViewById(R.id.tvTomorrow, view);
                                if (tomorrowText != null) {
                                    i = R.id.tvTomorrowSelected;
                                    TextView tomorrowSelectedText = (TextView) AppLog.findChildViewById(R.id.tvTomorrowSelected, view);
                                    if (tomorrowSelectedText != null) {
                                        return new SleepChooseTimeBinding((LinearLayout) view, tabLayout, hourLoopView, minuteLoopView,
                                                contentHeightLayout, todayText, todaySelectedText, tomorrowText, tomorrowSelectedText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final void bindViews() {
        boolean beforeSeven = false;
        // 11 is Calendar.HOUR_OF_DAY. Before 07:00, a last start earlier today makes isTomorrow false
        // and reuses that time. A stored 0 or any other day makes isTomorrow true. From 07:00 on,
        // isTomorrow is always true and the default 08:00 applies.
        int hour = Calendar.getInstance().get(11);
        // Stored epoch milliseconds of the last start, or 0 when nothing was saved.
        long lastStart = PrefsUtil.getPrefs().getLong("SLEEP_LAST_START_TIME", 0L);
        if (hour < 7) {
            beforeSeven = true;
        }
        if (beforeSeven) {
            this.isTomorrow = !AppLog.isSameDay(new Date(), new Date(lastStart));
            this.lastStartTime = lastStart;
        } else {
            this.isTomorrow = true;
            this.lastStartTime = 0L;
        }
        // Order matters: updateDateAndPickers sets minHour, minMinute and selectedDate, which
        // updateHourItems and the minute refresh then read.
        afterInit();
        updateDateAndPickers();
        updateHourItems();
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final void inflateViews() {
        // The lists are created here and only cleared later, so this must run before bindViews.
        this.hourItems = new ArrayList<>();
        this.minuteItems = new ArrayList<>();
        // One listener instance serves all four tab texts.
        SleepClickListener sleepClickListener = new SleepClickListener(this, 16);
        ((SleepChooseTimeBinding) getBinding()).todayText.setOnClickListener(sleepClickListener);
        ((SleepChooseTimeBinding) getBinding()).todaySelectedText.setOnClickListener(sleepClickListener);
        ((SleepChooseTimeBinding) getBinding()).tomorrowText.setOnClickListener(sleepClickListener);
        ((SleepChooseTimeBinding) getBinding()).tomorrowSelectedText.setOnClickListener(sleepClickListener);
    }

    /**
     * Merges the day from selectedDate with the wheel's hour and minute (11 and 12 are HOUR_OF_DAY
     * and MINUTE); seconds and milliseconds stay as in selectedDate. Example: selectedDate
     * tomorrow 00:00 with 08 and 00 selected gives tomorrow 08:00.
     */
    public Date getChooseDate() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(this.selectedDate);
        instance.set(11, this.selectedHour);
        instance.set(12, this.selectedMinute);
        return instance.getTime();
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final void afterInit() {
        // When isTomorrow is true the tomorrow tab shows as selected, matching selectedDate being set
        // to tomorrow's midnight. 0 is VISIBLE, 8 is GONE.
        if (this.isTomorrow) {
            ((SleepChooseTimeBinding) getBinding()).tomorrowSelectedText.setVisibility(0);
            ((SleepChooseTimeBinding) getBinding()).tomorrowText.setVisibility(8);
            ((SleepChooseTimeBinding) getBinding()).todaySelectedText.setVisibility(8);
            ((SleepChooseTimeBinding) getBinding()).todayText.setVisibility(0);
            return;
        }
        ((SleepChooseTimeBinding) getBinding()).tomorrowSelectedText.setVisibility(8);
        ((SleepChooseTimeBinding) getBinding()).tomorrowText.setVisibility(0);
        ((SleepChooseTimeBinding) getBinding()).todaySelectedText.setVisibility(0);
        ((SleepChooseTimeBinding) getBinding()).todayText.setVisibility(8);
    }

    /**
     * Rebuilds the hour wheel and re-derives the selection. Example: lastStartTime at 06:40 today
     * with minHour 5 gives entries 05 to 23, selectedHour 6 at position 1 and selectedMinute 40.
     */
    public final void updateHourItems() {
        this.hourItems.clear();
        Calendar instance = Calendar.getInstance();
        long startTime = this.lastStartTime;
        int position = 0;
        if (startTime > 0) {
            instance.setTimeInMillis(startTime);
            this.selectedHour = instance.get(11);
            this.selectedMinute = instance.get(12);
        } else {
            this.selectedHour = 8;
            this.selectedMinute = 0;
        }
        // minHour is an hour of day from 0 to 23, so the list always holds at least one entry and
        // the lookup at position stays in range.
        for (int hour = this.minHour; hour < 24; hour++) {
            // Labels must parse back to the same integer, since the selection search below
            // compares them with Integer.parseInt.
            this.hourItems.add(hour >= 10 ? String.valueOf(hour) : MediaUtils.suffixInt("0", hour));
        }
        // If selectedHour is not among the entries, position stays 0, the first hour, which then
        // becomes selectedHour.
        int index = 0;
        while (true) {
            if (index >= this.hourItems.size()) {
                break;
            } else if (Integer.parseInt(this.hourItems.get(index)) == this.selectedHour) {
                position = index;
                break;
            } else {
                index++;
            }
        }
        // Snaps selectedHour to the entry actually shown, so the minute wheel and getChooseDate
        // agree with the wheel.
        this.selectedHour = Integer.parseInt(this.hourItems.get(position));
        ((SleepChooseTimeBinding) getBinding()).hourLoop.setItems(this.hourItems);
        ((SleepChooseTimeBinding) getBinding()).hourLoop.setCurrentPosition(position);
        ((SleepChooseTimeBinding) getBinding()).hourLoop.setPreCurrentIndex(position);
        // Must follow the snap above, because the minute range depends on whether selectedHour
        // equals minHour.
        updateMinuteItems();
        // Runs on every hour refresh, including the first one from bindViews.
        OnItemSelectedListener onItemSelectedListener = this.onItemSelectedListener;
        if (onItemSelectedListener != null) {
            boolean isTomorrow = this.isTomorrow;
            Date chooseDate = getChooseDate();
            // The listener is cast to PickerListener, and its owner field is taken as the
            // SleepStartView. That view gets isTomorrow and the chosen time in milliseconds, then
            // refreshes through afterInit.
            SleepStartView startView = (SleepStartView) ((PickerListener) onItemSelectedListener).owner;
            startView.tomorrow = isTomorrow;
            startView.lastStartTime = chooseDate.getTime();
            startView.afterInit();
        }
    }

    /**
     * Fills the minute wheel in five-minute steps, cutting only the minHour row at minMinute.
     * Example: minMinute 55 leaves just 55, while minMinute 0 or any other hour gives twelve
     * entries from 00 to 55.
     */
    public final void updateMinuteItems() {
        this.minuteItems.clear();
        int position = 0;
        if (this.selectedHour == this.minHour) {
            // minMinute is 0 or a multiple of 5 up to 55, so step starts at 11 at most and the
            // list is never empty.
            for (int step = this.minMinute / 5; step < 12; step++) {
                int minute = step * 5;
                this.minuteItems.add(minute >= 10 ? String.valueOf(minute) : MediaUtils.suffixInt("0", minute));
            }
        } else {
            for (int step = 0; step < 12; step++) {
                int minute = step * 5;
                this.minuteItems.add(minute >= 10 ? String.valueOf(minute) : MediaUtils.suffixInt("0", minute));
            }
        }
        // A selectedMinute that is not a multiple of 5, or is below the first entry, leaves
        // position at 0, and that entry becomes selectedMinute.
        int index = 0;
        while (true) {
            if (index >= this.minuteItems.size()) {
                break;
            } else if (Integer.parseInt(this.minuteItems.get(index)) == this.selectedMinute) {
                position = index;
                break;
            } else {
                index++;
            }
        }
        // Example: selectedMinute 23 with entries 00 to 55 finds no match and becomes 0.
        this.selectedMinute = Integer.parseInt(this.minuteItems.get(position));
        ((SleepChooseTimeBinding) getBinding()).minuteLoop.setItems(this.minuteItems);
        ((SleepChooseTimeBinding) getBinding()).minuteLoop.setCurrentPosition(position);
        ((SleepChooseTimeBinding) getBinding()).minuteLoop.setPreCurrentIndex(position);
    }

    /**
     * Sets the base date and the wheels' lower bounds, then applies the visible row count and the
     * wheel listeners.
     */
    public final void updateDateAndPickers() {
        if (this.isTomorrow) {
            Date date = new Date();
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Truncates now to midnight; 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and
            // MILLISECOND.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            this.selectedDate = instance.getTime();
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTime(this.selectedDate);
            // 6 is DAY_OF_YEAR, so this moves to the next day's midnight, carrying across a year
            // end as Calendar.add does.
            nextDay.add(6, 1);
            this.selectedDate = nextDay.getTime();
            // Tomorrow has no floor, so every hour and minute is offered.
            this.minHour = 0;
            this.minMinute = 0;
        } else {
            this.selectedDate = new Date();
            Calendar earliestTime = Calendar.getInstance();
            earliestTime.setTime(this.selectedDate);
            // Round down to 5 minutes, then allow no earlier than 35 minutes from now
            earliestTime.set(12, earliestTime.get(12) - (earliestTime.get(12) % 5));
            earliestTime.set(13, 0);
            earliestTime.set(14, 0);
            // Example: at 05:23 the minute rounds to 05:20 and the floor becomes 05:55, so minHour
            // is 5 and minMinute 55; at 06:58 it becomes 07:30, since Calendar.add carries into
            // the next hour.
            earliestTime.add(12, 35);
            this.selectedDate = earliestTime.getTime();
            this.minHour = earliestTime.get(11);
            this.minMinute = earliestTime.get(12);
        }
        ((SleepChooseTimeBinding) getBinding()).hourLoop.setItemsVisibleCount(this.visibleItemCount);
        ((SleepChooseTimeBinding) getBinding()).minuteLoop.setItemsVisibleCount(this.visibleItemCount);
        ((SleepChooseTimeBinding) getBinding()).hourLoop.setListener(new ItemClickListener(this, 14));
        ((SleepChooseTimeBinding) getBinding()).minuteLoop.setListener(new PickerListener(this, 11));
    }

    /**
     * The cast requires contentHeightLayout's layout params to be LinearLayout.LayoutParams, as
     * they are when its parent is a LinearLayout.
     */
    public void setContentHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((SleepChooseTimeBinding) getBinding()).contentHeightLayout.getLayoutParams();
        layoutParams.height = height;
        ((SleepChooseTimeBinding) getBinding()).contentHeightLayout.setLayoutParams(layoutParams);
    }

    /**
     * updateHourItems casts this listener to PickerListener and its owner to SleepStartView, so
     * another implementation fails there; onItemSelected itself is not called in this class.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
