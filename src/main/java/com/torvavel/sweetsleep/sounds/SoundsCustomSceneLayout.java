/*
 * Shows the scene preview card, inflated from sounds_custom_scene_layout with a mix-count child, a
 * background container and a foreground view. Step two hands it a scene model through
 * setSoundsSceneBean. Both setters only store their value in a field and leave the views as they
 * are. inflateViews, afterInit and bindViews do no work.
 */
package com.torvavel.sweetsleep.sounds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvavel.common.base.BaseContentView;
import com.sweet.sleep.R;

import app.sleep.model.SoundsScene;

import app.ui.binding.SoundsCustomSceneLayoutBinding;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

public class SoundsCustomSceneLayout extends BaseContentView {

    public SoundsScene sceneBean;
    public String colorStr;

    public SoundsCustomSceneLayout(Context context) {
        super(context);
    }

    public SoundsCustomSceneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundsCustomSceneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateViews() {

    }

    @Override
    public final void afterInit() {
    }

    @Override
    public final void bindViews() {
    }

    public void setColorStr(String str) {
        colorStr = str;
    }

    public void setSoundsSceneBean(SoundsScene bean) {
        sceneBean = bean;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated against this for layout params without attaching. The root is cast to
        // RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sounds_custom_scene_layout, this, false);
        // id tracks the child checked last, so the exception names the first missing one among
        // mixItemLayout, rlBg and vForeground.
        int id = R.id.mixItemLayout;
        SoundsCustomSceneMixCountLayout mixItemLayout =
                (SoundsCustomSceneMixCountLayout) AppLog.findChild(R.id.mixItemLayout, view);
        if (mixItemLayout != null) {
            id = R.id.rlBg;
            RelativeLayout rlBg = (RelativeLayout) AppLog.findChild(R.id.rlBg, view);
            if (rlBg != null) {
                id = R.id.vForeground;
                View vForeground = AppLog.findChild(R.id.vForeground, view);
                if (vForeground != null) {
                    return new SoundsCustomSceneLayoutBinding((RelativeLayout) view, mixItemLayout, rlBg, vForeground);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
