/*
 * Base fragment that logs each lifecycle step with the subclass's simple name. Subclass hooks run
 * at fixed points: initData in onAttach, then createBinding and initViews in onCreateView.
 * onAttach also obtains an EmptyViewModel from a provider scoped to this fragment. The binding
 * exists only between onCreateView and onDestroyView.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import app.util.AppLog;
import app.sleep.ui.EmptyViewModel;

public abstract class BindingFragment<V extends ViewBinding, M extends ViewModel> extends Fragment {
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    public V binding;
    /**
     * Reset to false for each new view and set true at the next onResume.
     */
    public boolean loaded;


    public final void logLifecycle(String method) {
        AppLog.log("Fragment LifeCycle:%s,%s", getClass().getSimpleName(), method);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach");

        ViewModelProvider mProvider = new ViewModelProvider(this);

        // Runs before any view exists, so initData must not touch binding.
        initData();

        mProvider.get(EmptyViewModel.class);

    }

    public abstract void initData();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView");
        loaded = false;
        binding = createBinding();
        // initViews runs after binding is assigned, so it can use the binding.
        initViews();
        return binding.getRoot();
    }

    public abstract V createBinding();

    public abstract void initViews();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView");

        // Dropped so the fragment does not hold the destroyed view tree.
        binding = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        logLifecycle("onDetach");
    }

    @Override
    public final void onResume() {
        super.onResume();
        logLifecycle("onResume");

        if (!loaded) {
            loaded = true;
        }
    }
}
