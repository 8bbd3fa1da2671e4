/*
 * Shows the second onboarding screen, which lists every exercise from BreathManager in a vertical
 * RecyclerView spaced by ItemSpacingDecoration. When a BreathModeClickEvent is delivered, it
 * stores that the guide was seen, opens BreathStartActivity for the chosen exercise and closes
 * itself. The layout check follows the same pattern as the other screens, and back is not passed
 * on.
 */
package com.torvavel.sweetsleep.breath;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import breath.BreathManager;
import breath.BreathModeAdapter;
import breath.BreathSessionViewModel;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.sweetsleep.event.BreathModeClickEvent;
import com.sweet.sleep.R;

import app.ui.binding.ConstraintRecyclerBinding;

import org.greenrobot.eventbus.Subscribe;

import app.util.PrefsUtil;

import app.util.AppLog;

import app.sleep.model.BreathExercise;

import org.greenrobot.eventbus.ThreadMode;

public class BreathGuideSecondActivity extends BaseActivity {

    @Override
    public final void initData() {
        // The adapter gets the full mode list, this activity and a fixed item height taken from
        // the breath_mode_view_height dimension.
        BreathModeAdapter adapter = new BreathModeAdapter(BreathManager.getInstance().getModes(), this,getResources().getDimensionPixelSize(R.dimen.breath_mode_view_height));
        ((ConstraintRecyclerBinding) binding).recyclerView.setAdapter(adapter);
        ((ConstraintRecyclerBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ConstraintRecyclerBinding) binding).recyclerView.addItemDecoration(new ItemSpacingDecoration());
    }

    /**
     * Handled on the main thread. The payload must be a BreathExercise, or the cast throws. Only
     * the exercise's name is passed on; BreathStartActivity looks it up again by name and falls
     * back to the first mode if no name matches. finish() takes this screen off the stack, so
     * leaving the session does not come back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBreathModeChooseEvent(BreathModeClickEvent event) {
        // The flag is written as soon as a mode is picked, before the session screen opens.
        PrefsUtil.saveBoolean("BREATH_GUIDE", true);
        Intent intent=new Intent(this, BreathStartActivity.class).putExtra("breathModeName", ((BreathExercise) event.payload).goal.getName());
        startActivity(intent);
        finish();
    }

    /**
     * recycleView is kept for the binding; tvGuideTips and tvGuideTips2 only have to exist. id
     * always holds the view being tested, so the exception names the first one missing.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.breath_guide_second, null, false);
        int id = R.id.recycleView;
        RecyclerView recyclerView = (RecyclerView) AppLog.findChildViewById(R.id.recycleView, view);
        if (recyclerView != null) {
            id = R.id.tvGuideTips;
            if ((TextView) AppLog.findChildViewById(R.id.tvGuideTips, view) != null) {
                id = R.id.tvGuideTips2;
                if ((TextView) AppLog.findChildViewById(R.id.tvGuideTips2, view) != null) {
                    return new ConstraintRecyclerBinding((ConstraintLayout) view, recyclerView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(BreathSessionViewModel.class);
    }


    // The back key is swallowed on this screen.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK) ? false : super.onKeyDown(keyCode, event);
    }
}
