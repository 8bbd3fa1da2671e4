package fragments;

import androidx.fragment.app.Fragment;

import com.sweet.sleep.R;

/** Shown on the alarm page once the alarm is stopped. */
public final class SleepFinishedFragment extends Fragment {
    public SleepFinishedFragment() {
        super(R.layout.sleep_finished_fragment);
    }
}
