/*
 * Shows BreathManager's modes as a vertical list in a dialog. createBinding inflates the layout
 * and finds the RecyclerView. onDialogReady casts the binding back to LinearRecyclerBinding, then
 * attaches a linear layout manager and a ModeAdapter. ModeAdapter takes its items from
 * BreathManager when it is built and binds each one as a single TextView whose click goes to
 * ActionClickListener with the mode and action 1.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.sleep.model.BreathExercise;
import app.ui.ActionClickListener;
import app.ui.BaseListAdapter;
import app.ui.BindingDialog;
import app.ui.binding.LinearRecyclerBinding;
import app.util.AppLog;

import breath.BreathManager;

import com.sweet.sleep.R;

/**
 * Mode picker of the legacy breath screen: a pick (ActionClickListener 1) posts
 * BreathModeChooseEvent and closes the dialog.
 */
public final class BreathModeDialog extends BindingDialog {

    public BreathModeDialog(Context context) {
        super(context);
    }

    @Override
    public final LinearRecyclerBinding createBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.breath_mode_dialog, null, false);
        // The inflated root is cast to LinearLayout, so the layout's top-level view must be one;
        // the list is looked up by R.id.recyclerView.
        return new LinearRecyclerBinding((LinearLayout) view, AppLog.findChildViewById(R.id.recyclerView, view));
    }

    @Override
    public final void onDialogReady() {
        RecyclerView list = ((LinearRecyclerBinding) binding).recyclerView;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new ModeAdapter(this));
    }

    public static final class ModeAdapter extends BaseListAdapter {
        public final BreathModeDialog dialog;

        public ModeAdapter(BreathModeDialog dialog) {
            // The mode list is taken from BreathManager once, when the adapter is constructed.
            super(dialog.getContext(), BreathManager.getInstance().getModes());
            this.dialog = dialog;
        }

        @Override
        public final void prepareViewType() {
        }

        @Override
        public final ViewBinding createBinding(ViewGroup parent, LayoutInflater inflater) {
            View item = inflater.inflate(R.layout.breath_dialog_item, parent, false);
            // The binding is a lambda that returns the inflated row, because the row needs no
            // child lookups; its root is the TextView that bindItem casts to.
            return () -> item;
        }

        @Override
        public final void bindItem(ViewBinding binding, Object data) {
            BreathExercise mode = (BreathExercise) data;
            TextView item = (TextView) binding.getRoot();
            // The text is formatted from breath_mode_des, with the goal's name as the first
            // argument and the mode's own name as the second.
            item.setText(context.getString(R.string.breath_mode_des, mode.goal.getName(), mode.name));
            item.setOnClickListener(new ActionClickListener(this, mode, 1));
        }
    }
}
