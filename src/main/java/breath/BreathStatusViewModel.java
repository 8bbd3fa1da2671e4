/*
 * Empty ViewModel that adds no state or behaviour to its base class.
 */
package breath;

import androidx.lifecycle.ViewModel;

public final class BreathStatusViewModel extends ViewModel {


}
