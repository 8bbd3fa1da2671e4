/*
 * Adds a 16 dp gap above every list item, including the first, and no other offset;
 * BreathGuideSecondActivity uses it for its mode list.
 */
package com.torvavel.sweetsleep.breath;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLog;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, AppLog.dp2px(16f), 0, 0);
    }
}
