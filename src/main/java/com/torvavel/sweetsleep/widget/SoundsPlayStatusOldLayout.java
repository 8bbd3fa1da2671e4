/*
 * Shows the current sound scene's playback status in a small panel: scene name, background image,
 * a Lottie animation, a play or stop icon and a countdown time. createBinding inflates the layout
 * and checks each required child view in turn, and inflateViews attaches click handlers to the
 * close, media action and content areas. bindViews takes the shared player from the
 * SoundsSceneManager singleton, and afterInit fills or hides the panel from that player's state.
 * Countdown events arriving through EventBus on the main thread refresh the time text while a
 * player exists.
 */
package com.torvavel.sweetsleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.sleep.listeners.SleepClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.base.BaseContentView;
import com.torvavel.sweetsleep.event.PlaySoundsCountDownEvent;
import com.sweet.sleep.R;

import databinding.SoundsPlayStatusOldBinding;

import org.greenrobot.eventbus.Subscribe;

import listeners.PlayStatusClickListener;

import org.greenrobot.eventbus.ThreadMode;

import app.sleep.model.SleepPlayback;

import app.sounds.SoundsSceneManager;

import app.util.AppLog;

public class SoundsPlayStatusOldLayout extends BaseContentView {
    public static final int DEFAULT_INDEX;
    /**
     * Copied from the SoundsSceneManager singleton in bindViews and may be null; afterInit and the
     * countdown handler return early in that case.
     */
    public SleepPlayback player;

    static {
        DEFAULT_INDEX = 0;
    }

    public SoundsPlayStatusOldLayout(Context context) {
        super(context);
    }

    public SoundsPlayStatusOldLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public SoundsPlayStatusOldLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public final ViewBinding createBinding() {
        // Passing this as parent with attachToRoot false gives the root layout params from this
        // view without adding it here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sounds_plays_status_old, this, false);
        // Holds the ID about to be checked, so when the chain stops, the error below names the
        // first child that was not found.
        int missingId = R.id.ivBg;
        ImageView ivBg = (ImageView) AppLog.findChildViewById(R.id.ivBg, view);
        if (ivBg != null) {
            missingId = R.id.ivClose;
            // The close icon must be present, but it is not kept in the binding.
            if (AppLog.findChildViewById(R.id.ivClose, view) != null) {
                missingId = R.id.ivMediaAction;
                ImageView ivMediaAction = (ImageView) AppLog.findChildViewById(R.id.ivMediaAction, view);
                if (ivMediaAction != null) {
                    // The inflated root is a LinearLayout and goes to the binding twice, once as
                    // its root and once as a field.
                    LinearLayout rootLayout = (LinearLayout) view;
                    missingId = R.id.llPlayTime;
                    LinearLayout llPlayTime = (LinearLayout) AppLog.findChildViewById(R.id.llPlayTime, view);
                    if (llPlayTime != null) {
                        missingId = R.id.lottieView;
                        LottieAnimationView lottieView = (LottieAnimationView) AppLog.findChildViewById(R.id.lottieView, view);
                        if (lottieView != null) {
                            missingId = R.id.rlClose;
                            RelativeLayout rlClose = (RelativeLayout) AppLog.findChildViewById(R.id.rlClose, view);
                            if (rlClose != null) {
                                missingId = R.id.rlContent;
                                if (AppLog.findChildViewById(R.id.rlContent, view) != null) {
                                    missingId = R.id.rlMediaAction;
                                    RelativeLayout rlMediaAction = (RelativeLayout) AppLog.findChildViewById(R.id.rlMediaAction, view);
                                    if (rlMediaAction != null) {
                                        missingId = R.id.tvSoundSceneName;
                                        TextView tvSoundSceneName = (TextView) AppLog.findChildViewById(R.id.tvSoundSceneName, view);
                                        if (tvSoundSceneName != null) {
                                            missingId = R.id.tvTime;
                                            TextView tvTime = (TextView) AppLog.findChildViewById(R.id.tvTime, view);
                                            if (tvTime != null) {
                                                return new SoundsPlayStatusOldBinding(rootLayout, ivBg, ivMediaAction, rootLayout,
                                                        llPlayTime, lottieView, rlClose, rlMediaAction, tvSoundSceneName, tvTime);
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
        // A required child view is missing from the inflated layout
        String resourceName = view.getResources().getResourceName(missingId);
        // For example, if llPlayTime is absent, missingId still holds R.id.llPlayTime and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Close and content areas get PlayStatusClickListener with kinds 0 and 1, the media action
     * area gets SleepClickListener with kind 18, and each listener receives this view.
     */
    @Override
    public final void inflateViews() {
        ((SoundsPlayStatusOldBinding) getBinding()).rlClose.setOnClickListener(new PlayStatusClickListener(this, 0));
        ((SoundsPlayStatusOldBinding) getBinding()).rlMediaAction.setOnClickListener(new SleepClickListener(this, 18));
        ((SoundsPlayStatusOldBinding) getBinding()).rlContent.setOnClickListener(new PlayStatusClickListener(this, 1));
    }

    @Override
    public final void bindViews() {
        // Reads the player currently held by the manager; a later change there is not seen by this
        // view until bindViews runs again.
        player = SoundsSceneManager.getInstance().player;
    }

    @Override
    public final void afterInit() {
        // With no player, the panel is left exactly as inflated.
        if (player == null) {
            return;
        }
        player.load();
        // Neither playing nor paused: only the content area is hidden, and the name, image and
        // time stay unfilled.
        if (!player.isPlaying() && !player.isPaused()) {
            ((SoundsPlayStatusOldBinding) getBinding()).rlContent.setVisibility(GONE);
            return;
        }
        ((SoundsPlayStatusOldBinding) getBinding()).tvSoundSceneName.setText(player.getSceneName());
        player.bindSceneImage(((SoundsPlayStatusOldBinding) getBinding()).ivBg);
        ((SoundsPlayStatusOldBinding) getBinding()).rlContent.setVisibility(VISIBLE);
        ((SoundsPlayStatusOldBinding) getBinding()).llPlayTime.setVisibility(VISIBLE);
        // Playing shows the stop icon with the animation running; paused shows the play icon with
        // the animation paused.
        if (player.isPlaying()) {
            ((SoundsPlayStatusOldBinding) getBinding()).lottieView.playAnimation();
            ((SoundsPlayStatusOldBinding) getBinding()).ivMediaAction.setImageResource(R.mipmap.ic_media_stop);
        } else {
            // Pause the animation
            LottieAnimationView lottieView = ((SoundsPlayStatusOldBinding) getBinding()).lottieView;
            lottieView.pauseAnimation();
            ((SoundsPlayStatusOldBinding) getBinding()).ivMediaAction.setImageResource(R.mipmap.ic_media_play);
        }
    }

    /**
     * Has no null check, so callers must ensure player is set; the event handler below does. The
     * time text is written only while llPlayTime is visible, which afterInit sets only for a
     * playing or paused player.
     */
    public final void refreshPlayTime() {
        player.load();
        if (((SoundsPlayStatusOldBinding) getBinding()).llPlayTime.getVisibility() == VISIBLE) {
            ((SoundsPlayStatusOldBinding) getBinding()).tvTime.setText(player.getTimeText());
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view updates in
     * refreshPlayTime run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySoundsCountDownEvent(PlaySoundsCountDownEvent event) {
        if (player == null) {
            return;
        }
        refreshPlayTime();
    }
}
