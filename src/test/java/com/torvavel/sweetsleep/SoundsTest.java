package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import app.sleep.model.SoundsScene;
import app.sounds.SoundsSceneManager;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.sounds.SoundsService;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.torvavel.sweetsleep.ui.WelcomeActivity;

import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Sound jobs start at the main screen, reached from the launcher; the sounds service runs as the system would run it. */
public abstract class SoundsTest extends AppTest {
    ServiceController<SoundsService> service;
    ActivityController<MainActivityNew> home;

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    MainActivityNew main() throws Exception {
        WelcomeActivity splash = splash(launcher());
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), intent.getComponent().getClassName());
        home = Robolectric.buildActivity(MainActivityNew.class, intent).setup();
        settle();
        return home.get();
    }

    /** The main screen comes to the front again, as when the screens above it close. */
    MainActivityNew backToMain() throws Exception {
        home.pause().stop().restart().start().resume();
        settle();
        return home.get();
    }

    /** The card at this position of a scene grid, laid out so that it can be clicked. */
    static View card(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 9000);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the main screen's card at this position and opens the player screen it starts. */
    SoundsPlayerActivity play(MainActivityNew main, int position) throws Exception {
        card(main.findViewById(R.id.recycleView), position).performClick();
        runService();
        return next(main, SoundsPlayerActivity.class);
    }

    /** Hands the intents started for the sounds service to it, in order. */
    SoundsService runService() throws Exception {
        settle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) service = Robolectric.buildService(SoundsService.class, intent).create();
            service.get().onStartCommand(intent, 0, 1);
        }
        settle();
        return service.get();
    }

    /** The service plays each sound of the scene, on repeat, at the volume given (or the scene's). */
    void assertPlays(String sceneName, float... volumes) {
        SoundsScene scene = SoundsSceneManager.getInstance().findSceneByName(sceneName);
        List<SoundsSceneItemConfigBean> items = scene.getItemConfigBeanList();
        assertEquals(items.size(), service.get().scenePlayers.size());
        for (int i = 0; i < items.size(); i++) {
            ExoPlayer player = service.get().scenePlayers.get(i).playerHolder.player;
            assertEquals("rawresource:///" + items.get(i).getResId(), player.getCurrentMediaItem().localConfiguration.uri.toString());
            assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
            assertTrue(player.getPlayWhenReady());
            assertEquals(i < volumes.length ? volumes[i] : items.get(i).getVolume(), player.getVolume(), 0.001f);
        }
    }
}
