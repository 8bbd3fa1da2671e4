/*
 * Runs the first step of building or editing a custom sound scene: a list of sounds, a slide-in
 * panel of per-track volume sliders, and live ExoPlayer playback. initView loads the record named
 * by the "recordId" extra on a background executor. The result arrives as
 * GetSoundsSceneItemConfigEvent on the main thread, which stores the scene and its item configs.
 * showSelectedSounds fills the panel rows, and preparePlayers builds and starts one player per
 * track. Slider moves come back as SoundsMixItemChooseVolumeChangeEvent and update both the stored
 * configs and the running players. Players are released before each rebuild and in onDestroy.
 */
package com.torvavel.sweetsleep.sounds;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModel;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.Slide;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.event.GetSoundsSceneItemConfigEvent;
import com.torvavel.sweetsleep.event.SoundsMixItemChooseVolumeChangeEvent;
import com.google.android.material.slider.Slider;
import com.sweet.sleep.R;

import app.sleep.listeners.SleepActionClickListener;
import app.sleep.listeners.SleepClickListener;
import app.sleep.model.SoundTrack;

import databinding.SoundsAddEditMixVolumeBinding;
import app.ui.binding.SoundsControlItemBinding;
import app.ui.binding.SoundsSceneAddEdit1Binding;

import app.sounds.GlobalLayoutDispatcher;
import app.sounds.LoadSceneRecordTask;
import app.sounds.PlayerUtils;
import app.sounds.SceneEditViewModel;
import app.sounds.SceneLiveDataObserver;
import app.sounds.SoundItem;
import app.sounds.SoundsCatalog;
import app.sounds.ViewRunnableDispatcher;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

import executor.BackgroundExecutor;
import util.EventBusRegistry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundsCustomSceneAddEdit1Activity extends BaseActivity implements SoundsVoiceAdapter.OnVoiceSelectedListener {

    public static final int DEFAULT_ID = 0;

    public ArrayList mixItems;
    public SoundsVoiceAdapter soundsAdapter;
    /**
     * Null until the config event arrives, so volume events before then are ignored.
     */
    public List<SoundsSceneItemConfigBean> itemConfigs;
    /**
     * One SoundItem per track from the last preparePlayers call. Each item holds its own config
     * copy and its player.
     */
    public ArrayList<SoundItem> players;
    /**
     * Refilled, not replaced, by showSelectedSounds, so the same list instance is kept.
     */
    public ArrayList<SoundTrack> selectedSounds;
    public SoundsSceneCustomRecordBean sceneBean;

    @Override
    public final boolean isBreathGuideScreen() {
        return true;
    }

    @Override
    public final void initView() {
        // This is -1 when the extra is missing, and it is passed unchanged to LoadSceneRecordTask.
        // The true flag here differs from step two, which passes false.
        int recordId = getIntent().getIntExtra("recordId", -1);
        SoundsCatalog catalog = SoundsCatalog.getInstance();
        BackgroundExecutor.instance.execute(new LoadSceneRecordTask(catalog, recordId, true));
    }


    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(SceneEditViewModel.class);
    }

    @Override
    public final void initData() {
        // Both lists must exist before showSelectedSounds or preparePlayers run, since those
        // methods add to them without a null check.
        selectedSounds = new ArrayList<>();
        players = new ArrayList<>();

        ((SoundsSceneAddEdit1Binding) binding).ivBack.setOnClickListener(new SleepActionClickListener(this, 11));
        ((SoundsAddEditMixVolumeBinding) ((SoundsSceneAddEdit1Binding) binding).soundsMixLayout.getBinding()).tvNext
                .setOnClickListener(new SleepClickListener(this, 11));
        ((SceneEditViewModel) viewModel).mixItems.observe(this, new SceneLiveDataObserver(this, 0));
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; the root is cast to LinearLayout for the binding.
        View view = LayoutInflater.from(this).inflate(R.layout.sounds_custom_scene_add_edit_1_activity, null, false);
        // Same missing-view chain as the panel. tvStep and tvTitle are only checked for presence
        // and are not kept in the binding.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) AppLog.findChild(R.id.ivBack, view);
        if (ivBack != null) {
            id = R.id.recycleView;
            RecyclerView recycleView = (RecyclerView) AppLog.findChild(R.id.recycleView, view);
            if (recycleView != null) {
                id = R.id.rlContent;
                RelativeLayout rlContent = (RelativeLayout) AppLog.findChild(R.id.rlContent, view);
                if (rlContent != null) {
                    id = R.id.scrollView;
                    NestedScrollView scrollView = (NestedScrollView) AppLog.findChild(R.id.scrollView, view);
                    if (scrollView != null) {
                        id = R.id.soundsMixLayout;
                        SoundsAddEditMixVolumeLayout soundsMixLayout =
                                (SoundsAddEditMixVolumeLayout) AppLog.findChild(R.id.soundsMixLayout, view);
                        if (soundsMixLayout != null) {
                            id = R.id.tvStep;
                            if ((TextView) AppLog.findChild(R.id.tvStep, view) != null) {
                                id = R.id.tvTitle;
                                if ((TextView) AppLog.findChild(R.id.tvTitle, view) != null) {
                                    return new SoundsSceneAddEdit1Binding((LinearLayout) view, ivBack, recycleView,
                                            rlContent, scrollView, soundsMixLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 104 and RESULT_OK finishes this screen as well. Any other
        // result leaves it open.
        if (104 == requestCode && RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Players are released after the base teardown so no ExoPlayer outlives the screen.
        releasePlayers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSoundsSceneItemConfigEvent(GetSoundsSceneItemConfigEvent event) {
        sceneBean = event.payload;
        // This is the list that volume events later edit in place.
        itemConfigs = event.sceneItemConfigs;
        EventBusRegistry.register(((SoundsSceneAddEdit1Binding) binding).soundsList,
                new GlobalLayoutDispatcher(this, 0)
        );
        // A layout pass follows, so the list is set up even when the screen was laid out already.
        ((SoundsSceneAddEdit1Binding) binding).soundsList.requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundsMixItemChooseVolumeChangeEvent(SoundsMixItemChooseVolumeChangeEvent event) {
        // Reads the field into a local and returns early while no configs have loaded.
        List<SoundsSceneItemConfigBean> configs = itemConfigs;
        if (configs == null) {
            return;
        }
        float volume = event.volume;
        // Every matching config gets the value, not just the first. For example, a slider at 0.3
        // whose sound matches two configs sets both to 0.3.
        for (SoundsSceneItemConfigBean itemConfig : configs) {
            if (itemConfig.matchesMixId(event.payload.sound)) {
                itemConfig.setVolume(volume);
            }
        }

        for (SoundItem player : players) {
            if (player.config.matchesMixId(event.payload.sound)) {
                // Only the ExoPlayer volume changes here. player.config is a separate object made
                // in preparePlayers and keeps the volume it had.
                player.playerHolder.player.setVolume(volume);
            }
        }
    }

    /**
     * Old players are released first, so calling this twice does not leave earlier players
     * running. Each track gets a new config copied from track.sound, with the track's volume, and
     * a player built from that config's resource id.
     */
    public final void preparePlayers(List<SoundTrack> soundTracks) {
        releasePlayers();
        for (SoundTrack track : soundTracks) {
            SoundItem item = new SoundItem();
            SoundsSceneItemConfigBean config = new SoundsSceneItemConfigBean();
            config.copyFrom(track.sound);
            config.setVolume(track.volume);
            item.config = config;
            item.playerHolder = PlayerUtils.createPlayer(this, config.getResId());
            players.add(item);
        }
        // 准备播放器
        ArrayList<SoundItem> items = players;
        if (items != null) {
            // Preparing and playing happen only after every player is built, so all tracks start
            // together. Each player's volume then comes from its own config.
            for (SoundItem item : items) {
                item.playerHolder.player.prepare();
                item.playerHolder.player.play();
                ExoPlayer player = item.playerHolder.player;
                float volume = item.config.getVolume();
                player.setVolume(volume);
            }
        }
    }

    public final void showSelectedSounds(List<SoundTrack> tracks) {
        selectedSounds.clear();
        selectedSounds.addAll(tracks);
        // The 400 ms Slide targets only the volume panel. beginDelayedTransition runs before the
        // visibility change so that the show or hide is animated.
        Transition transition = new Slide();
        transition.setDuration(400L);
        transition.addTarget(((SoundsSceneAddEdit1Binding) binding).soundsMixLayout);
        TransitionManager.beginDelayedTransition(((SoundsSceneAddEdit1Binding) binding).rlContent, transition);
        View scrollView = ((SoundsSceneAddEdit1Binding) binding).scrollView;
        // With no tracks, the panel is hidden and the ABOVE rule is removed, so the scroll view is
        // no longer placed above the panel.
        if (tracks.isEmpty()) {
            ((SoundsSceneAddEdit1Binding) binding).soundsMixLayout.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
        } else {
            ((SoundsSceneAddEdit1Binding) binding).soundsMixLayout.setVisibility(View.VISIBLE);
            // The count text gets the track count and 4, which matches the four rows built by the
            // panel. For example, 2 tracks gives the arguments 2 and 4.
            SoundsAddEditMixVolumeLayout volumeLayout = ((SoundsSceneAddEdit1Binding) binding).soundsMixLayout;
            ((SoundsAddEditMixVolumeBinding) volumeLayout.getBinding()).tvSoundChoose.setText(volumeLayout.getContext().getString(
                R.string.choose_sounds_count,
                Integer.valueOf(tracks.size()), Integer.valueOf(4)
            ));

            // 多出的行隐藏并清除绑定的数据
            for (int i = 0; i < volumeLayout.volumeRows.size(); i++) {
                SoundsControlItemBinding row = volumeLayout.volumeRows.get(i);
                // This is the same as i < tracks.size(). With 3 tracks, rows 0 to 2 are shown and
                // row 3 is hidden. Tracks beyond the fourth get no row.
                if (tracks.size() - 1 >= i) {
                    SoundTrack track = tracks.get(i);
                    row.rootView.setVisibility(View.VISIBLE);
                    row.icon.setImageResource(track.sound.iconResId);
                    row.title.setText(track.sound.name);
                    Slider slider = row.volumeSlider;
                    // track.volume has to lie within the slider's value range, or the Material
                    // Slider rejects it.
                    slider.setValue(track.volume);
                    // This slider tag is what onValueChange reads to name the track.
                    slider.setTag(R.id.id_tag_data, track);
                    row.rootView.setTag(R.id.id_tag_data, track);
                } else {
                    row.rootView.setVisibility(View.GONE);
                    // Clearing the tag makes a hidden row's slider post no events.
                    row.volumeSlider.setTag(R.id.id_tag_data, null);
                    row.rootView.setTag(R.id.id_tag_data, null);
                }
            }

            // Runs 500 ms later on the main looper, after the 400 ms slide has ended.
            ViewRunnableDispatcher runnable = new ViewRunnableDispatcher(0, scrollView);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            try {
                mainHandler.postDelayed(runnable, 500L);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Returns quietly while players is null. Otherwise it releases each player and empties the
     * list, so a later call does not release the same player again.
     */
    public final void releasePlayers() {
        ArrayList<SoundItem> items = players;
        if (items == null)
            return;
        for (SoundItem item : items) {
            item.playerHolder.player.release();
        }
        players.clear();
    }
}
