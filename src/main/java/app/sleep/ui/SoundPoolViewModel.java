/*
 * Plays one short sound per breathing phase through a SoundPool. loadSounds must run first: it
 * builds a fresh pool and maps each phase to a sample loaded for the chosen speed. playPhase then
 * plays that phase's sample and records its stream, and stopAll tears the pool down.
 */
package app.sleep.ui;

import android.media.AudioAttributes;
import android.media.SoundPool;

import androidx.lifecycle.ViewModel;

import app.sleep.model.BreathPhase;
import app.sleep.model.BreathSettings;
import app.sleep.model.BreathStep;

import com.torvavel.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SoundPoolViewModel extends ViewModel {
    public SoundPool soundPool;
    /**
     * soundIds maps a BreathPhase to a sample id; streamIds maps a BreathPhase to the last stream
     * id returned by play.
     */
    public final HashMap soundIds =new HashMap();
    public final HashMap streamIds =new HashMap();

    /**
     * Does nothing when the pool is gone. Otherwise it clears both maps
     * and releases and nulls the pool, so loadSounds has to run again before sounds can play.
     */
    public final void stopAll() {
        HashMap soundIds_ = soundIds;
        if (soundIds_==null) {
            return;
        }

        SoundPool pool = soundPool;
        if(pool == null) {
            return;
        }
        
        Set entries = soundIds_.entrySet();
        Iterator iterator = entries.iterator();
        while(iterator.hasNext()) {
            pool.pause((Integer) ((Map.Entry) iterator.next()).getValue());
        }
        
        soundIds_.clear();
        streamIds.clear();
        pool.release();
        
        soundPool =null;
    }

    public final void playPhase(BreathPhase status) {
        HashMap soundIds_ = soundIds;
        Set entries = soundIds_.entrySet();
        Iterator iterator = entries.iterator();
        // Both maps are keyed by phase, so at most one sample matches. With empty maps, as after
        // stopAll or when there is no exercise, nothing plays.
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int sampleId = ((Integer) entry.getValue()).intValue();
            BreathPhase entryPhase = (BreathPhase) entry.getKey();
            if (entryPhase == status) {
                SoundPool pool = soundPool;
                // The arguments are full left and right volume, priority 1, no loop and normal
                // rate. A stream id of 0 means play failed; the second attempt's id is not stored.
                int streamId = pool.play(sampleId, 1, 1, 1, 0, 1);
                if (streamId == 0) {
                    pool.play(sampleId, 1, 1, 1, 0, 1);
                } else {
                    streamIds.put(entryPhase, streamId);
                }
            }
        }
    }

    public final void loadSounds(BreathSettings settings) {
        SoundPool oldPool = soundPool;
        
        if(oldPool != null) {
            oldPool.release();
            
            soundPool = null;
        }
        
        SoundPool.Builder poolBuilder = new SoundPool.Builder();
        AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
        // Up to three streams can play at once, with media usage and sonification content type.
        poolBuilder.setAudioAttributes(attributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).setMaxStreams(3);

        
        soundPool = poolBuilder.build();
        
        soundIds.clear();
        streamIds.clear();
        
        ArrayList<BreathStep> steps = null;
        if (settings.exercise != null) {
            steps = new ArrayList<>();
            for (BreathStep step : settings.exercise.steps) {
                // Only steps whose duration equals the chosen breath speed are kept. For speed 4
                // and step durations 4, 4 and 6, two steps load.
                if (settings.getBreathSpeed() == step.duration) {
                    steps.add(step);
                }
            }
        }
        
        if (steps != null) {
            for (BreathStep step : steps) {
                // step.repeat is passed as the raw resource id, with priority 1. A later step with
                // the same phase replaces the earlier sample id in the map.
                int loadedId = soundPool.load(BaseApplication.instance, step.repeat, 1);
                soundIds.put(step.phase, loadedId);
            }
        }
    }
}
