/*
 * Holds the sleep page's status, start time and alarm time, persisted under the SLEEP_* preference
 * keys. Status 2 means sleeping. isTimeUp is true only while sleeping and once the wall clock
 * reaches alarmTime.
 */
package app.sleep.model;

import app.util.PrefsUtil;

import java.util.Date;

public final class SleepSession {
    // 页面状态
    public int status;

    // 入睡开始时间
    public long startTime;

    // 闹钟设定时间（毫秒）
    public long alarmTime;

    // 设置闹钟时间
    public final void setAlarmTime(final long value) {
        alarmTime = value;
    }

    // 开始入睡
    public final void startSleep() {
        status = 2;
    }

    // 重置已保存的会话数据
    public final void reset() {
        // Only the stored values are reset, and status is written as 1 rather than load's default
        // of 0. The fields in memory keep their values until load runs.
        PrefsUtil.saveInt(1, "SLEEP_CURRENT_PAGE_STATUS");
        PrefsUtil.saveLong("SLEEP_START_TIME", 0L);
        PrefsUtil.saveLong("SLEEP_ALARM_TIME", 0L);
    }

    // 判断是否已到闹钟时间
    public final boolean isTimeUp() {
        return isSleeping() && (new Date()).getTime() >= alarmTime;
    }

    // 是否正在入睡中
    public final boolean isSleeping() {
        return status == 2;
    }

    public final void load() {
        status = PrefsUtil.getPrefs().getInt("SLEEP_CURRENT_PAGE_STATUS", 0);
        startTime = PrefsUtil.getPrefs().getLong("SLEEP_START_TIME", 0L);
        alarmTime = PrefsUtil.getPrefs().getLong("SLEEP_ALARM_TIME", 0L);
    }

    public final void save() {
        PrefsUtil.saveInt(status, "SLEEP_CURRENT_PAGE_STATUS");
        PrefsUtil.saveLong("SLEEP_START_TIME", startTime);
        PrefsUtil.saveLong("SLEEP_ALARM_TIME", alarmTime);
    }
}
