package app.sleep.listeners;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.PlayerControlView;

import com.google.common.collect.ImmutableList;

public final class TrackOverrideClickListener implements View.OnClickListener {
    private final PlayerControlView.j_2 trackItem;
    private final TrackGroup overrideParams;
    private final PlayerControlView.k_2 adapter;
    private final Player player;

    public TrackOverrideClickListener(
        PlayerControlView.k_2 adapter, Player player, TrackGroup overrideParams, PlayerControlView.j_2 trackItem) {
        this.adapter = adapter;
        this.player = player;
        this.overrideParams = overrideParams;
        this.trackItem = trackItem;
    }

    @Override
    public final void onClick(View v) {
        if (player.H(29)) {
            TrackSelectionParameters.Builder parametersBuilder = player.Q().c();
            PlayerControlView.j_2 item = trackItem;
            ImmutableList<Integer> oneRendererIndices = ImmutableList.of(Integer.valueOf(item.b));
            TrackSelectionOverride oneTrackSelectionOverride = new TrackSelectionOverride(overrideParams, oneRendererIndices);
            TrackSelectionParameters.Builder override = parametersBuilder.f(oneTrackSelectionOverride);
            player.I(override.g(trackItem.a.d.e).a());
            adapter.c(trackItem.c);
            adapter.this$0.m.dismiss();
        }
    }
}
