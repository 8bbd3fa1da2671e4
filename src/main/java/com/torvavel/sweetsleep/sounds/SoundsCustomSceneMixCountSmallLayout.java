/*
 * A smaller variant of the mix-count layout, inflated from
 * sounds_custom_scene_mix_count_layout_small and bound through SplitLinearBinding. It stores a
 * config list with its size, a color string and an item width and height. It does no view work of
 * its own: inflateViews and bindViews are empty.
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

import app.ui.binding.SplitLinearBinding;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

import java.util.List;

public class SoundsCustomSceneMixCountSmallLayout extends BaseContentView {

    public List<SoundsSceneItemConfigBean> itemConfigBeans;
    public String colorStr;
    /**
     * Fixed when setItemConfigBeanList runs: 0 for a null list, otherwise that list's size at that
     * moment. It does not follow later additions to the list.
     */
    public int itemCount;
    /**
     * Width and height are stored exactly as given; no unit conversion happens here.
     */
    public int itemWidth;
    public int itemHeight;

    public SoundsCustomSceneMixCountSmallLayout(Context context) {
        super(context);
    }

    public SoundsCustomSceneMixCountSmallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundsCustomSceneMixCountSmallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.sounds_custom_scene_mix_count_layout_small, this, false);
        LinearLayout llContent = (LinearLayout) AppLog.findChild(R.id.llContent, view);
        // llContent is required. If it is missing, the exception names its resource.
        if (llContent == null) {
            String resourceName = view.getResources().getResourceName(R.id.llContent);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new SplitLinearBinding((LinearLayout) view, llContent);
    }

    public void setColorStr(String str) {
        colorStr = str;
    }

    public void setItemConfigBeanList(List<SoundsSceneItemConfigBean> beans) {
        itemConfigBeans = beans;
        itemCount = beans == null ? 0 : beans.size();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
