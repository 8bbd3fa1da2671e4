/*
 * One click handler serves three actions, chosen by kind. Kind 0 closes the delete dialog and
 * hands its scene to a background DispatchRunnable. Kind 1 swaps the edit dialog for a new delete
 * dialog. Any other value refreshes a TabLayout's tabs. target and payload must have the types
 * that their kind expects, or the casts throw ClassCastException.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.torvavel.sweetsleep.widget.TabLayout;

import app.ui.binding.LinearTextPairPanelBinding;
import tabs.TabItem;
import app.sleep.listeners.SleepActionClickListener;
import app.dispatch.DispatchRunnable;
import app.sleep.model.SoundsScene;
import executor.BackgroundExecutor;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because both Dialog and View implement it, so this one field can
     * hold either dialog or a TabLayout.
     */
    public final KeyEvent.Callback target;
    public final Object payload;

    public DialogClickListener(KeyEvent.Callback target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object payload = this.payload;
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0: {
                // confirm in the delete dialog: close it and delete the scene in the background
                DeleteSoundsDialog dialog = (DeleteSoundsDialog) target;
                SoundsScene scene = (SoundsScene) payload;
                dialog.dismiss();
                // The runnable gets both the dialog and the scene and runs on
                // BackgroundExecutor.executor, so the work happens off the thread that handles the
                // click.
                BackgroundExecutor.executor.execute(new DispatchRunnable(dialog, scene, 18));
                break;
            }
            case 1: {
                // delete in the edit dialog: swap it for the delete confirmation dialog
                EditSoundsDialog dialog = (EditSoundsDialog) target;
                SoundsScene scene = (SoundsScene) payload;
                dialog.dismiss();
                DeleteSoundsDialog deleteDialog = new DeleteSoundsDialog(dialog.getContext());
                // The new dialog is shown before its binding is read. The scene travels on as the
                // payload of a kind 0 listener, so a click on secondaryText reaches case 0 with
                // the same scene.
                deleteDialog.show();
                ((LinearTextPairPanelBinding) deleteDialog.binding).secondaryText.setOnClickListener(new DialogClickListener(deleteDialog, scene, 0));
                ((LinearTextPairPanelBinding) deleteDialog.binding).primaryText.setOnClickListener(new SleepActionClickListener(deleteDialog, 8));
                break;
            }
            default: {
                TabLayout layout = (TabLayout) target;
                TabItem scene = (TabItem) payload;
                int index = scene.position;
                layout.updateTabs();
                break;
            }
        }
    }
}
