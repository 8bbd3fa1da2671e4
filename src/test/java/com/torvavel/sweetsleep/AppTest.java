package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.sounds.SoundsSceneManager;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.dao.SoundsDao;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.WelcomeActivity;

import config.SleepConfigManager;

import executor.BackgroundExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way the app does and waits for its background thread and main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void clearScenes() throws Exception {
        onBackground(() -> {
            SoundsDao dao = AppDatabase.INSTANCE.getSoundsDao();
            dao.deleteAllItemConfigs();
            for (SoundsSceneCustomRecordBean record : dao.getAllCustomRecords()) {
                dao.deleteCustomRecord(record.id);
            }
            return null;
        });
        SoundsSceneManager.instance = null;
        // Each test starts with its own event bus and sleep session, as a new process would.
        for (Class<?> owner : new Class<?>[]{EventBus.class, SleepConfigManager.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (field.getType() == owner && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the call on the app's background thread, after what is queued there. */
    static <T> T onBackground(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        BackgroundExecutor.instance.execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Lets queued background work and main-thread messages run until both are quiet. */
    static void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            onBackground(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <A extends Activity> A start(Class<A> screen, Intent intent) throws Exception {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The splash opened with the intent, past its delay. */
    static WelcomeActivity splash(Intent intent) throws Exception {
        WelcomeActivity splash = start(WelcomeActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return splash;
    }

    /** The manifest's launcher activity, opened as the system opens it. */
    static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The main screen, reached from the launcher through the splash. */
    static MainActivityNew mainScreen() throws Exception {
        return next(splash(launcher()), MainActivityNew.class);
    }

    /** The screen the activity opened last, started as the system would start it. */
    static <A extends Activity> A next(Activity from, Class<A> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }
}
