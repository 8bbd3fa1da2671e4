/*
 * Shows one mix-count item: a colored container with an icon. The binding comes from
 * SoundsCustomMixCountItemBinding.inflate with this as parent, and inflateViews and bindViews do
 * nothing. Callers set the color and icon after the binding exists.
 */
package com.torvavel.sweetsleep.sounds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.torvavel.common.base.BaseContentView;
import com.sweet.sleep.R;

import app.ui.binding.SoundsCustomMixCountItemBinding;

import androidx.viewbinding.ViewBinding;

import app.util.BackgroundUtils;

public class SoundsCustomMixCountItemLayout extends BaseContentView {

    public SoundsCustomMixCountItemLayout(Context context) {
        super(context);
    }

    public SoundsCustomMixCountItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundsCustomMixCountItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateViews() {

    }

    @Override
    public final void bindViews() {

    }

    @Override
    public final ViewBinding createBinding() {
        return SoundsCustomMixCountItemBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * The color string is handed to BackgroundUtils together with the bg_sounds_custom_color
     * drawable, and applied to the container.
     */
    public void setColorStr(String colorStr) {
        BackgroundUtils.setColorBackground(
                ((SoundsCustomMixCountItemBinding) getBinding()).container, getContext(), R.drawable.bg_sounds_custom_color, colorStr
        );
    }

    /**
     * resId is a drawable resource id, set directly on the icon view.
     */
    public void setImage(int resId) {
        ((SoundsCustomMixCountItemBinding) getBinding()).icon.setImageResource(resId);
    }
}
