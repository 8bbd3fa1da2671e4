/*
 * Runs one of three home-screen jobs chosen by action. Action 0 is meant for a background thread:
 * it works on the database and the sound catalog, then builds an AddMixRunnable with the loaded
 * records. That runnable runs inline if already on the main thread and is posted there otherwise.
 * The two-argument constructor always selects action 0.
 */
package app.sleep.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.sounds.SoundsCatalog;
import app.sounds.SoundsSceneManager;
import app.sleep.model.SleepPlayback;

import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.ui.MainActivityNew;

import java.util.List;

/**
 * Action 0 cleans up the sounds table, loads records and hands them to the main thread. Action 1
 * applies play status 4, which starts the chosen scene. Any other action calls viewModel.play.
 */
public final class HomeActionRunnable implements Runnable {
    public final int action;
    
    public final Activity activity;
    
    public final SleepPlayback viewModel;

    public HomeActionRunnable(SleepPlayback viewModel, Activity activity, int action) {
        this.action = action;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    public HomeActionRunnable(MainActivityNew activity, SleepPlayback viewModel) {
        this.action = 0;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Cleanup runs before loadRecords, so the records handed on are read after it.
                AppDatabase.INSTANCE.getSoundsDao().cleanUp();
                SoundsCatalog soundsCatalog = SoundsCatalog.getInstance();
                soundsCatalog.getClass();
        
                // The getClass call above throws if the catalog singleton is null; loadRecords
                // itself is static.
                List loadedRecords = SoundsCatalog.loadRecords();
                
                Runnable runnable = new AddMixRunnable(loadedRecords, 8, activity, viewModel);
        
                boolean onMainThread;
                
                // Running inline on the main looper and posting from anywhere else makes
                // AddMixRunnable always run on the main thread.
                onMainThread = (Looper.myLooper() == Looper.getMainLooper());
                
                if(onMainThread) {
                    runnable.run();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                
                    try {
                        handler.post(runnable);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                return;
            case 1:
                viewModel.getClass();
                
                // Status 4 goes to the shared scene manager; viewModel is only checked for null
                // here.
                SoundsSceneManager.getInstance().applyPlayStatus(activity, 4);
                return;
            default:
                viewModel.play(activity);
                return;
        }
    }
    
}
