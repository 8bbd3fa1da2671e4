package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: half the horizontal gap on each side of an item and the vertical gap below it.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;

    public SpacingDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal / 2, 0, horizontal / 2, vertical);
    }
}
