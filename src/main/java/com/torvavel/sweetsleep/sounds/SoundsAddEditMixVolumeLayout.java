/*
 * Builds the mix-volume panel: four slider rows inside its soundsControl container, with slider
 * moves turned into volume-change events. createBinding builds the binding from
 * dialog_sounds_add_edit_mix_volume, and inflateViews fills the container through getBinding(), so
 * it needs that binding to exist first. Each row's slider reports to onValueChange, which posts an
 * event only when the slider carries a SoundTrack tag.
 * SoundsCustomSceneAddEdit1Activity.showSelectedSounds sets or clears those tags row by row.
 */
package com.torvavel.sweetsleep.sounds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.sweetsleep.event.SoundsMixItemChooseVolumeChangeEvent;
import com.google.android.material.slider.Slider;
import com.sweet.sleep.R;

import app.sleep.model.SoundTrack;

import databinding.SoundsAddEditMixVolumeBinding;
import app.ui.binding.SoundsControlItemBinding;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

import java.util.ArrayList;

public class SoundsAddEditMixVolumeLayout extends BaseContentView implements Slider.OnChangeListener {

    /**
     * One binding per row, in creation order. The activity reads them by track position, so row i
     * shows the i-th selected track. inflateViews replaces this with a new list each time it runs.
     */
    public ArrayList<SoundsControlItemBinding> volumeRows;

    public SoundsAddEditMixVolumeLayout(Context context) {
        super(context);
    }

    public SoundsAddEditMixVolumeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundsAddEditMixVolumeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void bindViews() {
    }

    @Override
    public final void inflateViews() {
        volumeRows = new ArrayList<>();

        LinearLayout layout = ((SoundsAddEditMixVolumeBinding) getBinding()).soundsControl;
        // Clearing first means a repeated inflateViews call rebuilds exactly four rows instead of
        // stacking more.
        layout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 固定创建 4 行音量控制
        for (int i = 0; i < 4; i++) {
            SoundsControlItemBinding binding = SoundsControlItemBinding.inflate(inflater, layout);
            // The listener is attached before any row has a tag, so moves on an untagged row post
            // nothing.
            binding.volumeSlider.addOnChangeListener(this);
            layout.addView(binding.rootView);
            volumeRows.add(binding);
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // The view is inflated against this for layout params, but it is not attached here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sounds_add_edit_mix_volume, this, false);
        // id tracks the child checked last, so the exception below names the first missing child.
        // For example, if tvNext is absent, the message names tvNext.
        int id = R.id.llSoundsControl;
        LinearLayout soundsControl = (LinearLayout) AppLog.findChild(R.id.llSoundsControl, view);
        if (soundsControl != null) {
            id = R.id.tvNext;
            TextView tvNext = (TextView) AppLog.findChild(R.id.tvNext, view);
            if (tvNext != null) {
                id = R.id.tvSoundChoose;
                TextView tvSoundChoose = (TextView) AppLog.findChild(R.id.tvSoundChoose, view);
                if (tvSoundChoose != null) {
                    return new SoundsAddEditMixVolumeBinding((LinearLayout) view, soundsControl, tvNext, tvSoundChoose);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // fromUser is not checked, so any value change on a tagged slider posts an event.
        Object tag = slider.getTag(R.id.id_tag_data);
        if (tag instanceof SoundTrack) {
            SoundTrack track = (SoundTrack) tag;
            SoundsMixItemChooseVolumeChangeEvent event = new SoundsMixItemChooseVolumeChangeEvent();
            event.volume = value;
            event.payload = track;
            // The event carries the new value and the tagged track, and the activity matches it by
            // the track's sound.
            event.post();
        }
    }
}
