/*
 * Waits for a global layout pass of the theme dialog's list. It then unregisters itself and lets
 * ThemeCardAdapter set up the RecyclerView with the dialog's context, after layout has given the
 * list its size.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LinearRecyclerPanelBinding;
import app.sounds.ThemeCardAdapter;

public final class SoundsThemeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoundsThemeDialog dialog;
    public final ThemeCardAdapter themeAdapter;

    public SoundsThemeLayoutListener(SoundsThemeDialog dialog, ThemeCardAdapter themeAdapter) {
        this.dialog = dialog;
        this.themeAdapter = themeAdapter;
    }

    @Override
    public final void onGlobalLayout() {
        SoundsThemeDialog dialog = this.dialog;
        Context context = dialog.getContext();
        RecyclerView recyclerView = ((LinearRecyclerPanelBinding) dialog.binding).recyclerView;
        // Once is enough: setting the list up again on every layout pass would reset its scroll.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.themeAdapter.setupRecyclerView(context, recyclerView);
    }
}
