package ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Mode pager pages: the centred page is full height, its neighbours shrink to 85% one page away.
 */
public final class PageScaleTransformer implements ViewPager2.PageTransformer {
    @Override
    public final void transformPage(View page, float position) {
        page.setScaleY(1.0F - 0.15F * Math.min(1.0F, Math.abs(position)));
    }
}
