/*
 * Shows a one-screen guide whose title renders through Html.fromHtml with the app name in a
 * coloured font tag. Tapping either the content area or the tag view closes it, and every close,
 * including those taps, runs the alpha fade pair set in finish.
 */
package com.torvavel.sweetsleep.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sweet.sleep.R;

public class OverlayGuideActivity extends FragmentActivity {
    public static final int DEFAULT_OVERLAY = 0;

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the fade pair replaces the default exit animation for every
        // close.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overlay_allow_activity);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        String format = "Find <font color='" + getResources().getColor(R.color.PrimaryColor_Purple) + "'>"
                + "Sweet" +
                " Sleep</font> \nAnd Turn On The Switch";
        tv_title.setText(Html.fromHtml(format));
        //关闭引导界面
        findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.view_tag).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


}
