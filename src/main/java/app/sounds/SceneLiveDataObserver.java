/*
 * One LiveData observer class serves four different screens, and the type code given at
 * construction chooses which one. Each branch casts both the stored activity and the emitted value
 * to the types that screen expects. Code 0 refreshes the sound editor from a list of sounds, 1
 * closes the scene-save screen using a saved flag, and 2 loads a SoundsState into the main screen.
 * Any other code finishes the welcome flow. The type and the activity must be paired correctly,
 * because a mismatch throws ClassCastException on the first emitted value.
 */
package app.sounds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import app.sleep.model.SoundsState;
import app.sleep.model.SoundsScene;
import app.ui.binding.MainActivityBinding;
import app.ui.binding.SceneEditBinding;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit2Activity;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.WelcomeActivity;
import com.sweet.sleep.R;

import java.util.List;

public final class SceneLiveDataObserver implements Observer {
    /**
     * Chooses the branch in onChanged and stays fixed for the observer's lifetime.
     */
    public final int type;
    public final BaseActivity activity;
    public SceneLiveDataObserver(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0: {
                SoundsCustomSceneAddEdit1Activity editActivity = (SoundsCustomSceneAddEdit1Activity) this.activity;
                // The emitted raw List is passed both to the player setup and to the
                // selected-sounds display.
                List list = (List) o;
                editActivity.soundsAdapter.notifyDataSetChanged();
                editActivity.preparePlayers(list);
                editActivity.showSelectedSounds(list);
                return;
            }
            case 1: {
                SoundsCustomSceneAddEdit2Activity editActivity = (SoundsCustomSceneAddEdit2Activity) this.activity;
                // Unboxing a null emission here would throw NullPointerException before the
                // loading view is hidden.
                boolean saved = (Boolean) o;
                ((SceneEditBinding) editActivity.binding).loadingView.setVisibility(View.GONE);
                ((SceneEditBinding) editActivity.binding).tvSubmit.setText(R.string.save_mix);
                // Only a true value reports RESULT_OK. The screen finishes either way, so a failed
                // save returns without an OK result.
                if (saved) {
                    editActivity.setResult(Activity.RESULT_OK, new Intent());
                }
                editActivity.finish();
                return;
            }
            case 2: {
                MainActivityNew mainActivity = (MainActivityNew) this.activity;
                SoundsState state = (SoundsState) o;
                mainActivity.playback = state.playback;
                // The list is cleared and refilled in place, so anything already holding
                // soundsList sees the new scenes.
                mainActivity.soundsList.clear();
                mainActivity.soundsList.addAll(state.scenes);
                ((MainActivityBinding) mainActivity.binding).layoutSoundsPlayStatus.afterInit();
                ((MainActivityBinding) mainActivity.binding).layoutSoundsPlayStatus.refreshPlayTime();
                SoundsScene currentScene = mainActivity.playback.getCurrentSoundsScene();
                // The background changes only when there is a current scene and playback is
                // running; otherwise the previous background stays.
                if (currentScene != null && mainActivity.playback.isPlaying()) {
                    mainActivity.applySceneBackground(currentScene);
                }
                mainActivity.setupSoundsList();
                return;
            }
            // Any type other than 0, 1 or 2 ends up here, and the emitted value is ignored.
            default: {
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.activity;
                welcomeActivity.adReady = true;
                welcomeActivity.navigateToMain();
                return;
            }
        }
    }
}
