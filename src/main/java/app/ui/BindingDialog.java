/*
 * Base for dialogs that slide up from the bottom of the screen. onCreate gets the subclass's
 * binding, sets it as the content, and styles the window with a bottom gravity, a push animation,
 * a transparent background and a 0.6 dim. The window is as wide as the screen, and getHeightRatio
 * sets its height as a fraction of the screen height. onDialogReady runs last, as the subclass
 * hook. A ratio of exactly 1 also makes onAttachedToWindow set both dimensions to MATCH_PARENT.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.sweet.sleep.R;

public abstract class BindingDialog<Binding extends ViewBinding> extends Dialog {
    /**
     * Null until onCreate runs.
     */
    public Binding binding;

    public BindingDialog(Context context) {
        super(context, R.style.Dialog_Transparent);

    }

    /**
     * Hiding dismisses the dialog instead of only making it invisible.
     */
    public void hide() {
        this.dismiss();
    }

    public void onDialogReady() {

    }


    public abstract Binding createBinding();

    /**
     * A value of 0 leaves the height alone; a value above 0 is used as a fraction of the screen
     * height.
     */
    public float getHeightRatio() {
        return 0;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null && getHeightRatio() == 1f) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any content is set, so the subclass must build its binding without relying
        // on the window layout.
        binding = createBinding();
        // Must come before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Anim_PushBottom);
            window.setGravity(Gravity.BOTTOM);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.6f);

            this.setContentView(binding.getRoot());
            //获取窗口属性对象
            WindowManager.LayoutParams params = window.getAttributes();
            WindowManager CWM = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            //获取窗口指标
            DisplayMetrics dm = new DisplayMetrics();
            //给指标赋值
            CWM.getDefaultDisplay().getMetrics(dm);

            //设置宽
            int rate = 1;
            // With rate 1, a screen 1080 px wide gives a width of 1080.
            params.width = (int) (rate * (float) dm.widthPixels);

            if (getHeightRatio() > 0) {
                WindowManager CWM1 = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
                //获取窗口指标
                DisplayMetrics dm1 = new DisplayMetrics();
                //给指标赋值
                CWM1.getDefaultDisplay().getMetrics(dm1);
                // For example, a ratio of 0.5 on a screen 2340 px tall gives a height of 1170.
                params.height = (int) (getHeightRatio() * (float) dm1.heightPixels);
            }
        }

        // Runs even when there is no window, after all setup above.
        onDialogReady();
    }
}
