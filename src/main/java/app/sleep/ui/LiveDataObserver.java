/*
 * Reacts to LiveData changes for two screens, picking the screen by mode. Mode 0 reads a
 * SleepSession for the home screen and sets the top-tab text and the window flags. Any other mode
 * refreshes the sound player screen from its current scene and sound holders. That path then posts
 * one delayed SceneTaskRunnable, guarded by hasPendingUpdate.
 */
package app.sleep.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;

import config.SleepConfigManager;
import app.sleep.model.SleepSession;
import app.sounds.SceneSoundHolder;
import app.ui.binding.ActivitySoundsPlayerBinding;
import app.ui.binding.MainActivityBinding;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

import java.util.Iterator;
import java.util.List;

public final class LiveDataObserver implements Observer {
    /**
     * mode must match the activity type: 0 needs a MainActivityNew and any other value a
     * SoundsPlayerActivity, or the cast throws.
     */
    public final int mode;

    public final BaseActivity activity;

    public LiveDataObserver(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) 
        {
            case 0:
                MainActivityNew homeActivity = (MainActivityNew)activity;
                
                SleepSession observedSession = (SleepSession) value;
                
                homeActivity.getClass();
                
                // A sleeping session shows its formatted start time from SleepConfigManager with
                // the subtitle visible. Otherwise a fixed title shows and the subtitle is removed
                // from the layout.
                if (observedSession.isSleeping()) {
                    MainActivityBinding binding = (MainActivityBinding) homeActivity.binding;
                    binding.mainTopTab.titleText.setText(SleepConfigManager.formatStartTime(SleepConfigManager.getInstance().session.startTime));
                    
                    binding.mainTopTab.subtitleText.setVisibility(View.VISIBLE);
                } else {
                    ((MainActivityBinding) homeActivity.binding).mainTopTab.titleText.setText("Wake up during light sleep");
                    ((MainActivityBinding) homeActivity.binding).mainTopTab.subtitleText.setVisibility(View.GONE);
                }
                
                // Window flags follow the stored session, reloaded here, rather than the observed
                // value.
                SleepSession savedSession = SleepConfigManager.getInstance().session;
                savedSession.load();
                
                if (savedSession.isSleeping()) {
                    // The same flag mask is added while sleeping and cleared otherwise, so it goes
                    // away once the stored session stops sleeping.
                    homeActivity.getWindow().addFlags(0x480000);
                } else {
                    homeActivity.getWindow().clearFlags(0x480000);
                }
                break;
            default:
                SoundsPlayerActivity playerActivity = (SoundsPlayerActivity)activity;
        
                List result = (List) value;
            
                // Custom scenes load their background from a file path through Glide and show the
                // modify button. Built-in scenes use a drawable resource and hide that button.
                if (playerActivity.currentScene.isCustomer()) {
                    com.bumptech.glide.RequestManager glideRequests = com.bumptech.glide.Glide.with(playerActivity);
                    String coverUrl = playerActivity.currentScene.getBgResFilePath();
                    
                    glideRequests.getClass();
                    
                    glideRequests.load(coverUrl).into(((ActivitySoundsPlayerBinding )playerActivity.binding).ivBackground);
                    ((ActivitySoundsPlayerBinding )playerActivity.binding).ivModify.setVisibility(View.VISIBLE);
                } else {
                    ((ActivitySoundsPlayerBinding )playerActivity.binding).ivBackground.setImageResource(playerActivity.currentScene.getPlayerBgResId());
                    ((ActivitySoundsPlayerBinding )playerActivity.binding).ivModify.setVisibility(View.GONE);
                }
                ((ActivitySoundsPlayerBinding )playerActivity.binding).tvTitle.setText(playerActivity.currentScene.getName());
                ((ActivitySoundsPlayerBinding )playerActivity.binding).tvSoundTips.setText(playerActivity.currentScene.getTips());
        
                // Each holder's title, volume slider and icon are reset from its config.
                Iterator holderIterator = playerActivity.sceneItems.iterator();
                while(holderIterator.hasNext()) {
                    SceneSoundHolder holder = (SceneSoundHolder) holderIterator.next();
                    holder.binding.title.setText(holder.config.getName());
                    holder.binding.volumeSlider.setValue(holder.config.getVolume());
                    holder.binding.icon.setImageResource(holder.config.getIconResId());
                }
                // The play button, countdown and view visibility refresh after the scene views are
                // set.
                playerActivity.refreshPlayButton();
                playerActivity.updateCountDown();
                playerActivity.updateViewsVisibility();
        
                // Only the first change posts a refresh. While hasPendingUpdate stays true, later
                // changes post nothing, and this class never clears it.
                if (!playerActivity.hasPendingUpdate) {
                    playerActivity.hasPendingUpdate = true;
                    
                    Runnable delayedRefresh =  new SceneTaskRunnable(playerActivity, 26);
                    
                    Handler mainLooperHandler = new Handler(Looper.getMainLooper());
                
                    try {
                        // The refresh with code 26 runs on the main looper 500 ms later.
                        mainLooperHandler.postDelayed(delayedRefresh, 500L);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                break;
        }
    }
}
