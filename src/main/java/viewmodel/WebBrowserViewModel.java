/*
 * An empty ViewModel that holds no state and adds no behaviour.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

public final class WebBrowserViewModel extends ViewModel {
}
