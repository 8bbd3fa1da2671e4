/*
 * Pairs a sound resource with an on/off flag and its current volume.
 */
package app.sleep.model;

public final class SoundTrack {
    // 音轨资源
    public SoundResource sound;

    // 是否启用该音轨
    public boolean enabled;

    // 当前音量
    public float volume;
}
