package app.sleep.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/**
 * mode 0 expects a MainActivityNew and a SleepSession value. Any other mode expects a
 * SoundsPlayerActivity and a List value.
 */
public final class LiveDataObserver implements Observer {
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
                MainActivityNew man_ = (MainActivityNew)activity;
                
                SleepSession sleeping_ = (SleepSession) value;
                
                man_.getClass();
                
                // While playing, the title shows the formatted wake time and the subtitle is
                // visible. Otherwise the title is fixed text and the subtitle is gone.
                if (sleeping_.isSleeping()) {
                    MainActivityBinding binding = (MainActivityBinding) man_.binding;
                    TextView tv_ = binding.mainTopTab.titleText;
                    tv_.setText(SleepConfigManager.formatStartTime(SleepConfigManager.getInstance().session.startTime));
                    
                    TextView text = ((TextView)binding.mainTopTab.subtitleText);
                    text.setVisibility(View.VISIBLE);
                } else {
                    ((MainActivityBinding) man_.binding).mainTopTab.titleText.setText("Wake up during light sleep");
                    ((TextView)((MainActivityBinding) man_.binding).mainTopTab.subtitleText).setVisibility(View.GONE);
                }
                
                // Window flags follow the singleton session after load(), not the observed value.
                SleepSession vm_ = SleepConfigManager.getInstance().session;
                vm_.load();
                
                if (vm_.isSleeping()) {
                    // The same flag mask is added while playing and cleared otherwise, so the
                    // window state tracks the session.
                    man_.getWindow().addFlags(0x480000);
                } else {
                    man_.getWindow().clearFlags(0x480000);
                }
                break;
            default:
                SoundsPlayerActivity activity_ = (SoundsPlayerActivity)activity;
        
                List result = (List) value;
            
                // Custom scenes load their cover from the image URL through Glide and show the
                // edit button. Built-in scenes use a bundled resource and hide it.
                if (activity_.currentScene.isCustomer()) {
                    com.bumptech.glide.RequestManager requests_ = com.bumptech.glide.Glide.with(activity_);
                    String url_ = activity_.currentScene.getBgResFilePath();
                    
                    requests_.getClass();
                    
                    requests_.load(url_).into(((ActivitySoundsPlayerBinding )activity_.binding).ivBackground);
                    ((ActivitySoundsPlayerBinding )activity_.binding).ivModify.setVisibility(View.VISIBLE);
                } else {
                    ((ActivitySoundsPlayerBinding )activity_.binding).ivBackground.setImageResource(activity_.currentScene.getBgResId2());
                    ((ActivitySoundsPlayerBinding )activity_.binding).ivModify.setVisibility(View.GONE);
                }
                ((ActivitySoundsPlayerBinding )activity_.binding).tvTitle.setText(activity_.currentScene.getName());
                ((ActivitySoundsPlayerBinding )activity_.binding).tvSoundTips.setText(activity_.currentScene.getTips());
        
                // Each sound row is refreshed from its config: name, volume and icon.
                Iterator iterator_ = activity_.sceneItems.iterator();
                while(iterator_.hasNext()) {
                    SceneSoundHolder holder = (SceneSoundHolder) iterator_.next();
                    holder.binding.title.setText(holder.config.getName());
                    holder.binding.volumeSlider.setValue(holder.config.getVolume());
                    holder.binding.icon.setImageResource(holder.config.getIconResId());
                }
                activity_.refreshPlayButton();
                activity_.updateCountDown();
                activity_.updateViewsVisibility();
        
                // While hasPendingUpdate is set, repeated changes schedule no further delayed
                // post. This class never clears the flag.
                if (!activity_.hasPendingUpdate) {
                    activity_.hasPendingUpdate = true;
                    
                    Runnable runnable_ =  new SceneTaskRunnable(activity_, 26);
                    
                    Handler handler_ = new Handler(Looper.getMainLooper());
                
                    try {
                        // Failures to post are ignored, but the flag stays set.
                        handler_.postDelayed(runnable_, 500L);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                break;
        }
    }
}
