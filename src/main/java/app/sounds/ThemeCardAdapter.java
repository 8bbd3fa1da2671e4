/*
 * Shows sound scenes as cards in a two-column grid. createBinding inflates a card and checks its
 * required children. bindItem fills a built-in scene from image resources. It fills a custom scene
 * from its saved background file, its colour string and a row of small sound icons over a colour
 * gradient. Each card's click goes to an ActionClickListener built with this adapter, the scene
 * and action 0.
 */
package app.sounds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneMixCountSmallLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.sweet.sleep.R;

import app.util.BackgroundUtils;
import app.sleep.model.SoundsScene;
import app.ui.ActionClickListener;
import app.ui.BaseListAdapter;
import app.ui.binding.SceneMixCountSmallBinding;
import app.ui.binding.SoundsCustomMixCountItemBinding;
import app.ui.binding.SplitLinearBinding;
import app.ui.decoration.SpacingDecoration;
import app.util.AppLog;

import java.util.List;

public final class ThemeCardAdapter extends BaseListAdapter {
    public ThemeCardAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final void prepareViewType() {
    }

    @Override
    public final ViewBinding createBinding(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without attaching, since RecyclerView adds the view itself.
        View root = inflater.inflate(R.layout.adapter_sounds_theme_item_layout, parent, false);
        // missingId always holds the view about to be checked, so the exception names the first
        // required child not found.
        int missingId = R.id.ivBg;
        ShapeableImageView cover = (ShapeableImageView) AppLog.findChildViewById(R.id.ivBg, root);
        if (cover != null) {
            missingId = R.id.ivMask;
            ImageView mask = (ImageView) AppLog.findChildViewById(R.id.ivMask, root);
            if (mask != null) {
                missingId = R.id.mixItemLayout;
                SoundsCustomSceneMixCountSmallLayout sceneLayout = (SoundsCustomSceneMixCountSmallLayout) AppLog.findChildViewById(R.id.mixItemLayout,
                        root);
                if (sceneLayout != null) {
                    missingId = R.id.rlBg;
                    if (AppLog.findChildViewById(R.id.rlBg, root) != null) {
                        ConstraintLayout container = (ConstraintLayout) root;
                        missingId = R.id.tvTitle;
                        TextView title = (TextView) AppLog.findChildViewById(R.id.tvTitle, root);
                        if (title != null) {
                            // The root ConstraintLayout fills two of the binding's slots.
                            return new SceneMixCountSmallBinding(container, cover, mask, sceneLayout, container, title);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // A layout that lacks one of these ids fails here with a NullPointerException naming it,
        // rather than later at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindItem(ViewBinding binding, Object item) {
        SoundsScene data = ((SoundsScene) item);
        // Bindings of any other type are left untouched.
        if (binding instanceof SceneMixCountSmallBinding) {
            SceneMixCountSmallBinding itemBinding = (SceneMixCountSmallBinding) binding;

            ImageView bgMask = itemBinding.icon;
            if (data.isCustomer()) {
                // Custom cards use square 24dp icon cells.
                int itemSize = 0;
                itemSize += AppLog.dpToPx(24f);
                int itemWidth = itemSize;
                int itemHeight = itemSize;
                String colorStr = data.getColorStr();
                // With an empty colour string nothing here sets the cover, mask or mix layout, so
                // they keep what the reused view last showed.
                if (!TextUtils.isEmpty(colorStr)) {
                    Glide.with(context).load(data.getBgResFilePath()).into(itemBinding.cover);

                    SoundsCustomSceneMixCountSmallLayout sceneLayout = itemBinding.sceneLayout;
                    sceneLayout.setVisibility(View.VISIBLE);
                    sceneLayout.setColorStr(colorStr);
                    sceneLayout.setItemConfigBeanList(data.getItemConfigBeanList());
                    sceneLayout.setItemWidth(itemWidth);
                    sceneLayout.setItemHeight(itemHeight);
                    // The panel is cleared before cells are added, so rebinding a reused card does
                    // not stack icons from an earlier scene.
                    if (!TextUtils.isEmpty(sceneLayout.colorStr)) {
                        LinearLayout mixItemPanel = ((SplitLinearBinding) sceneLayout.getBinding()).content;
                        mixItemPanel.removeAllViews();
                        LayoutInflater from = LayoutInflater.from(sceneLayout.getContext());
                        int itemMargin = AppLog.dpToPx(3f);
                        // One inflated cell per item, tinted with the scene colour, showing config
                        // i's icon, sized 24dp square with 3dp on each side.
                        for (int i = 0; i < sceneLayout.itemCount; i++) {
                            SoundsCustomMixCountItemBinding mixItemBinding = SoundsCustomMixCountItemBinding.inflate(from, mixItemPanel);
                            BackgroundUtils.tintBackground(mixItemBinding.container, sceneLayout.getContext(), R.drawable.bg_sounds_custom_color, sceneLayout.colorStr);
                            mixItemBinding.icon.setImageResource(sceneLayout.itemConfigBeans.get(i).getIconResId());
                            LinearLayout.LayoutParams mixItemParams = (LinearLayout.LayoutParams) mixItemBinding.rootView.getLayoutParams();
                            mixItemParams.width = sceneLayout.itemWidth;
                            mixItemParams.height = sceneLayout.itemHeight;
                            mixItemParams.rightMargin = itemMargin;
                            mixItemParams.leftMargin = itemMargin;
                            mixItemBinding.rootView.setLayoutParams(mixItemParams);
                            mixItemPanel.addView(mixItemBinding.rootView);
                        }
                    }

                    // gradient from the scene color fading to transparent
                    int[] colors = new int[3];
                    colors[0] = Color.parseColor(colorStr);
                    // Expects opaque #AARRGGBB colours: #ff3366cc becomes #2F3366CC (faint) and
                    // #003366CC (clear), so the gradient fades from full colour at bottom left to
                    // transparent at top right. A colour without "#FF", such as #3366CC, is left
                    // unchanged and the gradient is flat.
                    colors[1] = Color.parseColor(colorStr.toUpperCase().replaceFirst("#FF", "#2F"));
                    colors[2] = Color.parseColor(colorStr.toUpperCase().replaceFirst("#FF", "#00"));
                    GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
                    bgDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.bg_sounds_theme_card_corner));
                    bgMask.setImageDrawable(bgDrawable);
                }
            } else {
                // Built-in scenes use packaged images and hide the custom mix row, which a reused
                // custom card may have shown.
                bgMask.setImageResource(data.getBgMaskResId());
                itemBinding.cover.setImageResource(data.getBgResId());
                itemBinding.sceneLayout.setVisibility(View.GONE);
            }

            itemBinding.title.setText(data.getName());

            itemBinding.rootView.setTag(R.id.id_tag_data, data);
            itemBinding.container.setOnClickListener(new ActionClickListener(this, data, 0));
        }
    }

    public final void setupRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        // Fixed size tells RecyclerView that adapter changes do not resize the list itself, and
        // with nested scrolling off an enclosing scroll view does the scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Adds spacing only when none is present, so calling this again on the same list does not
        // stack extra gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(AppLog.dpToPx(12f), AppLog.dpToPx(16f)));
        }

        recyclerView.setAdapter(this);
    }
}
