/*
 * Wraps an llContent container for mix-count items, inflated from
 * sounds_custom_scene_mix_count_layout and bound through DualLinearBinding. inflateViews only
 * creates an empty items list. The config-list and color setters store their values without
 * changing any view.
 */
package com.torvavel.sweetsleep.sounds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torvavel.common.base.BaseContentView;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.sweet.sleep.R;

import app.ui.binding.DualLinearBinding;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class SoundsCustomSceneMixCountLayout extends BaseContentView {

    public List<SoundsSceneItemConfigBean> itemConfigBeans;
    public String colorStr;

    /**
     * A raw list that is null until inflateViews creates it.
     */
    public ArrayList items;

    public SoundsCustomSceneMixCountLayout(Context context) {
        super(context);
    }

    public SoundsCustomSceneMixCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundsCustomSceneMixCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateViews() {
        items = new ArrayList<>();
    }

    @Override
    public final void bindViews() {

    }

    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.sounds_custom_scene_mix_count_layout, this, false);
        LinearLayout llContent = (LinearLayout) AppLog.findChild(R.id.llContent, view);
        // llContent is the only required child. If it is missing, the exception names its
        // resource.
        if (llContent == null) {
            String resourceName = view.getResources().getResourceName(R.id.llContent);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DualLinearBinding((LinearLayout) view, llContent);
    }

    public void setColorStr(String str) {
        colorStr = str;
    }

    public void setItemConfigBeanList(List<SoundsSceneItemConfigBean> beans) {
        // The list is kept by reference, so later changes the caller makes to it show up here.
        itemConfigBeans = beans;
    }
}
