/*
 * Activity base that fills in a shared title bar: initView wires the back button found by id and
 * sets the title from the subclass's string resource, or clears it when getTitleResId returns
 * DEFAULT_TITLE.
 */
package com.torvavel.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import androidx.viewbinding.ViewBinding;

import app.sleep.listeners.SleepClickListener;

import com.sweet.sleep.R;

public abstract class BaseTitleActivity<V extends ViewBinding, M extends ViewModel> extends BaseActivity<V, M> {
    public static final int DEFAULT_TITLE = 0;

    public abstract int getTitleResId();

    /**
     * Subclasses that override initView must call this to keep the title bar set up; it returns
     * early when no binding exists.
     */
    @Override
    public void initView() {
        if (binding == null) {
            return;
        }
        View backButton = binding.getRoot().findViewById(R.id.ivBack);
        if (backButton != null) {
            backButton.setOnClickListener(new SleepClickListener(
                    BaseTitleActivity.this,
                    3
            ));
        }

        if (getTitleResId() == DEFAULT_TITLE) {
            setTitleText("");
        } else {
            setTitleText(getString(getTitleResId()));
        }
    }

    public final void setTitleText(String text) {
        if (binding == null) {
            return;
        }
        View viewById = binding.getRoot().findViewById(R.id.tvTitle);
        if (viewById != null) {
            TextView textView = (TextView) viewById;
            textView.setText(text);
        }
    }
}
