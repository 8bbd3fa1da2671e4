package app.sleep.model;

/**
 * rawResId and iconResId are Android resource IDs, stored without checks.
 */
public final class SoundResource {
    // 音频标识
    public int id;

    // 音频名称
    public String name;

    // 原始资源 ID
    public int rawResId;

    // 图标资源 ID
    public int iconResId;

    // 默认播放音量
    public float defaultVolume;
}
