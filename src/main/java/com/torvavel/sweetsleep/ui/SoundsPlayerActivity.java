/*
 * Shows one sound scene, selected by the "sceneName" extra, as a column of volume-slider rows, one
 * per item in the scene, with play, alarm, edit, hide and back controls. initView builds a
 * SceneSoundHolder per item config, attaches the rows to llSoundsControl and binds every slider to
 * this activity, tagging it with its item config. Moving a slider writes the volume into that
 * config, posts a volume-change event and starts the player service. EventBus events rebuild the
 * rows after an edit, refresh the countdown text, delete the scene or reload the scene list. The
 * tips banner appears from 21:00 when the session is not sleeping.
 */
package com.torvavel.sweetsleep.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.event.DeleteSoundsSceneEvent;
import com.torvavel.sweetsleep.event.EditSoundsSceneEvent;
import com.torvavel.sweetsleep.event.NeedUpdateSoundsPlayStatusEvent;
import com.torvavel.sweetsleep.event.PlaySoundsCountDownEvent;
import com.torvavel.sweetsleep.event.SoundsSceneItemConfigVolumeChangeEvent;
import com.torvavel.sweetsleep.event.TimerDurationConfirmEvent;
import com.torvavel.sweetsleep.widget.NotificationInnerTipsLayout;
import com.google.android.material.slider.Slider;
import com.sweet.sleep.R;

import app.sleep.model.SleepPlayback;
import app.sleep.model.SleepSession;
import app.sleep.model.SoundsScene;

import app.util.AnalyticsUtil;
import app.util.AdHelper;

import app.ui.binding.ActivitySoundsPlayerBinding;
import app.ui.binding.SoundsControlItemBinding;
import app.ui.binding.SingleLinearLayoutBinding;

import app.dialog.TimerDurationDialog;
import app.dialog.EditSoundsDialog;

import app.sounds.CustomSceneTask;
import app.sounds.SceneSoundHolder;
import app.sounds.SoundsSceneManager;

import app.sleep.ui.LiveDataObserver;
import app.sleep.ui.SceneListViewModel;
import app.sleep.ui.PlayerClickListener;
import app.sleep.ui.PlayerNavClickListener;

import app.ads.InterstitialManager;

import app.dispatch.DispatchRunnable;

import config.SleepConfigManager;

import app.util.AppLog;

import executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundsPlayerActivity extends BaseActivity
        implements Slider.OnChangeListener {
    /**
     * True while toggleViews are shown; set true in initData and flipped by toggleViewsVisibility.
     */
    public boolean viewsVisible;
    /**
     * Views shown or hidden together: the sound controls, the action row, the sound tips and the
     * tips layout.
     */
    public ArrayList<View> toggleViews;
    /**
     * Found by name in initView; replaced by the payload of EditSoundsSceneEvent.
     */
    public SoundsScene currentScene;
    /**
     * One holder per item config of currentScene, in list order; rows are added to llSoundsControl
     * in this order.
     */
    public ArrayList<SceneSoundHolder> sceneItems;
    public EditSoundsDialog editDialog;
    /**
     * Reset to false each time refreshSoundViews rebuilds the rows.
     */
    public boolean hasPendingUpdate;
    public TimerDurationDialog timerDialog;
    /**
     * The shared playback held by SoundsSceneManager; callers load it before reading its state.
     */
    public SleepPlayback player;
    /**
     * Read from the launching intent and defaults to false when the extra is absent.
     */
    public boolean isSceneChange;

    @Override
    public final boolean isBreathGuideScreen() {
        return true;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; the root is cast to RelativeLayout for the binding.
        View view = LayoutInflater.from(this).inflate(R.layout.sounds_player_activity, null, false);
        // id tracks the current lookup so the exception names the missing view. iMask and
        // llTitleBar are only checked for presence and are not kept in the binding.
        int id = R.id.iMask;
        if (AppLog.findChildViewById(R.id.iMask, view) != null) {
            id = R.id.ivAlarm;
            ImageView ivAlarm = (ImageView) AppLog.findChildViewById(R.id.ivAlarm, view);
            if (ivAlarm != null) {
                id = R.id.ivBack;
                ImageView ivBack = (ImageView) AppLog.findChildViewById(R.id.ivBack, view);
                if (ivBack != null) {
                    id = R.id.ivBackground;
                    ImageView ivBackground = (ImageView) AppLog.findChildViewById(R.id.ivBackground, view);
                    if (ivBackground != null) {
                        id = R.id.ivHide;
                        ImageView ivHide = (ImageView) AppLog.findChildViewById(R.id.ivHide, view);
                        if (ivHide != null) {
                            id = R.id.ivModify;
                            ImageView ivModify = (ImageView) AppLog.findChildViewById(R.id.ivModify, view);
                            if (ivModify != null) {
                                id = R.id.ivPlay;
                                ImageView ivPlay = (ImageView) AppLog.findChildViewById(R.id.ivPlay, view);
                                if (ivPlay != null) {
                                    id = R.id.llAction;
                                    LinearLayout llAction = (LinearLayout) AppLog.findChildViewById(R.id.llAction, view);
                                    if (llAction != null) {
                                        id = R.id.llSoundsControl;
                                        LinearLayout llSoundsControl = (LinearLayout) AppLog.findChildViewById(R.id.llSoundsControl, view);
                                        if (llSoundsControl != null) {
                                            id = R.id.llTitleBar;
                                            if ((LinearLayout) AppLog.findChildViewById(R.id.llTitleBar, view) != null) {
                                                id = R.id.tipsLayout;
                                                NotificationInnerTipsLayout tipsLayout = (NotificationInnerTipsLayout) AppLog.findChildViewById(R.id.tipsLayout,
                                                        view);
                                                if (tipsLayout != null) {
                                                    id = R.id.tvSoundTips;
                                                    TextView tvSoundTips = (TextView) AppLog.findChildViewById(R.id.tvSoundTips, view);
                                                    if (tvSoundTips != null) {
                                                        id = R.id.tvTime;
                                                        TextView tvTime = (TextView) AppLog.findChildViewById(R.id.tvTime, view);
                                                        if (tvTime != null) {
                                                            id = R.id.tvTitle;
                                                            TextView tvTitle = (TextView) AppLog.findChildViewById(R.id.tvTitle, view);
                                                            if (tvTitle != null) {
                                                                return new ActivitySoundsPlayerBinding((RelativeLayout) view, ivAlarm, ivBack,
                                                                        ivBackground, ivHide, ivModify, ivPlay, llAction, llSoundsControl,
                                                                        tipsLayout, tvSoundTips, tvTime, tvTitle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id holds the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(SceneListViewModel.class);
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        String sceneName = intent.getStringExtra("sceneName");
        // Absent extra gives false.
        isSceneChange = intent.getBooleanExtra("isSceneChange", false);
        player = SoundsSceneManager.getInstance().player;
        // Reloads stored playback state before the scene and its controls are built.
        player.load();
        currentScene = SoundsSceneManager.getInstance().findSceneByName(
                sceneName
        );
        // An unknown scene name ends setup here, so no rows are built and the scene list is not
        // loaded.
        if (currentScene == null) return;
        sceneItems = new ArrayList();
        // Order matters: holders are created first, then attached, then their sliders get
        // listeners. bindSliders iterates sceneItems, so it must follow rebuildSceneItems.
        rebuildSceneItems();
        refreshSoundViews();
        bindSliders();
        ((SceneListViewModel) viewModel).loadScenes();
    }

    @Override
    public final void initData() {
        ((ActivitySoundsPlayerBinding) binding).ivPlay.setOnClickListener(new PlayerClickListener(this, 0));
        ((ActivitySoundsPlayerBinding) binding).ivBack.setOnClickListener(new PlayerNavClickListener(this, 0));
        ((ActivitySoundsPlayerBinding) binding).ivAlarm.setOnClickListener(new PlayerClickListener(this, 1));
        ((ActivitySoundsPlayerBinding) binding).ivHide.setOnClickListener(new PlayerNavClickListener(this, 1));
        ((ActivitySoundsPlayerBinding) binding).ivModify.setOnClickListener(new PlayerClickListener(this, 2));
        ((ActivitySoundsPlayerBinding) binding).ivBackground.setOnClickListener(new PlayerNavClickListener(this, 2));
        // The edit dialog is created once and reused.
        editDialog = new EditSoundsDialog(this);
        ((SceneListViewModel) viewModel)
            .scenesLiveData
            .observe(this, new LiveDataObserver(this, 1));

        // Filled here, so toggleViewsVisibility and updateViewsVisibility rely on initData having
        // run.
        toggleViews = new ArrayList();
        toggleViews.add(((ActivitySoundsPlayerBinding) binding).llSoundsControl);
        toggleViews.add(((ActivitySoundsPlayerBinding) binding).llAction);
        toggleViews.add(((ActivitySoundsPlayerBinding) binding).tvSoundTips);
        toggleViews.add(((ActivitySoundsPlayerBinding) binding).tipsLayout);
        // Matches the initial state, in which all of these views are visible.
        viewsVisible = true;
        // The timer dialog is likewise created once and reused.
        timerDialog = new TimerDurationDialog(this);
        AnalyticsUtil.logEvent("SoundPlayPage_View",
            "白噪声详情页曝光");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback may have changed while the activity was away, so the icon is refreshed from
        // stored state.
        refreshPlayButton();
        // An interstitial is requested only when none is ready and the global ad flag is on.
        if (!AdHelper.isAdReady()) {
            InterstitialManager instance = InterstitialManager.getInstance();
            if (FlowLinear.adEnable) {
                instance.loadAd();
            }
        }

        // Example: 20:59 gives false and 21:00 gives true; it stays true until midnight.
        Calendar i = Calendar.getInstance();
        i.setTime(new Date());
        boolean afterNine = i.get(Calendar.HOUR_OF_DAY) >= 21;

        SleepSession configBean = SleepConfigManager.getInstance().session;
        configBean.load();
        boolean quitView = configBean.isSleeping();
        // The tips are hidden while sleeping or before 21:00. For example, at 22:30 with no sleep
        // session they are shown.
        if (quitView || !afterNine) {
            ((SingleLinearLayoutBinding) ((ActivitySoundsPlayerBinding) binding).tipsLayout.getBinding()).rootView.setVisibility(View.GONE);
        } else {
            ((SingleLinearLayoutBinding) ((ActivitySoundsPlayerBinding) binding).tipsLayout.getBinding()).rootView.setVisibility(View.VISIBLE);
        }

        ((SingleLinearLayoutBinding) ((ActivitySoundsPlayerBinding) binding).tipsLayout.getBinding()).rootView.setOnClickListener(
                new PlayerNavClickListener(this, 3));
    }

    @Override
    public final void onPause() {
        super.onPause();
        SoundsSceneManager manager = SoundsSceneManager.getInstance();
        if (manager.getDefaultScenes() == null) return;
        // When default scenes exist, the manager work runs on the background executor rather than
        // the main thread.
        BackgroundExecutor.instance.submit(new DispatchRunnable(manager, null, 19));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditSoundsSceneEvent(EditSoundsSceneEvent event) {
        // The edited scene replaces the current one, then rows are rebuilt in the same order as
        // initView.
        currentScene = event.payload;
        rebuildSceneItems();
        refreshSoundViews();
        bindSliders();
        ((SceneListViewModel) viewModel).loadScenes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerDurationConfirmEvent(TimerDurationConfirmEvent event) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySoundsCountDownEvent(PlaySoundsCountDownEvent event) {
        updateCountDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteSoundsSceneEvent(DeleteSoundsSceneEvent event) {
        // The play status is changed only when the player is playing or paused; the delete task
        // then runs on the background executor with the view model and the current scene.
        if (player.isPlaying() || player.isPaused()) {
            SoundsSceneManager.getInstance().applyPlayStatus(this, 3);
        }
        SceneListViewModel sceneListViewModel = (SceneListViewModel) viewModel;
        BackgroundExecutor.instance.submit(new CustomSceneTask(sceneListViewModel, 5, currentScene, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpdateSoundsPlayStatusEvent(NeedUpdateSoundsPlayStatusEvent event) {
        ((SceneListViewModel) viewModel).loadScenes();
    }

    public final void bindSliders() {
        for (SceneSoundHolder holder : sceneItems) {
            SoundsSceneItemConfigBean itemBean = holder.config;
            SoundsControlItemBinding itemBinding = holder.binding;
            // Clearing first leaves exactly one listener per slider if bindSliders runs again on
            // the same holders.
            itemBinding.volumeSlider.clearOnChangeListeners();
            itemBinding.volumeSlider.addOnChangeListener(this);
            // The tag lets onValueChange find the item config belonging to the moved slider.
            itemBinding.volumeSlider.setTag(R.id.id_tag_data, itemBean);
        }
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        Object tagData = slider.getTag(R.id.id_tag_data);
        // A slider with no tag, or any other tag type, fails this check and is ignored.
        if (tagData instanceof SoundsSceneItemConfigBean) {
            SoundsSceneItemConfigBean itemBean = (SoundsSceneItemConfigBean) tagData;
            // Writes into the config object that the holder references from the scene's item list.
            itemBean.setVolume(value);
            SoundsSceneItemConfigVolumeChangeEvent event =
                new SoundsSceneItemConfigVolumeChangeEvent();
            event.payload = itemBean;
            // fromUser is not checked, so a programmatic value change also posts the event and
            // starts the service.
            event.post();
            SoundsSceneManager.getInstance().startPlayerService(this);
        }
    }

    public final void rebuildSceneItems() {
        // Cleared so that a rebuild after an edit replaces the old rows rather than appending to
        // them.
        sceneItems.clear();
        for (SoundsSceneItemConfigBean itemConfig :
                currentScene.getItemConfigBeanList()) {
            SceneSoundHolder holder = new SceneSoundHolder();
            // Inflated with no parent; refreshSoundViews attaches the row later.
            holder.binding = SoundsControlItemBinding.inflate(LayoutInflater.from(this), null);
            holder.config = itemConfig;
            sceneItems.add(holder);
        }
    }

    public final void refreshSoundViews() {
        hasPendingUpdate = false;
        ((ActivitySoundsPlayerBinding) binding).llSoundsControl.removeAllViews();
        // Rows are re-added in sceneItems order after all previous rows were removed.
        for(SceneSoundHolder holder : sceneItems) {
               ((ActivitySoundsPlayerBinding) binding).llSoundsControl.addView(holder.binding.rootView);
        }
    }

    public final void toggleViewsVisibility() {
        // The flag is flipped first, so updateViewsVisibility applies the new state to every
        // toggle view.
        viewsVisible = !viewsVisible;
        updateViewsVisibility();
        if (viewsVisible) {
            ((ActivitySoundsPlayerBinding) binding).llSoundsControl.setVisibility(View.VISIBLE);
        } else {
            ((ActivitySoundsPlayerBinding) binding).llSoundsControl.setVisibility(View.GONE);
        }

    }

    public final void refreshPlayButton() {
        // Reloads before reading isPlaying so the icon matches the stored state.
        player.load();
        if (player.isPlaying()) {
            ((ActivitySoundsPlayerBinding) binding).ivPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            ((ActivitySoundsPlayerBinding) binding).ivPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    public final void updateViewsVisibility() {
        for (View view : toggleViews) {
            view.setVisibility(viewsVisible ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateCountDown() {
        // Checks in order: playing, then finished, then paused. If none holds, tvTime keeps its
        // last visibility and text.
        if (player.isPlaying()) {
            ((ActivitySoundsPlayerBinding) binding).tvTime.setVisibility(View.VISIBLE);
            ((ActivitySoundsPlayerBinding) binding).tvTime.setText(player.getTimeText());
        } else if (player.isFinished()) {
            ((ActivitySoundsPlayerBinding) binding).tvTime.setVisibility(View.INVISIBLE);
        } else if (player.isPaused()) {
            ((ActivitySoundsPlayerBinding) binding).tvTime.setVisibility(View.INVISIBLE);
        }
    }
}
