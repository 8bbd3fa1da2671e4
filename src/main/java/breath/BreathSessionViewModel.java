/*
 * Empty ViewModel that adds no state or behaviour to its base class.
 */
package breath;

import androidx.lifecycle.ViewModel;

public final class BreathSessionViewModel extends ViewModel {
}
