/*
 * Layout-change listener bound to a PlayerControlView; each callback compares the view's new width
 * and height with the previous ones.
 */
package app.sleep.listeners;

import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

public final class PlayerLayoutChangeListener implements View.OnLayoutChangeListener {
    private final PlayerControlView playerControlView;

    public PlayerLayoutChangeListener(PlayerControlView playerControlView) {
        this.playerControlView = playerControlView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PlayerControlView controlView = playerControlView;
        // Only size matters here: moving a 100-pixel-wide view from left 0 to left 10 keeps its
        // width at 100, so the callback returns.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
    }
}
