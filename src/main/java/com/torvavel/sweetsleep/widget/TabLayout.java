/*
 * Builds a row of three tabs from TabItem data, inflating one item layout per tab and storing its
 * binding on the item. Each tab's click goes to a DialogClickListener given this view and that
 * item. updateTabs redraws every tab from its playing and selected flags, showing a looping Lottie
 * animation for playing tabs and a static selected or unselected icon otherwise. setPosition and
 * setPlayingAnima change those flags and then redraw, and both need bindViews to have filled the
 * list first.
 */
package com.torvavel.sweetsleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.common.base.BaseContentView;
import com.sweet.sleep.R;

import app.ui.binding.SplitLinearPanelBinding;

import app.dialog.DialogClickListener;

import holder.TabLayoutItemBinding;

import tabs.TabItem;

import app.util.AppLog;

import java.util.ArrayList;

public class TabLayout extends BaseContentView {
    public static final int DEFAULT_INDEX;
    /**
     * Null until bindViews runs, so updateTabs, setPosition and setPlayingAnima fail if called
     * earlier.
     */
    public ArrayList<TabItem> tabs;

    static {
        DEFAULT_INDEX = 0;
    }

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public TabLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; the null check turns a missing root into an explicit error.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout content = (LinearLayout) view;
        // The same LinearLayout serves as both root and content of the binding.
        return new SplitLinearPanelBinding(content, content);
    }

    @Override
    public final void inflateViews() {

    }

    @Override
    public final void bindViews() {
        tabs = new ArrayList<>();
        TabItem item1 = new TabItem();
        item1.selectedIcon = R.mipmap.ic_tab_selected_sounds;
        item1.unselectedIcon = R.mipmap.ic_tab_unselected_sounds;
        item1.animationFile = "lottie_ic_sounds.json";
        // Positions 0, 1 and 2 match list order, and setPosition and setPlayingAnima compare
        // against this field, not the list index.
        item1.position = 0;
        item1.title = getResources().getString(R.string.tab_title_1);
        tabs.add(item1);

        TabItem item2 = new TabItem();
        item2.selectedIcon = R.mipmap.ic_tab_selected_sleep;
        item2.unselectedIcon = R.mipmap.ic_tab_unselected_sleep;
        item2.animationFile = "lottie_ic_sleep.json";
        item2.position = 1;
        item2.title = getResources().getString(R.string.tab_title_2);
        tabs.add(item2);

        TabItem item3 = new TabItem();
        item3.selectedIcon = R.mipmap.ic_tab_selected_breath;
        item3.unselectedIcon = R.mipmap.ic_tab_unselected_breath;
        item3.animationFile = "";
        item3.position = 2;
        item3.title = getResources().getString(R.string.tab_title_3);
        tabs.add(item3);

        ((SplitLinearPanelBinding) getBinding()).content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (TabItem item : tabs) {
            // Inflated against content for layout params but not attached; addView attaches it
            // once its children are checked.
            View view = inflater.inflate(R.layout.tab_layout_item, ((SplitLinearPanelBinding) getBinding()).content, false);
            // Tracks the ID being checked so the error below names the first missing child of this
            // item.
            int missingId = R.id.ivImageView;
            ImageView ivImageView = (ImageView) AppLog.findChildViewById(R.id.ivImageView, view);
            if (ivImageView != null) {
                missingId = R.id.lottieView;
                LottieAnimationView lottieView = (LottieAnimationView) AppLog.findChildViewById(R.id.lottieView, view);
                if (lottieView != null) {
                    missingId = R.id.tvTitle;
                    TextView tvTitle = (TextView) AppLog.findChildViewById(R.id.tvTitle, view);
                    if (tvTitle != null) {
                        TabLayoutItemBinding b = new TabLayoutItemBinding((LinearLayout) view, ivImageView, lottieView, tvTitle, 3);
                        // Stored on the item so updateTabs can reach this tab's views later.
                        item.binding = b;
                        ((TextView) b.tvTitle).setText(item.title);
                        b.getRootLayout().setOnClickListener(new DialogClickListener(this, item, 2));
                        ((SplitLinearPanelBinding) getBinding()).content.addView(b.getRootLayout());
                        // Skips the error below once the tab is attached.
                        continue;
                    }
                }
            }
            // A required child view is missing from the inflated item layout
            String resourceName = view.getResources().getResourceName(missingId);
            // For example, an item layout without tvTitle leaves missingId at R.id.tvTitle, and
            // the loop stops with that name.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Draws every tab from its current flags once all three are attached.
        updateTabs();
    }

    public void setTabChangeListener(TabChangeListener listener) {
    }

    public final void updateTabs() {
        for (TabItem item : tabs) {
            TabLayoutItemBinding binding = item.binding;
            // Playing tabs hide the static icon and run the animation, full opacity when selected
            // and 0.6 otherwise.
            if (item.playing) {
                ((ImageView) binding.ivImageView).setVisibility(GONE);
                ((LottieAnimationView) binding.lottieView).setVisibility(VISIBLE);
                ((LottieAnimationView) binding.lottieView).setAnimation(item.animationFile);
                ((LottieAnimationView) binding.lottieView).playAnimation();
                if (item.selected) {
                    ((LottieAnimationView) binding.lottieView).setAlpha(1f);
                } else {
                    ((LottieAnimationView) binding.lottieView).setAlpha(.6f);
                }
            } else {
                ((ImageView) binding.ivImageView).setVisibility(VISIBLE);
                ((LottieAnimationView) binding.lottieView).setVisibility(GONE);
                ((LottieAnimationView) binding.lottieView).cancelAnimation();
                if (item.selected) {
                    ((ImageView) binding.ivImageView).setImageResource(item.selectedIcon);
                } else {
                    ((ImageView) binding.ivImageView).setImageResource(item.unselectedIcon);
                }
            }
        }
    }

    /**
     * Only sets playing on the matching tab and never clears others, so setPlayingAnima(1) then
     * setPlayingAnima(0) leaves tabs 0 and 1 both animating.
     */
    public void setPlayingAnima(int position) {
        for (TabItem item : tabs) {
            if (position == item.position) {
                item.playing = true;
            }
        }
        updateTabs();
    }

    /**
     * Marks exactly the tab whose position matches as selected; a position with no tab, such as 5,
     * leaves all tabs unselected.
     */
    public void setPosition(int position) {
        for (TabItem item : tabs) {
            item.selected = position == item.position;
        }
        updateTabs();
    }

    public interface TabChangeListener {
    }
}
