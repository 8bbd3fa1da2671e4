/*
 * Shows a two-page pager after an alarm: a sound player card and a calm breathing card, with a dot
 * indicator. bindViews takes the shared player from SoundsSceneManager, loads it and selects a
 * default scene when none is set. inflateViews builds both pages and their click listeners and
 * hands them to the pager. afterInit and both event handlers redraw the player card from the
 * player's state, and onHostStart returns to the first page; the redraw needs soundPlayer from
 * bindViews and playerHolder from inflateViews.
 */
package com.torvavel.sweetsleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.common.widget.PointIndicatorLayout;
import com.torvavel.common.widget.layout.CornersLinearLayout;
import com.torvavel.common.widget.layout.CornersRelativeLayoutLayout;
import com.torvavel.sweetsleep.event.NeedUpdateSoundsPlayStatusEvent;
import com.torvavel.sweetsleep.event.PlaySoundsCountDownEvent;
import com.google.android.material.imageview.ShapeableImageView;
import com.sweet.sleep.R;

import app.sleep.model.SleepPlayback;
import app.sleep.model.SoundsScene;

import app.sounds.SoundsSceneManager;

import app.ui.binding.PointIndicatorPagerBinding;
import databinding.PlayerBinding;

import views.ImageBinding;

import app.dialog.SoundsThemeDialog;

import java.util.ArrayList;

import actions.PlayerActionListener;
import actions.PlayToggleListener;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.ViewListAdapter;

import app.util.AppLog;

import app.util.BackgroundUtils;

public class SleepAlarmNextActionLayout extends BaseContentView {


    public static final int DEFAULT_INDEX = 0;

    /**
     * Null until bindViews; updatePlayView and the countdown handler return early while it is
     * null.
     */
    public SleepPlayback soundPlayer;
    /**
     * Views of the sound player page, set only once every required child is found in inflateViews.
     */
    public PlayerBinding playerHolder;
    public ImageBinding calmBreathHolder;
    /**
     * Replaced on each inflateViews run, after the previous one is dismissed.
     */
    public SoundsThemeDialog playDialog;

    public SleepAlarmNextActionLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; only the root, indicator and pager are bound here, and the
        // pages are added in inflateViews.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sleep_alarm_next_action_layout, null, false);
        int id = R.id.pointIndicatorLayout;
        PointIndicatorLayout pointIndicator = (PointIndicatorLayout) AppLog.findChildViewById(R.id.pointIndicatorLayout, view);
        if (pointIndicator != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) AppLog.findChildViewById(R.id.viewPager, view);
            if (viewPager != null) {
                return new PointIndicatorPagerBinding((LinearLayout) view, pointIndicator, viewPager);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindViews() {
        soundPlayer = SoundsSceneManager.getInstance().player;
        // load runs before the scene check, so the check sees what load brings in;
        // selectDefaultScene runs only when no scene is current after that.
        soundPlayer.load();
        if (null == soundPlayer.getCurrentSoundsScene()) {
            soundPlayer.selectDefaultScene();
        }
    }

    @Override
    public final void inflateViews() {
        ArrayList layoutList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Pages are inflated against the pager for its layout parameters but left unattached, and
        // are handed to ViewListAdapter as a list.
        View vlayoutCalmBreath = inflater.inflate(R.layout.dialog_layout_calm_breath, ((PointIndicatorPagerBinding) getBinding()).viewPager, false);
        TextView tvSubmit = (TextView) AppLog.findChildViewById(R.id.tvSubmit, vlayoutCalmBreath);
        // The calm breath page needs only tvSubmit, so its error names that id directly.
        if (tvSubmit == null) {
            String message = "Missing required view with ID: ".concat(vlayoutCalmBreath.getResources().getResourceName(R.id.tvSubmit));
            throw new NullPointerException(message);
        }
        calmBreathHolder = new ImageBinding((CornersRelativeLayoutLayout) vlayoutCalmBreath, tvSubmit, 5);

        View vlayoutSounds = inflater.inflate(R.layout.dialog_layout_sounds_play, ((PointIndicatorPagerBinding) getBinding()).viewPager, false);
        // id follows each check, so the error at the end names the first of the eight children
        // that is missing.
        int id = R.id.ivBg;
        ShapeableImageView ivBg = (ShapeableImageView) AppLog.findChildViewById(R.id.ivBg, vlayoutSounds);
        if (ivBg != null) {
            id = R.id.ivMediaAction;
            ImageView ivMediaAction = (ImageView) AppLog.findChildViewById(R.id.ivMediaAction, vlayoutSounds);
            if (ivMediaAction != null) {
                id = R.id.ivSwitch;
                ImageView ivSwitch = (ImageView) AppLog.findChildViewById(R.id.ivSwitch, vlayoutSounds);
                if (ivSwitch != null) {
                    id = R.id.layoutBgCustom;
                    RelativeLayout layoutBgCustom = (RelativeLayout) AppLog.findChildViewById(R.id.layoutBgCustom, vlayoutSounds);
                    if (layoutBgCustom != null) {
                        id = R.id.llPlayTime;
                        LinearLayout llPlayTime = (LinearLayout) AppLog.findChildViewById(R.id.llPlayTime, vlayoutSounds);
                        if (llPlayTime != null) {
                            id = R.id.llStatus;
                            LinearLayout llStatus = (LinearLayout) AppLog.findChildViewById(R.id.llStatus, vlayoutSounds);
                            if (llStatus != null) {
                                id = R.id.tvSoundSceneName;
                                TextView tvSoundSceneName = (TextView) AppLog.findChildViewById(R.id.tvSoundSceneName, vlayoutSounds);
                                if (tvSoundSceneName != null) {
                                    id = R.id.tvTime;
                                    TextView tvTime = (TextView) AppLog.findChildViewById(R.id.tvTime, vlayoutSounds);
                                    if (tvTime != null) {
                                        playerHolder = new PlayerBinding((CornersLinearLayout) vlayoutSounds, ivBg, ivMediaAction,
                                                ivSwitch, layoutBgCustom, llPlayTime, llStatus, tvSoundSceneName, tvTime);

                                        // This order fixes the pages: the sound player is page 0,
                                        // the page DEFAULT_INDEX and onHostStart return to, and
                                        // calm breath is page 1.
                                        layoutList.add((CornersLinearLayout) vlayoutSounds);
                                        layoutList.add((CornersRelativeLayoutLayout) calmBreathHolder.root);
                                        ((PointIndicatorPagerBinding) getBinding()).viewPager.setAdapter(new ViewListAdapter(layoutList));
                                        ((PointIndicatorPagerBinding) getBinding()).viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                            @Override
                                            public void onPageSelected(int position) {
                                                PointIndicatorLayout indicator = ((PointIndicatorPagerBinding) getBinding()).pointIndicator;
                                                indicator.setCurrentIndex(position);
                                                indicator.afterInit();
                                            }
                                        });

                                        calmBreathHolder.imageView.setOnClickListener(new PlayerActionListener(this, 0));
                                        // The indicator starts on page 0 to match the pager's
                                        // first page.
                                        PointIndicatorLayout indicator = ((PointIndicatorPagerBinding) getBinding()).pointIndicator;
                                        indicator.setCurrentIndex(DEFAULT_INDEX);
                                        indicator.afterInit();

                                        // Dismissing the earlier dialog keeps a repeated
                                        // inflateViews from leaving an old one showing.
                                        Dialog oldDialog = playDialog;
                                        if (null != oldDialog) {
                                            oldDialog.dismiss();
                                        }

                                        playDialog = new SoundsThemeDialog(getContext());
                                        playerHolder.ivMediaAction.setOnClickListener(new PlayToggleListener(this, 0));
                                        playerHolder.ivSwitch.setOnClickListener(new PlayerActionListener(this, 1));
                                        // One listener instance is shared, so a tap on the
                                        // background image and a tap on the status row take the
                                        // same action.
                                        PlayToggleListener openPlayerListener = new PlayToggleListener(this, 1);

                                        playerHolder.ivBg.setOnClickListener(openPlayerListener);
                                        playerHolder.llStatus.setOnClickListener(openPlayerListener);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(vlayoutSounds.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onHostStart() {
        ((PointIndicatorPagerBinding) getBinding()).viewPager.setCurrentItem(DEFAULT_INDEX, false);
    }

    @Override
    public final void afterInit() {
        updatePlayView();
    }

    public final void updatePlayView() {
        // Before bindViews there is no player, so nothing is drawn.
        if (null == soundPlayer) {
            return;
        }

        // Reloads so the card reflects the player's stored state, not only what bindViews saw.
        soundPlayer.load();
        // A player neither playing nor paused hides the time row and returns, leaving the name and
        // background as last drawn. A paused player goes on and gets the row shown with the play
        // icon.
        if (!soundPlayer.isPlaying() && !soundPlayer.isPaused()) {
            playerHolder.llPlayTime.setVisibility(View.GONE);
            return;
        }
        playerHolder.tvSoundSceneName.setText(soundPlayer.getSceneName());
        SoundsScene scene = soundPlayer.getCurrentSoundsScene();
        // Custom scenes draw a solid colour from getColorStr, which must be in a form
        // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException. Other
        // scenes show their background resource in ivBg, and only one of the two is visible.
        if (scene.isCustomer()) {
            playerHolder.layoutBgCustom.setVisibility(View.VISIBLE);
            playerHolder.ivBg.setVisibility(View.GONE);
            playerHolder.layoutBgCustom.setBackgroundColor(Color.parseColor(scene.getColorStr()));
        } else {
            playerHolder.layoutBgCustom.setVisibility(View.GONE);
            playerHolder.ivBg.setVisibility(View.VISIBLE);
            BackgroundUtils.setBackgroundRes(playerHolder.ivBg, scene.getBgResId());
        }
        playerHolder.llPlayTime.setVisibility(View.VISIBLE);
        // Playing shows the pause icon and paused shows the play icon, so the button offers the
        // opposite action.
        if (soundPlayer.isPlaying()) {
            playerHolder.ivMediaAction.setImageResource(R.mipmap.ic_pause2);
        } else {
            playerHolder.ivMediaAction.setImageResource(R.mipmap.ic_play2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpdateSoundsPlayStatusEvent(NeedUpdateSoundsPlayStatusEvent event) {
        updatePlayView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySoundsCountDownEvent(PlaySoundsCountDownEvent event) {
        if (null == soundPlayer) {
            return;
        }

        updatePlayView();
        soundPlayer.load();
        // The visibility set by updatePlayView decides: a paused or playing player makes the row
        // VISIBLE and gets its time text, while a stopped one makes it GONE and tvTime is left
        // alone.
        if (playerHolder.llPlayTime.getVisibility() == View.VISIBLE) {
            playerHolder.tvTime.setText(soundPlayer.getTimeText());
        }
    }

    public SleepAlarmNextActionLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public SleepAlarmNextActionLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }
}
