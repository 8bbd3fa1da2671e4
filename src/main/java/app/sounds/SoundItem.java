/*
 * Pairs a scene item config with a PlayerHolder; both start null.
 */
package app.sounds;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

public final class SoundItem {
    public SoundsSceneItemConfigBean config;

    public PlayerHolder playerHolder;
}
