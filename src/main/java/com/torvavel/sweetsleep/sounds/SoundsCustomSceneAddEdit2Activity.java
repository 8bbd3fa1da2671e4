/*
 * Runs the second step of a custom scene: a name field, a preview card and a horizontal color
 * list. initView loads the record named by "recordId" on a background executor, this time with the
 * false flag. The record arrives as GetSoundsSceneItemConfigEvent on the main thread. That handler
 * gives the preview a mix model and builds one ColorSwatch per palette color. It then either
 * restores the saved name and color or preselects the first color. A text watcher keeps the submit
 * button background and the character count in step with the name field.
 */
package com.torvavel.sweetsleep.sounds;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.event.GetSoundsSceneItemConfigEvent;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sweet.sleep.R;

import app.sleep.listeners.SleepActionClickListener;
import app.sleep.listeners.SleepClickListener;

import app.ui.binding.SceneEditBinding;

import app.sounds.LoadSceneRecordTask;
import app.sounds.SceneLiveDataObserver;
import app.sounds.SoundsCatalog;
import app.sounds.ColorSwatch;
import app.sounds.ThemeColorPalette;
import app.sounds.ToggleViewModel;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

import executor.BackgroundExecutor;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundsCustomSceneAddEdit2Activity extends BaseActivity implements SoundsColorAdapter.OnColorSelectedListener {

    public static final int DEFAULT_ID = 0;

    public ArrayList<ColorSwatch> colorItems;
    public SoundsColorAdapter adapter;
    public SoundsSceneCustomRecordBean sceneBean;
    /**
     * Set here only when a finished record is restored. Otherwise the selection lives in the
     * adapter.
     */
    public String selectedColorName;

    @Override
    public final boolean isBreathGuideScreen() {
        return true;
    }

    @Override
    public final void initView() {
        // This is -1 when the extra is missing.
        int recordId = getIntent().getIntExtra("recordId", -1);
        SoundsCatalog catalog = SoundsCatalog.getInstance();
        BackgroundExecutor.instance.execute(new LoadSceneRecordTask(catalog, recordId, false));
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(ToggleViewModel.class);
    }

    @Override
    public final void initData() {

        ((SceneEditBinding) binding).ivBack.setOnClickListener(new SleepActionClickListener(this, 12));

        ((SceneEditBinding) binding).etName.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public final void afterTextChanged(Editable s) {
                SoundsCustomSceneAddEdit2Activity activity = SoundsCustomSceneAddEdit2Activity.this;
                // Any non-empty text counts, including spaces only. The watcher changes only the
                // button background: purple with a name, gray without.
                boolean hasName = ((SceneEditBinding) activity.binding).etName.getText().toString().length() > 0;
                if (hasName) {
                    ((SceneEditBinding) activity.binding).tvSubmit.setBackgroundResource(R.drawable.bg_btn_submit_purple2);
                } else {
                    ((SceneEditBinding) activity.binding).tvSubmit.setBackgroundResource(R.drawable.bg_btn_submit_gray2);
                }

                // The count text gets the current length and the limit resource. For example, 5
                // characters shows 5 against that limit. The limit is only displayed here, not
                // enforced.
                SceneEditBinding sceneBinding = (SceneEditBinding) activity.binding;
                sceneBinding.tvNameCounts.setText(activity.getString(
                    R.string.sounds_custom_scene_name_counts,
                    Integer.valueOf(sceneBinding.etName.getText().toString().length()),
                    Integer.valueOf(activity.getResources().getInteger(R.integer.sounds_custom_scene_name_length))
                ));
            }
        });

        ((SceneEditBinding) binding).tvSubmit.setOnClickListener(new SleepClickListener(this, 12));

        ((ToggleViewModel) viewModel).toggle.observe(this, new SceneLiveDataObserver(this, 1));
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; the root is cast to LinearLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.sounds_custom_scene_add_edit_2_activity, null, false);
        // id tracks the child checked last, so the exception names the first one that is missing.
        int id = R.id.etName;
        EditText etName = (EditText) AppLog.findChild(R.id.etName, view);
        if (etName != null) {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) AppLog.findChild(R.id.ivBack, view);
            if (ivBack != null) {
                id = R.id.pbLoading;
                CircularProgressIndicator pbLoading = (CircularProgressIndicator) AppLog.findChild(R.id.pbLoading, view);
                if (pbLoading != null) {
                    id = R.id.recycleView;
                    RecyclerView recycleView = (RecyclerView) AppLog.findChild(R.id.recycleView, view);
                    if (recycleView != null) {
                        id = R.id.soundCustomLayout;
                        SoundsCustomSceneLayout soundCustomLayout =
                                (SoundsCustomSceneLayout) AppLog.findChild(R.id.soundCustomLayout, view);
                        if (soundCustomLayout != null) {
                            id = R.id.tvNameCounts;
                            TextView tvNameCounts = (TextView) AppLog.findChild(R.id.tvNameCounts, view);
                            if (tvNameCounts != null) {
                                id = R.id.tvSubmit;
                                TextView tvSubmit = (TextView) AppLog.findChild(R.id.tvSubmit, view);
                                if (tvSubmit != null) {
                                    return new SceneEditBinding((LinearLayout) view, etName, ivBack, pbLoading,
                                            recycleView, soundCustomLayout, tvNameCounts, tvSubmit);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSoundsSceneItemConfigEvent(GetSoundsSceneItemConfigEvent event) {
        sceneBean = event.payload;
        SoundsCustomSceneLayout sceneLayout = ((SceneEditBinding) binding).sceneLayout;
        SoundsCatalog.getInstance();
        // The preview receives a mix model converted from the loaded record.
        sceneLayout.setSoundsSceneBean(SoundsCatalog.toMixModel(sceneBean));
        // The palette is a shared static instance, created on first use and then reused by later
        // calls.
        if (ThemeColorPalette.instance == null) {
            ThemeColorPalette.instance = new ThemeColorPalette();
        }
        ArrayList colors = ThemeColorPalette.instance.hexColors;
        colorItems = new ArrayList<>();
        // Adds one ColorSwatch per palette color. title holds the color string itself, which is
        // what bgColorName is compared against below.
        for (int i = 0; i < colors.size(); i++) {
            // Each palette entry is read from a raw list and cast to String.
            String item = (String) colors.get(i);
            ColorSwatch title = new ColorSwatch();
            title.title = item;
            colorItems.add(title);
        }
        SoundsColorAdapter colorAdapter = new SoundsColorAdapter(this, colorItems);
        adapter = colorAdapter;
        // The adapter reports color selections to this activity through the listener.
        colorAdapter.listener = this;
        ((SceneEditBinding) binding).recycleView.setAdapter(colorAdapter);
        ((SceneEditBinding) binding).recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // 选中第几个颜色
        SoundsSceneCustomRecordBean record = sceneBean;
        // When finished is 1, the stored name and color are restored. Any other state preselects the
        // first color.
        if (record.finished == 1) {
            selectedColorName = record.bgColorName;
            ((SceneEditBinding) binding).etName.setText(record.soundsSceneName);
            // Scans for the swatch whose title equals the saved color, then selects it and scrolls
            // to it. If no swatch matches, nothing is selected and the list does not scroll.
            for (int i = 0; i < colorItems.size(); i++) {
                ColorSwatch item = colorItems.get(i);
                if (selectedColorName.equals(item.title)) {
                    adapter.selectColor(item);
                    ((SceneEditBinding) binding).recycleView.smoothScrollToPosition(i);
                    break;
                }
            }
        } else {
            // This assumes the palette has at least one color; an empty list throws here.
            adapter.selectColor(colorItems.get(0));
        }
    }
}
