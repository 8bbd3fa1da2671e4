/*
 * Shows a list of color swatches and lets the user pick one for a custom scene. Each row shows a
 * selected mark and uses a "selected" or "unselected" background tinted with the swatch's color.
 * The chosen swatch is held in `selectedColor`, and binding the matching row calls `selectColor`.
 * When a listener is set, `selectColor` also writes the color into the edit activity and repaints
 * the scene preview's back and front layers. The preview refresh ends with a callback that runs
 * after the next layout pass.
 */
package com.torvavel.sweetsleep.sounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.sleep.listeners.SleepClickListener;
import app.sounds.GlobalLayoutDispatcher;
import app.sounds.ColorSwatch;
import app.ui.BaseListAdapter;
import app.ui.binding.RelativeImageBinding;
import app.ui.binding.SceneEditBinding;
import app.ui.binding.SoundsCustomSceneLayoutBinding;

import androidx.viewbinding.ViewBinding;

import com.sweet.sleep.R;

import app.util.AppLog;

import app.util.BackgroundUtils;

import util.EventBusRegistry;

import java.util.List;

public final class SoundsColorAdapter extends BaseListAdapter {
    /**
     * Matched by reference in `bindItem`, and set only by `selectColor`, so a swatch with equal
     * fields but a different instance is shown as unselected.
     */
    public ColorSwatch selectedColor;
    /**
     * `selectColor` casts this to `SoundsCustomSceneAddEdit2Activity`, so that activity is the
     * only implementation the cast accepts. While it is null, a selection is recorded but no
     * preview is updated.
     */
    public OnColorSelectedListener listener;

    public SoundsColorAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public ViewBinding createBinding(ViewGroup parent, LayoutInflater inflater) {
        // The row is inflated without attaching it, because the list attaches each row itself.
        View view = inflater.inflate(R.layout.sounds_scene_color_item, parent, false);
        ImageView imageView = (ImageView) AppLog.findView(R.id.ivSelected, view);
        if (imageView != null) {
            RelativeLayout container = (RelativeLayout) view;
            // The root `RelativeLayout` is passed both as the binding's root and as its clickable,
            // tinted container.
            return new RelativeImageBinding(container, imageView, container);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ivSelected)));
        }
    }

    @Override
    public void prepareViewType() {

    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object data) {
        ColorSwatch colorSwatch = (ColorSwatch) data;
        if (viewBinding instanceof RelativeImageBinding) {
            RelativeImageBinding binding = (RelativeImageBinding) viewBinding;
            // A click listener is attached on every bind, and the swatch is stored under
            // `id_tag_data`, so the row carries the data it was last bound with.
            binding.container.setOnClickListener(new SleepClickListener(this, 13));
            binding.container.setTag(R.id.id_tag_data, colorSwatch);
            String colorStr = colorSwatch.title;
            // The swatch is compared with ==, not equals. ViewBinding the selected row also calls
            // selectColor, so the preview is reapplied every time that row binds.
            if (selectedColor != null && selectedColor == colorSwatch) {
                binding.icon.setVisibility(View.VISIBLE);
                BackgroundUtils.setTintedBackground(binding.container, context, R.drawable.bg_sounds_scene_color_selected, colorStr);
                // Binding the selected row calls `selectColor` again, so a rebind can change the
                // activity's chosen color.
                selectColor(colorSwatch);
            } else {
                binding.icon.setVisibility(View.GONE);
                BackgroundUtils.setTintedBackground(binding.container, context, R.drawable.bg_sounds_scene_color_unselected, colorStr);
            }
        }
    }

    public interface OnColorSelectedListener {
    }

    public void selectColor(ColorSwatch colorSwatch) {
        selectedColor = colorSwatch;
        if (listener != null) {
            SoundsCustomSceneAddEdit2Activity activity = (SoundsCustomSceneAddEdit2Activity) listener;
            String colorStr = colorSwatch.title;
            activity.selectedColorName = colorStr;
            SceneEditBinding sceneEditBinding = ((SceneEditBinding) activity.binding);
            // The layout's `colorStr` read below is what both layer tints are built from.
            sceneEditBinding.sceneLayout.setColorStr(colorStr);
            SoundsCustomSceneLayout layout = sceneEditBinding.sceneLayout;
            SoundsCustomSceneLayoutBinding binding = (SoundsCustomSceneLayoutBinding) layout.getBinding();
            Context context1 = layout.getContext();
            String color = layout.colorStr;
            BackgroundUtils.setTintedBackground(binding.backLayer, context1, R.drawable.bg_sounds_custom_scene_back, color);
            SoundsCustomSceneLayoutBinding binding2 = (SoundsCustomSceneLayoutBinding) layout.getBinding();
            Context context2 = layout.getContext();
            // The color is uppercased first so that a lowercase prefix also matches. For example,
            // "#ff3366cc" becomes "#FF3366CC" and then "#8F3366CC", dropping the front layer's
            // alpha from FF to 8F. A color with other alpha is left unchanged.
            String replaceFirst = layout.colorStr.toUpperCase().replaceFirst("#FF", "#8F");
            BackgroundUtils.setTintedBackground(binding2.frontLayer, context2, R.drawable.bg_sounds_custom_scene_front, replaceFirst);
            // Runs the dispatcher once the scene layout has been laid out with its new colors.
            EventBusRegistry.doOnLayout(sceneEditBinding.sceneLayout, new GlobalLayoutDispatcher(activity, 1));
        }

    }
}
