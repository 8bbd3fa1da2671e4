package app.sleep.listeners;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class TrackSelectionClickListener implements View.OnClickListener {
    private final int trackIndex;
    private final PlayerControlView.d_2 trackGroup;

    public TrackSelectionClickListener(PlayerControlView.d_2 trackGroup, int trackIndex) {
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }

    @Override
    public final void onClick(View v) {
        PlayerControlView.d_2 group = this.trackGroup;
        int selectedIndex = group.e;
        final int trackIndex = this.trackIndex;
        PlayerControlView controlView = group.this$0;
        if (trackIndex != selectedIndex) {
            PlayerControlView.b(controlView, group.d[trackIndex]);
        }
        controlView.m.dismiss();
    }
}
