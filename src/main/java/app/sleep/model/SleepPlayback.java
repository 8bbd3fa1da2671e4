/*
 * Tracks a sounds playback session: status, start time, optional fixed duration and pause instant,
 * all persisted to preferences, plus the selected sounds scene. Status codes 1, 2 and 3 mean
 * playing, paused and ended, and they change only through setPlayStatus or load; play and pause
 * forward a status to SoundsSceneManager without changing playStatus. getTimeText counts up from
 * the start when no duration is set and counts down otherwise. load resolves the scene from the
 * sceneName already in the field, so that name must be set before load is called.
 */
package app.sleep.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvavel.common.base.BaseApplication;
import com.sweet.sleep.R;

import app.sounds.SoundsSceneManager;
import app.util.AppLog;
import app.util.PrefsUtil;
import app.util.TimeFormatter;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SleepPlayback implements Serializable {
    // 开始时间（毫秒时间戳）
    private long startTime;

    // 播放状态：0=初始；1=playing;2=paused；3=ended
    private int playStatus;

    // 播放持续时间（毫秒）
    private long playTimeDurationTime;

    // 最后一次暂停时间（毫秒）
    private long pauseTime;

    // 当前播放的 sounds 名称
    private String sceneName;

    // 当前播放的 sounds 对象
    private SoundsScene currentSoundsScene;


    // 设置播放时长
    public final void setPlayTimeDurationTime(final long value) {
        playTimeDurationTime = value;
    }

    // 设置播放状态
    public final void setPlayStatus(final int value) {
        playStatus = value;
    }

    // 设置开始时间
    public final void setStartTime(final long value) {
        startTime = value;
    }

    // 设置场景名称
    public final void setSceneName(final String value) {
        sceneName = value;
    }

    // 选择默认场景（Classic）
    public final void selectDefaultScene() {
        // The localized title string is used both as the lookup key and as the stored sceneName,
        // so the two stay consistent.
        String default_scene_name = BaseApplication.instance.getResources().getString(R.string.title_sounds_theme_Classic);
        currentSoundsScene = SoundsSceneManager.getInstance().findSceneByName(default_scene_name);
        sceneName = default_scene_name;
    }

    // 是否正在播放
    public final boolean isPlaying() {
        return playStatus == 1;
    }

    // 是否已暂停
    public final boolean isPaused() {
        return playStatus == 2;
    }

    // 是否已结束
    public final boolean isFinished() {
        return playStatus == 3;
    }

    // 恢复播放
    public final void play(final Context context) {
        // Only the manager is told to play; playStatus and startTime are left for callers to
        // update through the setters.
        SoundsSceneManager.getInstance().applyPlayStatus(context, 1);
    }

    // 暂停播放
    public final void pause(final Context context) {
        // The pause instant is recorded and saved before the manager call, so once status is 2 the
        // time methods freeze the clock at this moment.
        pauseTime = System.currentTimeMillis();
        save();
        SoundsSceneManager.getInstance().applyPlayStatus(context, 2);
    }

    // 是否设置了播放时长
    public final boolean hasDuration() {
        // A zero or negative duration means count-up mode.
        return playTimeDurationTime > 0L;
    }

    // 获取当前播放时间
    public final String getTimeText() {
        if (isPlaying() || isPaused()) {
            if (!hasDuration()) {
                // Count-up mode shows elapsed time. For example, start 1,000 and pause at 61,000
                // give 60,000 ms.
                long time = (isPaused() ? pauseTime : System.currentTimeMillis()) - startTime;
                return formatTime(time);
            }
            long time = getRemainingTime();
            // A negative result means the duration has run out, so an empty string is shown
            // instead of a negative time.
            if (time < 0L) {
                return "";
            }
            return formatTime(time);
        }
        // When not playing or paused, the full configured duration is shown, or nothing if no
        // duration is set.
        if (hasDuration()) {
            return formatTime(playTimeDurationTime);
        }
        return "";
    }

    // 获取剩余播放时间
    public final long getRemainingTime() {
        // The local named startTime actually holds elapsed time and shadows the field. For
        // example, duration 1,800,000, start 0 and now 600,000 give a remaining 1,200,000.
        long currentTimeMillis = isPaused() ? pauseTime : System.currentTimeMillis();
        long startTime = currentTimeMillis - this.startTime;
        return playTimeDurationTime - startTime;
    }

    // 加载播放数据
    public final void load() {
        startTime = PrefsUtil.getPrefs().getLong("START_TIME", 0L);
        playStatus = PrefsUtil.getPrefs().getInt("PLAY_STATUS", 0);
        playTimeDurationTime = PrefsUtil.getPrefs().getLong("PLAY_DURATION_TIME", 0L);
        pauseTime = PrefsUtil.getPrefs().getLong("PAUSE_TIME", 0L);
        // sceneName is not read from preferences, so the scene comes from whatever name the field
        // already holds.
        currentSoundsScene = SoundsSceneManager.getInstance().findSceneByName(sceneName);
    }

    // 保存播放数据
    public final void save() {
        PrefsUtil.saveLong("START_TIME", startTime);
        // saveInt takes the value before the key, unlike saveLong.
        PrefsUtil.saveInt(playStatus, "PLAY_STATUS");
        PrefsUtil.saveLong("PLAY_DURATION_TIME", playTimeDurationTime);
        PrefsUtil.saveLong("PAUSE_TIME", pauseTime);
    }

    // 加载场景，设置背景图
    // 设置playView背景图, 使用glide加载
    public final void bindSceneImage(ImageView target) {
        // With no scene the view is left unchanged. Custom scenes load their background from a
        // file path through Glide, while built-in ones use a resource id.
        SoundsScene scene = currentSoundsScene;
        if (scene == null) return;
        if (scene.isCustomer()) {
            Glide.with(target).load(scene.getBgResFilePath()).into(target);
        } else {
            target.setImageResource(scene.getBgResId());
        }

    }

    // 获取当前音景
    public final SoundsScene getCurrentSoundsScene() {
        return currentSoundsScene;
    }

    // 获取播放状态
    public final int getPlayStatus() {
        return playStatus;
    }

    // 获取当前声景名称
    public final String getSceneName() {
        return sceneName;
    }

    // 获取开始时间
    public final long getStartTime() {
        return startTime;
    }

    // 格式化时长，超过一小时时按 GMT 时区用日期格式输出
    public static String formatTime(final long ms) {
        // Exactly 3,600,000 ms or less goes to AppLog.formatDuration. Larger values are formatted
        // as a Date past the epoch in GMT, so the device offset does not shift the fields. The
        // time zone is set on the shared TimeFormatter instance on each call.
        if (ms > 3600000L) {
            DateFormat format = TimeFormatter.DURATION_FORMAT;
            format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return format.format(new Date(ms));
        }
        return AppLog.formatDuration(ms);
    }
}
