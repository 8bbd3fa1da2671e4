/*
 * Runs one of three layout-time setups, chosen by type, on the activity or view passed as target;
 * each one needs measured widths, so it waits for a global layout pass. Type 0 fills the first
 * scene-edit step with every catalog sound as an unselected track in a four-column grid, then
 * hands the tracks to a background CustomSceneTask. Type 1 builds the mix-count cells of the
 * second step's scene layout and refreshes their colour and icons. Any other type sets up the
 * breath-mode pager and its dot indicator, then unregisters itself.
 */
package app.sounds;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.sounds.SoundsCustomMixCountItemLayout;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit2Activity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneLayout;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneMixCountLayout;
import com.torvavel.sweetsleep.sounds.SoundsVoiceAdapter;
import com.torvavel.sweetsleep.widget.BreathModeChooseLayout;

import executor.BackgroundExecutor;
import app.sleep.model.SoundResource;
import app.sleep.model.SoundTrack;
import app.ui.binding.DualLinearBinding;
import app.ui.binding.IndicatorPagerLinearBinding;
import app.ui.binding.SceneEditBinding;
import app.ui.binding.SoundsCustomSceneLayoutBinding;
import app.ui.binding.SoundsSceneAddEdit1Binding;
import app.util.AppLog;

import java.util.ArrayList;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout; target must be of the class that branch casts to, or
     * the cast throws ClassCastException.
     */
    public final int type;
    public final KeyEvent.Callback target;

    public GlobalLayoutDispatcher(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int i = 0;
        switch (type) {
            case 0:
                SoundsCustomSceneAddEdit1Activity activity = (SoundsCustomSceneAddEdit1Activity) target;
                // This branch does not unregister the listener, so the null check is what stops
                // later layout passes from rebuilding the tracks and adapter.
                if (activity.mixItems == null) {
                    SoundsCatalog manager = SoundsCatalog.getInstance();
                    ArrayList<SoundResource> items = manager.items;

                    activity.mixItems = new ArrayList<>();
                    // One track per catalog sound, in catalog order, each disabled and at the
                    // sound's default volume (0.5 from SoundsCatalog).
                    for (int index = 0; index < items.size(); index++) {
                        SoundResource item = items.get(index);
                        SoundTrack data = new SoundTrack();
                        data.enabled = false;
                        data.sound = item;
                        data.volume = item.defaultVolume;
                        activity.mixItems.add(data);
                    }

                    activity.soundsAdapter = new SoundsVoiceAdapter(activity, activity.mixItems);
                    activity.soundsAdapter.listener = activity;
                    // Width is read here because it is known only after layout; a 1080px list
                    // gives 270px cells, matching the four grid columns set below.
                    activity.soundsAdapter.itemWidth = ((SoundsSceneAddEdit1Binding) activity.binding).soundsList.getWidth() / 4;
                    activity.soundsAdapter.maxSelectCount = 4;
                    ((SoundsSceneAddEdit1Binding) activity.binding).soundsList.setAdapter(activity.soundsAdapter);
                    ((SoundsSceneAddEdit1Binding) activity.binding).soundsList.setLayoutManager(new GridLayoutManager(activity, 4));

                    SceneEditViewModel viewModel = (SceneEditViewModel) activity.viewModel;
                    SoundsSceneCustomRecordBean record = activity.sceneBean;
                    ArrayList<SoundTrack> mixItems = activity.mixItems;
                    // Runs off the main thread and gets the view model, the number 4, the scene
                    // record and the same track list the adapter shows.
                    BackgroundExecutor.INSTANCE.execute(new CustomSceneTask(viewModel, 4, record, mixItems));
                }
                break;

            case 1:
                SoundsCustomSceneAddEdit2Activity step2Activity = (SoundsCustomSceneAddEdit2Activity) target;
                SoundsCustomSceneLayout sceneLayout = ((SceneEditBinding) step2Activity.binding).sceneLayout;
                ((SoundsCustomSceneLayoutBinding) sceneLayout.getBinding()).mixCount.setColorStr(sceneLayout.colorStr);
                ((SoundsCustomSceneLayoutBinding) sceneLayout.getBinding()).mixCount.setItemConfigBeanList(sceneLayout.sceneBean.getItemConfigBeanList());
                SoundsCustomSceneMixCountLayout mixCount = ((SoundsCustomSceneLayoutBinding) sceneLayout.getBinding()).mixCount;
                // Cells are built once, and only after configs have been set; later passes skip
                // straight to the refresh loop.
                if (mixCount.items.isEmpty() && mixCount.itemConfigBeans != null) {
                    mixCount.items.clear();
                    LinearLayout mixCountItemPanel = ((DualLinearBinding) mixCount.getBinding()).content;
                    mixCountItemPanel.removeAllViews();
                    int panelWidth = mixCountItemPanel.getWidth();
                    int itemSpacing = AppLog.dpToPx(10f);
                    int itemCount = mixCount.itemConfigBeans.size();
                    // few items get wider cells, many items share the panel width evenly
                    int itemWidth;
                    if (itemCount <= 2) {
                        itemWidth = (int) (panelWidth / 3.5f);
                    } else if (itemCount <= 4) {
                        itemWidth = panelWidth / 4;
                    } else {
                        itemWidth = panelWidth / itemCount;
                    }
                    // Spacing comes off the cell size, not the panel: a 700px panel with 2 items
                    // and 30px spacing gives 700/3.5 = 200, minus 60, so 140px square cells.
                    itemWidth -= (itemSpacing * 2);

                    // The same LayoutParams instance is given to every cell.
                    LinearLayout.LayoutParams mixCountItemLayout = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    mixCountItemLayout.leftMargin = itemSpacing;
                    mixCountItemLayout.rightMargin = itemSpacing;

                    for (int index = 0; index < itemCount; index++) {
                        SoundsCustomMixCountItemLayout item = new SoundsCustomMixCountItemLayout(mixCount.getContext());
                        item.setLayoutParams(mixCountItemLayout);
                        mixCountItemPanel.addView(item);
                        mixCount.items.add(item);
                    }
                }

                // Runs on every pass, so colour and icons follow the current colorStr and configs;
                // cell i takes the icon of config i.
                for (; i < mixCount.items.size(); i++) {
                    SoundsCustomMixCountItemLayout item = (SoundsCustomMixCountItemLayout) mixCount.items.get(i);
                    item.setColorStr(mixCount.colorStr);
                    item.setImage(mixCount.itemConfigBeans.get(i).getIconResId());
                }
                break;

            default:
                BreathModeChooseLayout scene = (BreathModeChooseLayout) target;
                // Once only: the scroll and the rebuilt dots lay out again, and a later pass would
                // pull the pager back from a swipe.
                ((IndicatorPagerLinearBinding) scene.getBinding()).viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The pager's first child is taken to be its RecyclerView; 40dp of side padding
                // with clipToPadding off lets the neighbouring pages draw into the padding on each
                // side.
                RecyclerView recyclerView = (RecyclerView) ((IndicatorPagerLinearBinding) scene.getBinding()).viewPager.getChildAt(0);
                recyclerView.setPadding(AppLog.dpToPx(40f), 0, AppLog.dpToPx(40f), 0);
                recyclerView.setClipToPadding(false);
                recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // Pager and dots both start at currentIndex, and the dot total is the number of
                // modes.
                recyclerView.scrollToPosition(scene.currentIndex);
                ((IndicatorPagerLinearBinding) scene.getBinding()).pointIndicator.setCurrentIndex(scene.currentIndex);
                ((IndicatorPagerLinearBinding) scene.getBinding()).pointIndicator.setTotalPointCount(scene.modes.size());
                ((IndicatorPagerLinearBinding) scene.getBinding()).pointIndicator.buildPoints();
                ((IndicatorPagerLinearBinding) scene.getBinding()).pointIndicator.afterInit();
                break;
        }
    }
}
