/*
 * Static intro page whose only behavior is a click listener on its continue text. createBinding
 * checks that two text views and the continue text exist, and keeps only the continue text in the
 * binding.
 */
package com.torvavel.sweetsleep.ui.sleep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.sweet.sleep.R;

import app.ui.binding.ConstraintTextBinding;

import app.sleep.listeners.SleepActionClickListener;

import app.util.AppLog;

public class SleepFirstView extends BaseContentView {
    public static final int DEFAULT_VALUE = 0;

    public SleepFirstView(Context context) {
        super(context);
    }

    public SleepFirstView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SleepFirstView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.torvavel.common.base.BaseContentView
    public final ViewBinding createBinding() {
        // Inflated with this view as parent for layout params but not attached; the root is cast
        // to ConstraintLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sleep_first_view, this, false);
        // i names the view being checked, so the thrown exception reports the first missing ID.
        int i = R.id.textView;
        if ((TextView) AppLog.findChildViewById(R.id.textView, view) != null) {
            i = R.id.textView1;
            if ((TextView) AppLog.findChildViewById(R.id.textView1, view) != null) {
                i = R.id.tvContinue;
                TextView continueText = (TextView) AppLog.findChildViewById(R.id.tvContinue, view);
                if (continueText != null) {
                    return new ConstraintTextBinding((ConstraintLayout) view, continueText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * titleText in ConstraintTextBinding is the tvContinue view passed above; taps go to
     * SleepActionClickListener with code 16.
     */
    @Override // com.torvavel.common.base.BaseContentView
    public final void inflateViews() {
        ((ConstraintTextBinding) getBinding()).titleText.setOnClickListener(new SleepActionClickListener(this, 16));
    }

    /**
     * Nothing here reloads data, so the page stays as inflated.
     */
    @Override // com.torvavel.common.base.BaseContentView
    public final void bindViews() {
    }
}
