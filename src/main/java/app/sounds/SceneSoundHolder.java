/*
 * Pairs one scene item config with a SoundsControlItemBinding; both fields start null.
 */
package app.sounds;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import app.ui.binding.SoundsControlItemBinding;

public final class SceneSoundHolder {
    public SoundsSceneItemConfigBean config;

    public SoundsControlItemBinding binding;
}
