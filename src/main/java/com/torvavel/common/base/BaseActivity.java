/*
 * Base for screens built from a view binding and a view model. The final onCreate lays the window
 * out behind transparent system bars and asks the subclass for its binding and view model. It then
 * shows the binding's root and runs handleIntent, initData and initView in that order, so those
 * hooks can use both fields. Afterwards it sets the navigation bar colour from a resource. Only
 * the breath guide screen registers with the event bus, from onCreate to onDestroy, and only the
 * main screen turns the back key into a double-press exit to the home screen.
 */
package com.torvavel.common.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.breath.BreathGuideSecondActivity;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.sweet.sleep.R;

import androidx.core.content.ContextCompat;

import util.EventBusRegistry;
import util.ToastUtils;

public abstract class BaseActivity<V extends ViewBinding, M extends ViewModel> extends AppCompatActivity {
    public V binding;

    public M viewModel;

    /**
     * Time of the last back press on the main screen, in milliseconds; 0 means no press is waiting
     * for a second one.
     */
    public long lastBackPressTime;

    public boolean isBreathGuideScreen() {
        return this instanceof BreathGuideSecondActivity;
    }

    public void handleIntent(Intent intent) {
    }

    public abstract V createBinding();

    public abstract M createViewModel();

    public void initData() {
    }

    public void initView() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBreathGuideScreen()) {
            EventBusRegistry.register(this);
        }
        lastBackPressTime = 0L;
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // Binding and view model must exist before setContentView and the hooks below, which read
        // them; createBinding must not return null or getRoot throws.
        binding = createBinding();
        viewModel = createViewModel();
        setContentView(binding.getRoot());
        handleIntent(getIntent());
        initData();
        initView();

        Window currentWindow = getWindow();

        currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        currentWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Reads the colour through BaseApplication.instance, so the application's onCreate must
        // already have run; the status bar keeps the transparent colour set above.
        currentWindow.setNavigationBarColor(ContextCompat.getColor(BaseApplication.instance, R.color.navigation_bar_color));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBreathGuideScreen()) {
            EventBusRegistry.unregister(this);
        }
    }

    public final <VModel extends ViewModel> VModel obtainViewModel(Class<? extends VModel> modelClass) {
        // The provider is scoped to this activity, so asking twice for one class returns the same
        // stored instance while the activity's view model store lives.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        return viewModelProvider.get(modelClass);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((this instanceof MainActivityNew)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Exits only on a press within 500 ms of the last one. Presses at t and
                // t+300 ms exit; at t+600 ms the toast shows again and the wait restarts.
                if (lastBackPressTime > 0
                        && System.currentTimeMillis() - lastBackPressTime < 500) {
                    lastBackPressTime = 0;
                    // Starting the home launcher sends the app to the background instead of
                    // finishing this activity.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    return true;
                } else {
                    ToastUtils.show(getString(R.string.click_again_to_exit_the_application));
                    lastBackPressTime = System.currentTimeMillis();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
