/*
 * Groups the current playback with two scene lists, a general one and a custom one.
 */
package app.sleep.model;

import java.util.List;

public final class SoundsState {
    // 当前播放状态
    public SleepPlayback playback;

    // 场景列表
    public List<SoundsScene> scenes;
    public List<SoundsScene> customScenes;
}
