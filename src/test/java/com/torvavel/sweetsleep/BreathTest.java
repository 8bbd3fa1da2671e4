/*
 * Drives the breathing screens under Robolectric with a paused choreographer and a main looper
 * advanced by hand, so countdowns, phase labels, timers, sounds, vibration and drawing are checked
 * at exact clock points. Each test starts from a reset BreathManager singleton and cleared guide
 * and speed preferences. It then walks the real flow: the main screen's breath card opens either
 * the two-screen guide or the start screen, helpers swipe the mode pager and run the 3-second
 * countdown, and the test reads texts and visibilities on the start and result screens. The legacy
 * BreathActivity is driven the same way, through its pager, mode and speed dialogs, pause button,
 * close prompts and end panel.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.sleep.model.BreathGoal;
import app.sleep.ui.SoundPoolViewModel;
import app.util.PrefsUtil;

import breath.BreathManager;
import breath.VibrationHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.sweet.sleep.R;
import com.torvavel.sweetsleep.breath.BreathGuideFirstActivity;
import com.torvavel.sweetsleep.breath.BreathGuideSecondActivity;
import com.torvavel.sweetsleep.breath.BreathProgressView;
import com.torvavel.sweetsleep.breath.BreathResultActivity;
import com.torvavel.sweetsleep.breath.BreathStartActivity;
import com.torvavel.sweetsleep.ui.BreathActivity;
import com.torvavel.sweetsleep.ui.MainActivityNew;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

// The breath code times a session with System.currentTimeMillis: instrumented, its calls
// follow the looper's clock.
@Config(instrumentedPackages = {"breath", "com.torvavel.sweetsleep.breath", "com.torvavel.sweetsleep.ui",
        "app.sleep.ui"})
public class BreathTest extends AppTest {

    @Before
    public void freshBreath() {
        // Resetting the shared manager and the stored guide flag and speeds gives every test the
        // first-run state: the breath card opens the guide, and sessions keep their default pace
        // unless a test stores a speed.
        BreathManager.instance = null;
        // commit writes at once rather than later, so the screens opened next already see the keys
        // gone.
        PrefsUtil.getPrefs().edit().remove("BREATH_GUIDE").remove("BREATH_SPEED").remove("BREATH_SPEED2").commit();
        // Frames come as the clock advances, so animations run at their pace with the looper.
        ShadowChoreographer.setPaused(true);
    }

    // Throws ClassCastException if the id belongs to a view that is not a TextView.
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void breathCardShowsTheGuideOnceThenTheStartScreen() throws Exception {
        // First visit: the card opens the guide, whose second screen lists the four modes, and the
        // chosen mode opens the start screen.
        MainActivityNew main = mainScreen();
        main.findViewById(R.id.layoutBreath).performClick();
        BreathGuideFirstActivity first = next(main, BreathGuideFirstActivity.class);
        first.findViewById(R.id.tvNext).performClick();
        BreathGuideSecondActivity second = next(first, BreathGuideSecondActivity.class);
        RecyclerView cards = second.findViewById(R.id.recycleView);
        // Measuring and laying out the list by hand gives it a 1080 by 3000 area, so all four mode
        // cards exist as child views before one is tapped.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 3000);
        assertEquals(4, cards.getChildCount());
        // Child 2 is the third card, so the start screen opens on Restore Energy and the guide's
        // second screen closes.
        cards.getChildAt(2).performClick();
        BreathStartActivity start = next(second, BreathStartActivity.class);
        assertTrue(second.isFinishing());
        assertEquals("Restore Energy", text(start, R.id.tvTitle));

        // Second visit: the guide is marked as seen, so the card goes straight to the start
        // screen, which opens on the first mode again rather than the one picked before.
        main.findViewById(R.id.layoutBreath).performClick();
        start = next(main, BreathStartActivity.class);
        assertEquals("Reduce Stress", text(start, R.id.tvTitle));
    }

    /** Lets the time pass as on a device, a frame every 16 ms. */
    private static void idle(long ms) {
        // Steps in 16 ms slices with a shorter last one, so frame callbacks and delayed posts run
        // in order and not in one jump; idle(40) runs slices of 16, 16 and 8. A zero or negative
        // ms runs no slice, which callers rely on when a checkpoint has already passed.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }

    /** Swipes the mode pager one page to the left. */
    private static void swipe(ViewPager2 pager) throws Exception {
        // Ten drags of a twentieth of the width move the page half its width to the left, one
        // frame apart.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 20f);
            idle(16);
        }
        pager.endFakeDrag();
        // The extra second lets the pager settle on the new page once the drag is released.
        idle(1000);
    }

    /** The start screen, opened from the main screen after the guide, on the mode swiped to. */
    private static BreathStartActivity onMode(int mode) throws Exception {
        // Marks the guide as seen, so the breath card skips it and opens the start screen.
        PrefsUtil.saveBoolean("BREATH_GUIDE", true);
        MainActivityNew main = mainScreen();
        main.findViewById(R.id.layoutBreath).performClick();
        BreathStartActivity start = next(main, BreathStartActivity.class);
        // Mode n is reached with n swipes from the first mode: 0 Reduce Stress, 1 Sleep Aid, 2
        // Restore Energy, 3 Enhance Focus.
        for (int i = 0; i < mode; i++) swipe(start.findViewById(R.id.viewPager));
        return start;
    }

    private static boolean played(BreathStartActivity start, int sound) {
        // Casts the screen's view model to SoundPoolViewModel and asks the shadow of its SoundPool
        // whether that raw resource was played.
        return shadowOf(((SoundPoolViewModel) start.viewModel).soundPool).wasResourcePlayed(sound);
    }

    /** Taps Start and lets the 3-second countdown run out. */
    private static void startSession(BreathStartActivity start) throws Exception {
        start.findViewById(R.id.tvSubmit).performClick();
        // 3100 ms covers the 3-second countdown with a margin, so the session is running when this
        // returns.
        idle(3100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachModeRunsItsPhasesThroughATwoMinuteSession() throws Exception {
        // The four arrays are indexed by mode; each row of labels holds the phase expected at the
        // three checkpoints below.
        String[] titles = {"Reduce Stress", "Sleep Aid", "Restore Energy", "Enhance Focus"};
        String[][] labels = {{"Inhale", "Exhale", "Exhale"}, {"Inhale", "Hold", "Exhale"},
                {"Inhale", "Inhale", "Exhale"}, {"Inhale", "Inhale", "Exhale"}};
        int[] outSounds = {R.raw.breath_out_4_6_speed_6, R.raw.breath_out_4_2_4_speed_6,
                R.raw.breath_out_5_5_speed_6, R.raw.breath_out_4_2_speed_10};
        // Collects each mode's Lottie composition; the final size check proves that every mode
        // loaded a different animation.
        Set<Object> animations = new HashSet<>();
        for (int mode = 0; mode < 4; mode++) {
            BreathStartActivity start = onMode(mode);
            assertEquals(titles[mode], text(start, R.id.tvTitle));
            animations.add(((LottieAnimationView) start.findViewById(R.id.lottieView)).getComposition());
            start.findViewById(R.id.tvSubmit).performClick();
            // Every later checkpoint is measured from this click: the countdown ends 3000 ms after
            // it.
            long clicked = SystemClock.uptimeMillis();
            assertEquals("3", text(start, R.id.tvBreathModeStatus));
            assertEquals("02:00", text(start, R.id.tvTimeProgress));
            // At 1.5 s the countdown shows 2, and at 2.5 s it shows 1.
            idle(1500);
            assertEquals("2", text(start, R.id.tvBreathModeStatus));
            idle(1000);
            assertEquals("1", text(start, R.id.tvBreathModeStatus));
            // Checkpoints in ms after the countdown. The first three modes use 10-second breaths,
            // so for Sleep Aid 2500 falls in the inhale, 4500 in the hold and 8500 in the exhale;
            // Enhance Focus uses 6-second breaths, hence the earlier points.
            long[] at = mode == 3 ? new long[]{1500, 3500, 5500} : new long[]{2500, 4500, 8500};
            for (int p = 0; p < 3; p++) {
                // Idles only up to the checkpoint measured from the click, so time already spent
                // in earlier idles does not shift it.
                idle(clicked + 3000 + at[p] - SystemClock.uptimeMillis());
                assertEquals(labels[mode][p], text(start, R.id.tvBreathModeStatus));
            }
            assertEquals(View.VISIBLE, start.findViewById(R.id.tvDone).getVisibility());
            // The timer drops the fraction of the remaining seconds: 120 − 8.5 = 111.5 s shows
            // 01:51, and 120 − 5.5 = 114.5 s shows 01:54.
            assertEquals(mode == 3 ? "01:54" : "01:51", text(start, R.id.tvTimeProgress));
            // The progress view counts elapsed ms of the session, matching the last checkpoint
            // within 50 ms.
            assertEquals(at[2], ((BreathProgressView) start.findViewById(R.id.breathProgressView)).progress, 50);
            // Each checkpoint series ends in an exhale, so the vibrator last ran the exhale
            // pattern and the mode's exhale sound was played.
            assertArrayEquals(VibrationHelper.EXHALE_PATTERN, shadowOf(start.getSystemService(Vibrator.class)).getPattern());
            assertTrue(played(start, outSounds[mode]));

            // Runs to 100 ms past the two-minute session; by then the result screen has been
            // started.
            idle(clicked + 3000 + 120100 - SystemClock.uptimeMillis());
            BreathResultActivity result = next(start, BreathResultActivity.class);
            // 120 s gives 12 breaths of 10 s, or 20 breaths of 6 s for Enhance Focus.
            assertEquals(mode == 3 ? "20" : "12", text(result, R.id.tvBreathCount));
            assertEquals("02:00", text(result, R.id.tvBreathTime));
            BreathProgressView track = start.findViewById(R.id.breathProgressView);
            Bitmap drawn = Bitmap.createBitmap(track.getWidth(), track.getHeight(), Bitmap.Config.ARGB_8888);
            track.draw(new Canvas(drawn));
            // end is the inset of the track's end point from the right and top edges, one and a
            // half strokes plus the dot's radius; the sampled pixel lies two-thirds of a radius
            // right of that point, inside the dot, so it must be white.
            int end = (int) (track.strokeWidth * 1.5f + track.dotRadius);
            assertEquals("the dot covers the track's end", Color.WHITE,
                    drawn.getPixel(track.getWidth() - end + track.dotRadius * 2 / 3, end));
            // The start screen stays open when the result appears and closes within the next
            // second.
            assertFalse(start.isFinishing());
            idle(1000);
            assertTrue(start.isFinishing());
        }
        assertEquals(4, animations.size());
    }

    private static void back(Activity activity) {
        // Sends the down and up pair of a real key press, so handlers that act on either half are
        // reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Taps a button of the dialog on screen. */
    private static void tap(int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing, so a tap never lands on a dismissed
        // one.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        settle();
    }

    @Test
    public void doneEndsTheSessionEarlyAndTheResultButtonClosesIt() throws Exception {
        // Done after about 5 s of Sleep Aid ends the session with no full breath counted and 00:05
        // as the time.
        BreathStartActivity start = onMode(1);
        startSession(start);
        idle(5000);
        start.findViewById(R.id.tvDone).performClick();
        BreathResultActivity result = next(start, BreathResultActivity.class);
        assertEquals("0", text(result, R.id.tvBreathCount));
        assertEquals("00:05", text(result, R.id.tvBreathTime));
        idle(1000);
        assertTrue(start.isFinishing());
        // Back on the result screen is ignored; only its own button closes it.
        back(result);
        assertFalse(result.isFinishing());
        result.findViewById(R.id.tvSubmit).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingASession() throws Exception {
        BreathStartActivity start = onMode(0);
        // Before any session is started, back closes the screen at once with no prompt.
        back(start);
        assertTrue("out of a session back leaves", start.isFinishing());

        start = onMode(0);
        start.findViewById(R.id.tvSubmit).performClick();
        idle(1000);
        // During the countdown the back icon opens a prompt instead of closing.
        start.findViewById(R.id.ivBack).performClick();
        assertFalse(start.isFinishing());
        tap(R.id.tvConfirm);
        assertTrue("confirm in the countdown leaves", start.isFinishing());

        start = onMode(0);
        // After the countdown plus 4 s the session is 4.1 s in: past the 4-second inhale of Reduce
        // Stress, and shown as 00:04 once ended.
        startSession(start);
        back(start);
        tap(R.id.tvCancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(4000);
        assertEquals("the session goes on", "Exhale", text(start, R.id.tvBreathModeStatus));
        back(start);
        tap(R.id.tvConfirm);
        assertEquals("00:04", text(next(start, BreathResultActivity.class), R.id.tvBreathTime));
    }

    @Test
    public void aStoredSpeedPacesTheSession() throws Exception {
        // 4 breaths a minute makes each breath 15 s; 5.1 s in falls inside the inhale, and the
        // slower speed has its own inhale sound.
        PrefsUtil.saveInt(4, "BREATH_SPEED");
        BreathStartActivity start = onMode(0);
        startSession(start);
        idle(5000);
        assertEquals("a third into a 15-second breath", "Inhale", text(start, R.id.tvBreathModeStatus));
        assertTrue(played(start, R.raw.breath_in_4_6_speed_4));
    }

    private static BreathActivity legacy() throws Exception {
        // Launches the legacy screen directly by an explicit intent, without the main screen.
        return start(BreathActivity.class, new Intent(RuntimeEnvironment.getApplication(), BreathActivity.class));
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** A text of the legacy screen's end panel. */
    private static String end(BreathActivity activity, int id) {
        // Looks only inside the end panel, so a view with the same id elsewhere on the screen is
        // not matched.
        return ((TextView) activity.findViewById(R.id.endControl).findViewById(id)).getText().toString();
    }

    /** Taps the row of the dialog on screen that shows the text. */
    private static void pick(String text) throws Exception {
        // Waits 100 ms for the dialog to show, then taps the first view whose text matches; with
        // no match rows.get(0) throws.
        idle(100);
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        settle();
    }

    @Test
    public void legacyModeChoiceWithThePagerAndTheModeDialog() throws Exception {
        BreathActivity activity = legacy();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // One swipe selects the second mode, whose goal is BALANCE, and switches the background to
        // match.
        swipe(pager);
        assertEquals(BreathGoal.BALANCE, BreathManager.getInstance().state.exercise.goal);
        ImageView background = activity.findViewById(R.id.ivBackground);
        assertEquals(R.drawable.bg_breath_mode_balance, shadowOf(background.getDrawable()).getCreatedFromResId());
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the mode on the second page opens the mode dialog; picking Enhance Focus moves
        // the pager to page 3 and shows its background.
        pick("Enhance Focus · 4-2");
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.drawable.bg_breath_mode_energize, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void legacySessionRunsFromTheIntroThroughAPauseToTheEndPanelAndBack() throws Exception {
        BreathActivity activity = legacy();
        activity.findViewById(R.id.tvStart).performClick();
        // After 900 ms the start panel has given way to the session panel, and the countdown shows
        // 3.
        idle(900);
        assertEquals(View.GONE, shown(activity, R.id.startControl));
        assertEquals(View.VISIBLE, shown(activity, R.id.doingControl));
        assertEquals("3", text(activity, R.id.tvModePlayingCountDown));
        idle(1000);
        assertEquals("2", text(activity, R.id.tvModePlayingCountDown));
        idle(2000);
        assertEquals("Breath In", text(activity, R.id.tvModePlayingTips));
        idle(5000);
        assertEquals("Breath Out", text(activity, R.id.tvModePlayingTips));
        assertEquals("01:54", text(activity, R.id.tvTime));
        // Pausing freezes the timer: three paused seconds leave it at 01:54, and one second after
        // resuming it shows 01:53.
        activity.findViewById(R.id.ivPlay).performClick();
        idle(3000);
        assertEquals("01:54", text(activity, R.id.tvTime));
        activity.findViewById(R.id.ivPlay).performClick();
        idle(1000);
        assertEquals("01:53", text(activity, R.id.tvTime));
        // The rest of the run reaches the end of the two minutes, so the end panel shows 12
        // breaths and 02:00.
        idle(114500);
        assertEquals(View.VISIBLE, shown(activity, R.id.endControl));
        assertEquals("Reduce Stress Breathing", end(activity, R.id.tvEndTitle));
        assertEquals("Reduce Stress · 4-6", end(activity, R.id.tvBreathModeName));
        assertEquals("12 breaths", end(activity, R.id.tvBreathCount));
        assertEquals("02:00", end(activity, R.id.tvBreathTime));
        // Confirming on the end panel returns to the start panel.
        activity.findViewById(R.id.tvConfirm).performClick();
        settle();
        assertEquals(View.GONE, shown(activity, R.id.endControl));
        assertEquals(View.VISIBLE, shown(activity, R.id.startControl));
    }

    @Test
    public void legacyCloseAndBackAskBeforeLeavingASession() throws Exception {
        BreathActivity activity = legacy();
        activity.findViewById(R.id.tvStart).performClick();
        idle(4000);
        assertTrue(activity.findViewById(R.id.ivClose).isShown());
        // The close icon asks first; cancel keeps the session running into its exhale.
        activity.findViewById(R.id.ivClose).performClick();
        tap(R.id.tvCancel);
        idle(5000);
        assertEquals("the session goes on", "Breath Out", text(activity, R.id.tvModePlayingTips));
        back(activity);
        // Confirming from back ends the session early and shows the end panel with the elapsed
        // 00:05.
        tap(R.id.tvConfirm);
        assertEquals(View.VISIBLE, shown(activity, R.id.endControl));
        assertEquals("00:05", end(activity, R.id.tvBreathTime));
        activity.findViewById(R.id.ivEndClose).performClick();
        settle();
        assertEquals(View.VISIBLE, shown(activity, R.id.startControl));

        activity.findViewById(R.id.tvStart).performClick();
        // Back during the countdown, once confirmed, returns to the start panel and leaves nothing
        // animating; the second close icon then closes the screen.
        idle(2000);
        back(activity);
        tap(R.id.tvConfirm);
        idle(3000);
        assertEquals("confirm in the countdown goes back to the start", View.VISIBLE, shown(activity, R.id.startControl));
        assertFalse(activity.isAnimating);
        assertTrue(activity.findViewById(R.id.ivClose2).isShown());
        activity.findViewById(R.id.ivClose2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void legacySpeedDialogsStoreTheSpeedAndRestartTheCountdown() throws Exception {
        BreathActivity activity = legacy();
        activity.findViewById(R.id.tvStart).performClick();
        idle(4000);
        activity.findViewById(R.id.ivBreathSetting).performClick();
        // Picking a speed stores it under BREATH_SPEED and restarts the countdown; 8.1 s later the
        // session is 5.1 s in, still inside the inhale of a 15-second breath.
        pick("4 breaths a minute");
        assertEquals(4, PrefsUtil.getPrefs().getInt("BREATH_SPEED", 0));
        assertEquals("3", text(activity, R.id.tvModePlayingCountDown));
        idle(8100);
        assertEquals("a third into a 15-second breath", "Breath In", text(activity, R.id.tvModePlayingTips));

        // A speed changed while paused restarts the session too, so it is running again with no
        // end panel.
        activity.findViewById(R.id.ivPlay).performClick();
        activity.findViewById(R.id.ivBreathSetting).performClick();
        pick("8 breaths a minute");
        idle(4000);
        assertEquals("a change while paused starts again", View.GONE, shown(activity, R.id.endControl));
        assertTrue(activity.isAnimating);

        // Enhance Focus keeps its own speed, stored under BREATH_SPEED2, and a change to it also
        // restarts the session.
        activity.findViewById(R.id.ivSwitch).performClick();
        pick("Enhance Focus · 4-2");
        activity.findViewById(R.id.ivPlay).performClick();
        idle(1000);
        activity.findViewById(R.id.ivBreathSetting).performClick();
        pick("12 breaths a minute");
        assertEquals(12, PrefsUtil.getPrefs().getInt("BREATH_SPEED2", 0));
        idle(4000);
        assertTrue("energize starts again too", activity.isAnimating);
    }
}
