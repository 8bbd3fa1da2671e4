/*
 * Shows the available sounds for building a custom mix and lets the user toggle each sound on or
 * off. No more than `maxSelectCount` sounds can be on at once. The enabled flag lives on each
 * `SoundTrack`. After every accepted tap, `selectedItems` is rebuilt from all items and handed to
 * the creating activity, which prepares players and shows the selection. Each row is sized to
 * `itemWidth` when it is created, and the adapter itself handles row clicks.
 */
package com.torvavel.sweetsleep.sounds;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sleep.model.SoundResource;
import app.sleep.model.SoundTrack;
import app.ui.BaseListAdapter;
import app.ui.binding.SoundsItemBinding;
import app.util.AnalyticsUtil;

import androidx.viewbinding.ViewBinding;

import com.sweet.sleep.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;

public final class SoundsVoiceAdapter extends BaseListAdapter implements View.OnClickListener {
    /**
     * Rebuilt from `items` by `refreshSelectedItems`. The same list instance is handed to the
     * activity, so each later refresh clears and refills what the activity received.
     */
    public final ArrayList selectedItems;
    public OnVoiceSelectedListener listener;
    /**
     * Applied only in `createBinding`, so it must be set before rows are created. Rows that
     * already exist keep their old width.
     */
    public int itemWidth;
    /**
     * Left at its default of 0, no new sound can be selected. Only deselection would be possible.
     */
    public int maxSelectCount;

    public SoundsVoiceAdapter(SoundsCustomSceneAddEdit1Activity activity, List list) {
        super(activity, list);
        selectedItems = new ArrayList<>();
    }

    @Override
    public ViewBinding createBinding(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_sounds_voice_item_layout, parent, false);
        LinearLayout root = (LinearLayout) view;
        ImageView icon = (ImageView) AppLog.findView(R.id.ivIcon, view);
        if (icon == null) {
            String missingId = view.getResources().getResourceName(R.id.ivIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            RelativeLayout container = (RelativeLayout) AppLog.findView(R.id.rlBackground, view);
            if (container == null) {
                String missingId = view.getResources().getResourceName(R.id.rlBackground);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                TextView title = (TextView) AppLog.findView(R.id.tvTitle, view);
                if (title != null) {
                    SoundsItemBinding binding = new SoundsItemBinding(
                            root,
                            icon,
                            container,
                            title
                    );
                    // Reuses the inflated layout params when present. Otherwise new ones are made
                    // with wrap-content height (-2).
                    ViewGroup.LayoutParams lp = root.getLayoutParams();
                    if (lp == null) {
                        lp = new ViewGroup.LayoutParams(itemWidth, -2);
                    }
                    lp.width = itemWidth;
                    root.setLayoutParams(lp);
                    // One listener serves every row. The tapped track is read back from the tag
                    // that `bindItem` sets.
                    root.setOnClickListener(this);
                    return binding;
                } else {
                    String missingId = view.getResources().getResourceName(R.id.tvTitle);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
            }
        }
    }

    @Override
    public void prepareViewType() {

    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object data) {
        SoundTrack soundTrack = (SoundTrack) data;
        if (viewBinding instanceof SoundsItemBinding) {
            SoundsItemBinding itemBinding = (SoundsItemBinding) viewBinding;
            SoundResource soundResource = soundTrack.sound;
            itemBinding.title.setText(soundResource.name);
            itemBinding.rootView.setTag(R.id.id_tag_data, soundTrack);
            final int iconRes = soundResource.iconResId;
            // Enabled tracks tint the icon #8B2CE0. Disabled tracks tint it opaque white.
            int color = soundTrack.enabled ? Color.parseColor("#8B2CE0") : 0xFFFFFFFF;
            itemBinding.icon.setImageResource(iconRes);
            itemBinding.icon.setImageTintList(ColorStateList.valueOf(color));
            if (soundTrack.enabled) {
                itemBinding.container.setBackgroundResource(R.drawable.bg_sounds_voice_item_selected);
            } else {
                itemBinding.container.setBackgroundResource(R.drawable.bg_sounds_voice_item_unselected);
            }
        }
    }

    public void refreshSelectedItems() {
        selectedItems.clear();
        for (SoundTrack item : (List<SoundTrack>) items) {
            if (item.enabled) {
                selectedItems.add(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.id_tag_data);
        if (tag instanceof SoundTrack) {
            SoundTrack soundTrack = (SoundTrack) tag;
            // Refreshed before the check, so the count reflects the current flags even if they
            // were changed outside this adapter.
            refreshSelectedItems();
            // a new sound may only be selected while the limit is not reached
            if (soundTrack.enabled || selectedItems.size() < maxSelectCount) {
                soundTrack.enabled = !soundTrack.enabled;
                // Refreshed again after the toggle, so the list passed to the activity includes
                // this change.
                refreshSelectedItems();
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener is cast to `SoundsCustomSceneAddEdit1Activity`, so only that
                    // activity works as a listener here.
                    SoundsCustomSceneAddEdit1Activity activity = (SoundsCustomSceneAddEdit1Activity) listener;
                    AnalyticsUtil.logEvent("MixSounds_Click", "mix声音页选择了任意声音");
                    activity.preparePlayers(selectedItems);
                    activity.showSelectedSounds(selectedItems);
                }
            }
        }
    }

    public interface OnVoiceSelectedListener {
    }
}
