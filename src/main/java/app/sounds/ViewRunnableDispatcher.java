package app.sounds;

import android.view.View;
import android.widget.RelativeLayout;

import com.sweet.sleep.R;

/**
 * Runnable that adjusts a view by type. Type 0 pins the view above soundsMixLayout, and any other
 * type does nothing.
 */
public final class ViewRunnableDispatcher implements Runnable {
    public final int type;
    public final View view;

    public ViewRunnableDispatcher(int type, View view) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The view must sit in a RelativeLayout. The params are set again so the added
                // rule triggers a new layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, R.id.soundsMixLayout);
                view.setLayoutParams(params);
                break;

            default:
                break;
        }
    }
}
