package app.sleep.ui;

import androidx.lifecycle.ViewModel;

/** Intentionally empty. */
public final class PlaceholderViewModel extends ViewModel {
}
