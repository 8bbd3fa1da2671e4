/*
 * Shows the breath exercises as a paged card carousel with a dot indicator and keeps the shared
 * breath selection in step with the visible page. inflateViews loads the exercise list and the
 * selection object from BreathManager, and bindViews builds the pager from that list, so
 * inflateViews must run first. Swiping to a page writes that exercise into the selection and posts
 * a BreathModeChooseEvent, while afterInit moves the pager to the exercise already selected.
 * ModeAdapter fills each card with a title, up to three description lines and a background, and
 * gives it the listener from setClickListener.
 */
package com.torvavel.sweetsleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.common.widget.PointIndicatorLayout;
import com.torvavel.common.widget.layout.CornersRelativeLayoutLayout;
import com.torvavel.sweetsleep.event.BreathModeChooseEvent;
import com.sweet.sleep.R;

import app.sleep.model.BreathSettings;
import app.sleep.model.BreathExercise;

import app.ui.binding.IndicatorPagerLinearBinding;
import databinding.BreathModeItemBinding;

import app.ui.BaseEvent;
import app.ui.BaseListAdapter;

import app.sounds.GlobalLayoutDispatcher;

import breath.BreathManager;

import app.util.AppLog;

import ui.PageScaleTransformer;

import util.EventBusRegistry;

import java.util.ArrayList;

@Deprecated
public class BreathModeChooseLayout extends BaseContentView {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Page order of the pager; positions the pager reports are used as indexes into this list.
     */
    public ArrayList<BreathExercise> modes;
    /**
     * The same object BreathManager holds as state, so writing its exercise field changes the
     * shared selection.
     */
    public BreathSettings selection;
    /**
     * Starts at 0 to match the pager's first page, which is why setCurrentIndex(0) on first use
     * does nothing.
     */
    public int currentIndex = DEFAULT_INDEX;

    public BreathModeChooseLayout(Context context) {
        super(context);
    }

    @Override
    public final ViewBinding createBinding() {
        // Same lookup pattern: id follows the view being checked, so the exception names the first
        // missing one.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.breath_mode_choose_layout, this, false);
        int id = R.id.pointIndicatorLayout;
        PointIndicatorLayout pointIndicator = (PointIndicatorLayout) AppLog.findChildViewById(R.id.pointIndicatorLayout, view);
        if (pointIndicator != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) AppLog.findChildViewById(R.id.viewPager, view);
            if (viewPager != null) {
                return new IndicatorPagerLinearBinding((LinearLayout) view, pointIndicator, viewPager);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindViews() {
        ((IndicatorPagerLinearBinding) getBinding()).viewPager.setAdapter(new ModeAdapter(modes, getContext()));

        ((IndicatorPagerLinearBinding) getBinding()).viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Also runs when setCurrentIndex moves the pager, so a programmatic selection
                // posts the same event as a swipe.
                PointIndicatorLayout indicator = ((IndicatorPagerLinearBinding) getBinding()).pointIndicator;
                indicator.setCurrentIndex(position);
                indicator.afterInit();
                BreathExercise newItem = modes.get(position);
                selection.exercise = newItem;
                BaseEvent event = new BreathModeChooseEvent();
                event.payload = newItem;
                event.post();
            }
        });
        EventBusRegistry.register(((IndicatorPagerLinearBinding) getBinding()).viewPager, new GlobalLayoutDispatcher(this, 2));
        CompositePageTransformer composite = new CompositePageTransformer();
        // Pages get a 12 dp margin and then a scale; CompositePageTransformer applies them in the
        // order added.
        composite.addTransformer(new MarginPageTransformer(AppLog.dpToPx(12.0F)));
        composite.addTransformer(new PageScaleTransformer());
        ((IndicatorPagerLinearBinding) getBinding()).viewPager.setPageTransformer(composite);
        ((IndicatorPagerLinearBinding) getBinding()).viewPager.setNestedScrollingEnabled(false);
        ((IndicatorPagerLinearBinding) getBinding()).viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public final void inflateViews() {
        modes = BreathManager.getInstance().getModes();
        selection = BreathManager.getInstance().state;
    }

    @Override
    public final void afterInit() {
        // Covers afterInit running while the field is still null.
        if (null == selection) {
            selection = BreathManager.getInstance().state;
        }
        selectMode(selection.exercise);
    }

    public final void selectMode(BreathExercise exercise) {
        // A null exercise or list falls back to the first page, and a goal with no match leaves
        // the page as it is. Goals are compared by identity with ==. For example, goals A, B, C
        // and an exercise with goal C give index 2 and an animated move to the third card.
        if (null == exercise || null == modes) {
            setCurrentIndex(DEFAULT_INDEX);
            return;
        }
        for (int i = 0; i < modes.size(); i++){
            if ((modes.get(i)).goal == exercise.goal) {
                setCurrentIndex(i);
                return;
            }
        }
    }

    private void setCurrentIndex(int currentIndex) {
        // An equal index returns early, skipping indicator redraws and pager moves; because
        // currentIndex starts at 0, selecting the first exercise at startup leaves pager and
        // indicator untouched.
        if (this.currentIndex == currentIndex) {
            return;
        }
        this.currentIndex = currentIndex;
        ((IndicatorPagerLinearBinding) getBinding()).pointIndicator.setCurrentIndex(currentIndex);
        ((IndicatorPagerLinearBinding) getBinding()).pointIndicator.afterInit();
        ((IndicatorPagerLinearBinding) getBinding()).viewPager.setCurrentItem(currentIndex, true);
    }

    public View.OnClickListener clickListener;

    /**
     * Read when each card is bound, so a listener set later reaches only cards bound after that.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BreathModeChooseLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public BreathModeChooseLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    public final class ModeAdapter extends BaseListAdapter {
        public ModeAdapter(ArrayList data, Context context) {
            super(context, data);
        }

        @Override
        public final ViewBinding createBinding(ViewGroup group, LayoutInflater inflater) {
            // Same lookup pattern, checking the four text views in order.
            View view = inflater.inflate(R.layout.breath_mode_choose_item, group, false);
            int id = R.id.tvBreathModeDes0;
            TextView tvBreathModeDes0 = (TextView) AppLog.findChildViewById(R.id.tvBreathModeDes0, view);
            if (tvBreathModeDes0 != null) {
                id = R.id.tvBreathModeDes1;
                TextView tvBreathModeDes1 = (TextView) AppLog.findChildViewById(R.id.tvBreathModeDes1, view);
                if (tvBreathModeDes1 != null) {
                    id = R.id.tvBreathModeDes2;
                    TextView tvBreathModeDes2 = (TextView) AppLog.findChildViewById(R.id.tvBreathModeDes2, view);
                    if (tvBreathModeDes2 != null) {
                        id = R.id.tvBreathModeName;
                        TextView tvBreathModeName = (TextView) AppLog.findChildViewById(R.id.tvBreathModeName, view);
                        if (tvBreathModeName != null) {
                            return new BreathModeItemBinding((CornersRelativeLayoutLayout) view, tvBreathModeDes0,
                                    tvBreathModeDes1, tvBreathModeDes2, tvBreathModeName);
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final void prepareViewType() {

        }

        @Override
        public final void bindItem(ViewBinding binding, Object data) {
            BreathExercise item = (BreathExercise) data;
            // Bindings of another type are skipped; everything below assumes
            // BreathModeItemBinding.
            if (binding instanceof BreathModeItemBinding) {
                BreathModeItemBinding itemBinding = (BreathModeItemBinding) binding;
                itemBinding.root.setOnClickListener(clickListener);
                // The title is the breath_page_title string with the goal's name as its format
                // argument.
                String modelName = BreathModeChooseLayout.this.getContext().getString(R.string.breath_page_title, item.goal.getName());
                itemBinding.tvBreathModeName.setText(modelName);
                String desStr = item.description;
                // The description is split on commas. "a,b,c,d" shows a, b and c. "a,b" shows a
                // and b and hides the third line. Text with no comma leaves the first two lines
                // as the whole text and a blank.
                String[] des = desStr.split(",");
                // Reset before branching so only the three-part case shows the third line;
                // INVISIBLE keeps its space, so the card layout does not shift.
                itemBinding.tvBreathModeDes2.setVisibility(View.INVISIBLE);
                if (des.length >= 3) {
                    itemBinding.tvBreathModeDes2.setVisibility(View.VISIBLE);
                    itemBinding.tvBreathModeDes0.setText(des[0]);
                    itemBinding.tvBreathModeDes1.setText(des[1]);
                    itemBinding.tvBreathModeDes2.setText(des[2]);
                } else if (des.length == 2) {
                    itemBinding.tvBreathModeDes0.setText(des[0]);
                    itemBinding.tvBreathModeDes1.setText(des[1]);
                } else {
                    itemBinding.tvBreathModeDes0.setText(des[0]);
                    itemBinding.tvBreathModeDes1.setText("");
                }
                // cardBackgroundRes is used here as a drawable resource ID.
                itemBinding.root.setBackgroundResource(item.cardBackgroundRes);
            }
        }
    }
}
