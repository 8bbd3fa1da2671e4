/*
 * Holds the breathing feature's shared state and a fixed list of four exercises, built once on
 * first request and kept in the singleton. Static helpers match an animation fraction to its
 * keyframe, map a phase to its screen label, and pick the first screen from a stored flag. Each
 * exercise pairs keyframes, which split one animation cycle into inhale, hold and exhale
 * fractions, with steps that pair a duration and phase with a raw sound resource. resetBreathState
 * clears the shared record and posts events to refresh the breath page and hide the main tab.
 */
package breath;

import android.content.Context;
import android.content.Intent;

import app.sleep.model.BreathExercise;
import app.sleep.model.BreathGoal;
import app.sleep.model.BreathKeyframe;
import app.sleep.model.BreathPhase;
import app.sleep.model.BreathSettings;
import app.sleep.model.BreathStep;
import app.ui.BaseEvent;
import app.util.PrefsUtil;

import com.torvavel.sweetsleep.breath.BreathGuideFirstActivity;
import com.torvavel.sweetsleep.breath.BreathStartActivity;
import com.torvavel.sweetsleep.event.HideMainViewTabEvent;
import com.torvavel.sweetsleep.event.NeedUpdateBreathPageStatusEvent;
import com.sweet.sleep.R;

import java.util.ArrayList;
import java.util.List;

public final class BreathManager {


    /**
     * Shared settings object. resetBreathState clears its record and sets pageStatus to 1, and it
     * also sends this same object as an event payload.
     */
    public final BreathSettings state = new BreathSettings();
    /**
     * Filled on the first getModes call and never rebuilt. Every caller gets this same list, so
     * changing it changes what all later callers see.
     */
    public final ArrayList modes = new ArrayList<>();
    public static BreathManager instance;

    /**
     * Creation happens under the class lock, so two threads cannot each build an instance. The
     * field is returned after the lock is released.
     */
    public static BreathManager getInstance() {
        synchronized (BreathManager.class) {
            if (instance == null) {
                instance = new BreathManager();
            }
        }

        return instance;
    }

    /**
     * The range is open at the start and closed at the end, so a boundary value belongs to the
     * earlier segment. With the relax keyframes, 0.4 returns inhale (0, 0.4] and 0.41 returns
     * exhale. A value of 0, anything above the last endScale or a value in a gap returns null. If
     * segments overlap, the first in list order wins. Each element is cast to BreathKeyframe, so
     * any other element type throws ClassCastException.
     */
    public static BreathKeyframe findSegment(List segments, float p) {
        for (BreathKeyframe s : (List<BreathKeyframe>) segments) {
            if (p > s.startScale && p <= s.endScale) return s;
        }
        return null;
    }

    public static String statusLabel(BreathPhase mode) {
        String statusStr = "";
        // A switch on a null enum throws NullPointerException, so null returns the empty label
        // first.
        if (mode == null) {
            return statusStr;
        }

        // Any phase constant other than HOLD, IN and OUT keeps the empty string.
        switch (mode) {
            case HOLD:
                statusStr = "Hold";
                break;
            case IN:
                statusStr = "Inhale";
                break;
            case OUT:
                statusStr = "Exhale";
                break;
        }
        return statusStr;
    }

    /**
     * The BREATH_GUIDE flag defaults to false, so the guide screen opens until that preference is
     * stored as true; after that the session screen opens directly. No new-task flag is added, so
     * the context is expected to be an Activity.
     */
    public static void openBreathPage(Context context) {
        boolean hasShown = PrefsUtil.getPrefs().getBoolean("BREATH_GUIDE", false);

        if (!hasShown) {
            Intent intent = new Intent(context, BreathGuideFirstActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BreathStartActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * The list is built once, in this order: RELAX, BALANCE, RESTORE, ENERGIZE, so an index into
     * it picks one exercise. The empty check is not under a lock, so two threads calling it at the
     * same time could both fill the list.
     */
    public ArrayList getModes() {
        //目前只有4个模式,手动在本地做
        if (modes.isEmpty()) {

            // 4-6
            BreathExercise relax = new BreathExercise();
            relax.goal = BreathGoal.RELAX;
            relax.name = "4-6";
            relax.description = "Inhale for 4 seconds,Hold for 6 seconds";
            relax.colorRes = R.color.bg_breath_color_relax;
            relax.cardIconRes = R.mipmap.ic_breath_reduce_stress;
            relax.animationAsset = "lottie_breath/lottie_breath_purple.json";
            relax.cornerBackgroundRes = R.drawable.bg_breath_corner_relax;
            relax.modeIconRes = R.mipmap.ic_breath_mode_relax;
            relax.backgroundRes = R.drawable.bg_breath_mode_relax;
            relax.cardBackgroundRes = R.drawable.bg_breath_mode_relax2;

            // In every keyframe the alpha bounds repeat the scale bounds.
            ArrayList<BreathKeyframe> rSeg = new ArrayList<>();
            BreathKeyframe inhale = new BreathKeyframe();
            inhale.startScale = 0f;
            inhale.endScale = 0.4f;
            inhale.startAlpha = 0f;
            inhale.endAlpha = 0.4f;
            inhale.phase = BreathPhase.IN;
            rSeg.add(inhale);

            BreathKeyframe exhale = new BreathKeyframe();
            exhale.startScale = 0.4f;
            exhale.endScale = 1f;
            exhale.startAlpha = 0.4f;
            exhale.endAlpha = 1f;
            exhale.phase = BreathPhase.OUT;
            rSeg.add(exhale);
            relax.phases = rSeg;


            // Steps come in IN/OUT pairs for durations 4, 6 and 8. The repeat field holds a raw
            // sound resource id, not a count.
            ArrayList<BreathStep> steps = new ArrayList<>();
            BreathStep relaxStep1 = new BreathStep();
            relaxStep1.duration = 4;
            relaxStep1.repeat = R.raw.breath_in_4_6_speed_4;
            relaxStep1.phase = BreathPhase.IN;
            steps.add(relaxStep1);

            BreathStep relaxStep2 = new BreathStep();
            relaxStep2.duration = 4;
            relaxStep2.repeat = R.raw.breath_out_4_6_speed_4;
            relaxStep2.phase = BreathPhase.OUT;
            steps.add(relaxStep2);

            BreathStep relaxStep3 = new BreathStep();
            relaxStep3.duration = 6;
            relaxStep3.repeat = R.raw.breath_in_4_6_speed_6;
            relaxStep3.phase = BreathPhase.IN;
            steps.add(relaxStep3);

            BreathStep relaxStep4 = new BreathStep();
            relaxStep4.duration = 6;
            relaxStep4.repeat = R.raw.breath_out_4_6_speed_6;
            relaxStep4.phase = BreathPhase.OUT;
            steps.add(relaxStep4);

            BreathStep relaxStep5 = new BreathStep();
            relaxStep5.duration = 8;
            relaxStep5.repeat = R.raw.breath_in_4_6_speed_8;
            relaxStep5.phase = BreathPhase.IN;
            steps.add(relaxStep5);

            BreathStep relaxStep6 = new BreathStep();
            relaxStep6.duration = 8;
            relaxStep6.repeat = R.raw.breath_out_4_6_speed_8;
            relaxStep6.phase = BreathPhase.OUT;
            steps.add(relaxStep6);

            relax.steps = steps;

            modes.add(relax);

            // The only exercise with three keyframes: inhale 0–0.4, hold 0.4–0.6 and exhale 0.6–1.
            // It is the only one whose cycle can produce the HOLD status, its label and the hold
            // vibration.
            BreathExercise balance = new BreathExercise();
            balance.goal = BreathGoal.BALANCE;
            balance.name = "4-2-4";
            balance.description = "Inhale for 4 seconds,Hold for 2 seconds,Exhale for 4 seconds";
            balance.colorRes = R.color.bg_breath_color_balance;
            balance.cardIconRes = R.mipmap.ic_breath_sleep_aid;
            balance.animationAsset = "lottie_breath/lottie_breath_blue.json";

            balance.cornerBackgroundRes = R.drawable.bg_breath_corner_balance;
            balance.modeIconRes = R.mipmap.ic_breath_mode_balance;
            balance.backgroundRes = R.drawable.bg_breath_mode_balance;
            balance.cardBackgroundRes = R.drawable.bg_breath_mode_balance2;

            ArrayList<BreathKeyframe> bSeg = new ArrayList<>();
            BreathKeyframe binhale = new BreathKeyframe();
            binhale.startScale = 0f;
            binhale.endScale = 0.4f;
            binhale.startAlpha = 0f;
            binhale.endAlpha = 0.4f;
            binhale.phase = BreathPhase.IN;
            bSeg.add(binhale);

            // 4 + 2 + 4 makes 10 units, so the fractions 0.4, 0.2 and 0.4 give the same shares of
            // the cycle.
            BreathKeyframe bhold = new BreathKeyframe();
            bhold.startScale = 0.4f;
            bhold.endScale = 0.6f;
            bhold.startAlpha = 0.4f;
            bhold.endAlpha = 0.6f;
            bhold.phase = BreathPhase.HOLD;
            bSeg.add(bhold);

            BreathKeyframe bexhale = new BreathKeyframe();
            bexhale.startScale = 0.6f;
            bexhale.endScale = 1f;
            bexhale.startAlpha = 0.6f;
            bexhale.endAlpha = 1f;
            bexhale.phase = BreathPhase.OUT;
            bSeg.add(bexhale);


            balance.phases = bSeg;

            // Steps come in IN, HOLD, OUT triples for durations 4, 6 and 8, each with its own raw
            // sound.
            ArrayList<BreathStep> balanceSteps = new ArrayList<>();

            // ===== 4-2-4 (speed x4) =====
            BreathStep balanceStep1 = new BreathStep();
            balanceStep1.duration = 4;
            balanceStep1.repeat = R.raw.breath_in_4_2_4_speed_4;
            balanceStep1.phase = BreathPhase.IN;
            balanceSteps.add(balanceStep1);

            BreathStep balanceStep2 = new BreathStep();
            balanceStep2.duration = 4;
            balanceStep2.repeat = R.raw.breath_hold_4_2_4_speed_4;
            balanceStep2.phase = BreathPhase.HOLD;
            balanceSteps.add(balanceStep2);

            BreathStep balanceStep3 = new BreathStep();
            balanceStep3.duration = 4;
            balanceStep3.repeat = R.raw.breath_out_4_2_4_speed_4;
            balanceStep3.phase = BreathPhase.OUT;
            balanceSteps.add(balanceStep3);

            // ===== 4-2-4 (speed x6) =====
            BreathStep balanceStep4 = new BreathStep();
            balanceStep4.duration = 6;
            balanceStep4.repeat = R.raw.breath_in_4_2_4_speed_6;
            balanceStep4.phase = BreathPhase.IN;
            balanceSteps.add(balanceStep4);

            BreathStep balanceStep5 = new BreathStep();
            balanceStep5.duration = 6;
            balanceStep5.repeat = R.raw.breath_hold_4_2_4_speed_6;
            balanceStep5.phase = BreathPhase.HOLD;
            balanceSteps.add(balanceStep5);

            BreathStep balanceStep6 = new BreathStep();
            balanceStep6.duration = 6;
            balanceStep6.repeat = R.raw.breath_out_4_2_4_speed_6;
            balanceStep6.phase = BreathPhase.OUT;
            balanceSteps.add(balanceStep6);

            // ===== 4-2-4 (speed x8) =====
            BreathStep balanceStep7 = new BreathStep();
            balanceStep7.duration = 8;
            balanceStep7.repeat = R.raw.breath_in_4_2_4_speed_8;
            balanceStep7.phase = BreathPhase.IN;
            balanceSteps.add(balanceStep7);

            BreathStep balanceStep8 = new BreathStep();
            balanceStep8.duration = 8;
            balanceStep8.repeat = R.raw.breath_hold_4_2_4_speed_8;
            balanceStep8.phase = BreathPhase.HOLD;
            balanceSteps.add(balanceStep8);

            BreathStep balanceStep9 = new BreathStep();
            balanceStep9.duration = 8;
            balanceStep9.repeat = R.raw.breath_out_4_2_4_speed_8;
            balanceStep9.phase = BreathPhase.OUT;
            balanceSteps.add(balanceStep9);

            balance.steps = balanceSteps;

            modes.add(balance);


            // The restore keyframes split the cycle evenly at 0.5 between inhale and exhale, with
            // no hold keyframe.
            BreathExercise restore = new BreathExercise();
            restore.goal = BreathGoal.RESTORE;
            restore.name = "5-5";
            restore.description = "Inhale for 5 seconds,Hold for 5 seconds";
            restore.colorRes = R.color.bg_breath_color_restore;
            restore.cardIconRes = R.mipmap.ic_breath_restore_energy;
            restore.animationAsset = "lottie_breath/lottie_breath_red.json";

            restore.cornerBackgroundRes = R.drawable.bg_breath_corner_restore;
            restore.modeIconRes = R.mipmap.ic_breath_mode_restore;
            restore.backgroundRes = R.drawable.bg_breath_mode_restore;
            restore.cardBackgroundRes = R.drawable.bg_breath_mode_restore2;

            ArrayList<BreathKeyframe> reSeg = new ArrayList<>();
            BreathKeyframe reInhale = new BreathKeyframe();
            reInhale.startScale = 0f;
            reInhale.endScale = 0.5f;
            reInhale.startAlpha = 0f;
            reInhale.endAlpha = 0.5f;
            reInhale.phase = BreathPhase.IN;
            reSeg.add(reInhale);

            BreathKeyframe reExhale = new BreathKeyframe();
            reExhale.startScale = 0.5f;
            reExhale.endScale = 1f;
            reExhale.startAlpha = 0.5f;
            reExhale.endAlpha = 1f;
            reExhale.phase = BreathPhase.OUT;
            reSeg.add(reExhale);


            restore.phases = reSeg;

            // Steps are IN/OUT pairs for durations 4, 6 and 8, like relax but with the 5-5 sounds.
            ArrayList<BreathStep> restoreSteps = new ArrayList<>();

// ===== 5-5 (speed x4) =====
            BreathStep restoreStep1 = new BreathStep();
            restoreStep1.duration = 4;
            restoreStep1.repeat = R.raw.breath_in_5_5_speed_4;
            restoreStep1.phase = BreathPhase.IN;
            restoreSteps.add(restoreStep1);

            BreathStep restoreStep2 = new BreathStep();
            restoreStep2.duration = 4;
            restoreStep2.repeat = R.raw.breath_out_5_5_speed_4;
            restoreStep2.phase = BreathPhase.OUT;
            restoreSteps.add(restoreStep2);

// ===== 5-5 (speed x6) =====
            BreathStep restoreStep3 = new BreathStep();
            restoreStep3.duration = 6;
            restoreStep3.repeat = R.raw.breath_in_5_5_speed_6;
            restoreStep3.phase = BreathPhase.IN;
            restoreSteps.add(restoreStep3);

            BreathStep restoreStep4 = new BreathStep();
            restoreStep4.duration = 6;
            restoreStep4.repeat = R.raw.breath_out_5_5_speed_6;
            restoreStep4.phase = BreathPhase.OUT;
            restoreSteps.add(restoreStep4);

// ===== 5-5 (speed x8) =====
            BreathStep restoreStep5 = new BreathStep();
            restoreStep5.duration = 8;
            restoreStep5.repeat = R.raw.breath_in_5_5_speed_8;
            restoreStep5.phase = BreathPhase.IN;
            restoreSteps.add(restoreStep5);

            BreathStep restoreStep6 = new BreathStep();
            restoreStep6.duration = 8;
            restoreStep6.repeat = R.raw.breath_out_5_5_speed_8;
            restoreStep6.phase = BreathPhase.OUT;
            restoreSteps.add(restoreStep6);

            restore.steps = restoreSteps;

            modes.add(restore);

            // The energize keyframes split at 0.66, close to 4 of 6 units (4/6 ≈ 0.667). Its step
            // durations are 8, 10 and 12, where the other exercises use 4, 6 and 8.
            BreathExercise energy = new BreathExercise();
            energy.goal = BreathGoal.ENERGIZE;
            energy.name = "4-2";
            energy.description = "Inhale for 4 seconds,Hold for 2 seconds";
            energy.colorRes = R.color.bg_breath_color_energize;
            energy.cardIconRes = R.mipmap.ic_breath_enhance_focus;
            energy.animationAsset = "lottie_breath/lottie_breath_green.json";

            energy.cornerBackgroundRes = R.drawable.bg_breath_corner_energize;
            energy.modeIconRes = R.mipmap.ic_breath_mode_energize;
            energy.backgroundRes = R.drawable.bg_breath_mode_energize;
            energy.cardBackgroundRes = R.drawable.bg_breath_mode_energize2;

            ArrayList<BreathKeyframe> enSeg = new ArrayList<>();
            BreathKeyframe enInhale = new BreathKeyframe();
            enInhale.startScale = 0f;
            enInhale.endScale = 0.66f;
            enInhale.startAlpha = 0f;
            enInhale.endAlpha = 0.66f;
            enInhale.phase = BreathPhase.IN;
            enSeg.add(enInhale);

            BreathKeyframe enExhale = new BreathKeyframe();
            enExhale.startScale = 0.66f;
            enExhale.endScale = 1f;
            enExhale.startAlpha = 0.66f;
            enExhale.endAlpha = 1f;
            enExhale.phase = BreathPhase.OUT;
            enSeg.add(enExhale);


            energy.phases = enSeg;

            // Steps are IN/OUT pairs for durations 8, 10 and 12.
            ArrayList<BreathStep> energySteps = new ArrayList<>();

// ===== 4-2 (speed x8) =====
            BreathStep energyStep1 = new BreathStep();
            energyStep1.duration = 8;
            energyStep1.repeat = R.raw.breath_in_4_2_speed_8;
            energyStep1.phase = BreathPhase.IN;
            energySteps.add(energyStep1);

            BreathStep energyStep2 = new BreathStep();
            energyStep2.duration = 8;
            energyStep2.repeat = R.raw.breath_out_4_2_speed_8;
            energyStep2.phase = BreathPhase.OUT;
            energySteps.add(energyStep2);

// ===== 4-2 (speed x10) =====
            BreathStep energyStep3 = new BreathStep();
            energyStep3.duration = 10;
            energyStep3.repeat = R.raw.breath_in_4_2_speed_10;
            energyStep3.phase = BreathPhase.IN;
            energySteps.add(energyStep3);

            BreathStep energyStep4 = new BreathStep();
            energyStep4.duration = 10;
            energyStep4.repeat = R.raw.breath_out_4_2_speed_10;
            energyStep4.phase = BreathPhase.OUT;
            energySteps.add(energyStep4);

// ===== 4-2 (speed x12) =====
            BreathStep energyStep5 = new BreathStep();
            energyStep5.duration = 12;
            energyStep5.repeat = R.raw.breath_in_4_2_speed_12;
            energyStep5.phase = BreathPhase.IN;
            energySteps.add(energyStep5);

            BreathStep energyStep6 = new BreathStep();
            energyStep6.duration = 12;
            energyStep6.repeat = R.raw.breath_out_4_2_speed_12;
            energyStep6.phase = BreathPhase.OUT;
            energySteps.add(energyStep6);

            energy.steps = energySteps;

            modes.add(energy);
        }

        return modes;
    }


    /**
     * Clears the stored record and sets pageStatus to 1. It then posts a page-status update
     * carrying the live settings object, and after that an event to hide the main tab.
     */
    @Deprecated
    public static void resetBreathState() {
        BreathManager mgr = BreathManager.getInstance();

        BreathSettings state = mgr.state;
        state.breathRecord = null;
        state.pageStatus = 1;

        // The payload is the shared state object itself, so listeners read the values just written
        // and can also see later changes to it.
        BaseEvent updateEvent = new NeedUpdateBreathPageStatusEvent();
        updateEvent.payload = state;
        updateEvent.post();

        new HideMainViewTabEvent().post();
    }


}
