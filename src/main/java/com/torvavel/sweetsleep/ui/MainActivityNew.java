/*
 * Runs the home screen: it binds the layout, shows the current sound scene's background, lists
 * sound scenes and opens settings, alarm and breathing flows from its buttons and tabs.
 * createBinding looks up every required view by hand and throws naming the first one it cannot
 * find. initView subscribes to the PlayerViewModel's scene and settings data, and initData wires
 * clicks, builds the list adapter, asks for the notification permission and registers a screen
 * on/off/unlock receiver that onDestroy removes. onResume and the EventBus handlers refresh the
 * view model by queueing scene and page tasks on BackgroundExecutor, and the scene handlers update
 * the background and the custom-scene list.
 */
package com.torvavel.sweetsleep.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialManager;
import app.util.AdHelper;
import config.AppState;
import app.ui.binding.MainActivityBinding;
import databinding.MainTopTabBinding;
import executor.BackgroundExecutor;
import helper.ActivityHelper;
import json.adapter.GsonHolder;
import listener.ItemClickListener;
import app.sleep.model.SleepPlayback;
import app.sleep.model.SoundsScene;
import app.sleep.ui.HomeBreathClickListener;
import app.sleep.ui.HomeClickListener;
import app.sleep.ui.LiveDataObserver;
import app.sleep.ui.PageTaskRunnable;
import app.sleep.ui.PlayerViewModel;
import app.sleep.ui.SceneTaskRunnable;
import permission.ListUtils;
import permission.PermissionRequester;
import app.util.BackgroundUtils;
import app.sounds.SceneLiveDataObserver;
import app.sounds.SoundsSceneManager;
import app.sounds.ThemeCardAdapter;
import app.util.AppLog;
import views.ImageBinding;

import com.torvavel.common.base.BaseActivity;
import com.torvavel.common.widget.layout.CornersLinearLayout;
import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.ScreenReceiver;
import com.torvavel.sweetsleep.event.EditSoundsSceneEvent;
import com.torvavel.sweetsleep.event.NeedUpdateSoundsPlayStatusEvent;
import com.torvavel.sweetsleep.event.NewSoundsSceneEvent;
import com.torvavel.sweetsleep.event.SleepConfigChangeEvent;
import com.torvavel.sweetsleep.widget.SoundsPlayStatusOldLayout;
import com.sweet.sleep.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivityNew extends BaseActivity {
    public static final int DEFAULT_SCENE = 0;

    /**
     * Raw list handed to ThemeCardAdapter; setupSoundsList relies on this same list being changed
     * in place.
     */
    public ArrayList soundsList;

    public ThemeCardAdapter soundsAdapter;

    public ScreenReceiver screenReceiver;

    // 当前选中的声音场景
    public SleepPlayback playback;

    @Override
    public final boolean isBreathGuideScreen() {
        return true;
    }

    @Override
    public final ViewModel createViewModel() {
        return obtainViewModel(PlayerViewModel.class);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        // The root must be a RelativeLayout, because it is cast before any lookup and a different
        // root type fails with ClassCastException.
        View rootView = LayoutInflater.from(this).inflate(R.layout.main_activity_new, null, false);
        RelativeLayout root = (RelativeLayout) rootView;
        int id = R.id.ivSetting;
        // Each lookup first stores its id, so when a view is missing the throw below reports the
        // last id tried.
        RelativeLayout ivSetting = (RelativeLayout) AppLog.findChild(R.id.ivSetting, rootView);
        missingId:
        {
            if (ivSetting != null) {
                id = R.id.layoutBg;
                View layoutBg = AppLog.findChild(R.id.layoutBg, rootView);
                if (layoutBg != null) {
                    ImageView bgImage = (ImageView) layoutBg;
                    ImageBinding bgBinding = new ImageBinding(bgImage, bgImage, 7);
                    id = R.id.layoutBgCustom;
                    RelativeLayout layoutBgCustom = (RelativeLayout) AppLog.findChild(R.id.layoutBgCustom, rootView);
                    if (layoutBgCustom != null) {
                        id = R.id.layoutSoundsPlayStatus;
                        SoundsPlayStatusOldLayout layoutSoundsPlayStatus =
                                (SoundsPlayStatusOldLayout) AppLog.findChild(R.id.layoutSoundsPlayStatus, rootView);
                        if (layoutSoundsPlayStatus != null) {
                            id = R.id.mainTopTab;
                            View mainTopTab = AppLog.findChild(R.id.mainTopTab, rootView);
                            if (mainTopTab != null) {
                                // The tab row's children are searched inside mainTopTab and
                                // tracked in tabId, so a missing tab view throws from the inner
                                // throw below with the tab's id.
                                int tabId = R.id.layoutAlarm;
                                CornersLinearLayout layoutAlarm =
                                        (CornersLinearLayout) AppLog.findChild(R.id.layoutAlarm, mainTopTab);
                                if (layoutAlarm != null) {
                                    tabId = R.id.layoutBreath;
                                    CornersLinearLayout layoutBreath =
                                            (CornersLinearLayout) AppLog.findChild(R.id.layoutBreath, mainTopTab);
                                    if (layoutBreath != null) {
                                        tabId = R.id.tvAlarmSubtitle;
                                        TextView tvAlarmSubtitle =
                                                (TextView) AppLog.findChild(R.id.tvAlarmSubtitle, mainTopTab);
                                        if (tvAlarmSubtitle != null) {
                                            tabId = R.id.tvAlarmTracking;
                                            TextView tvAlarmTracking =
                                                    (TextView) AppLog.findChild(R.id.tvAlarmTracking, mainTopTab);
                                            if (tvAlarmTracking != null) {
                                                tabId = R.id.tvBreathSubtitle;
                                                TextView tvBreathSubtitle =
                                                        (TextView) AppLog.findChild(R.id.tvBreathSubtitle, mainTopTab);
                                                if (tvBreathSubtitle != null) {
                                                    MainTopTabBinding tabBinding = new MainTopTabBinding(
                                                            (LinearLayout) mainTopTab, layoutAlarm, layoutBreath,
                                                            tvAlarmSubtitle, tvAlarmTracking, tvBreathSubtitle);
                                                    id = R.id.recycleView;
                                                    RecyclerView recycleView =
                                                            (RecyclerView) AppLog.findChild(R.id.recycleView, rootView);
                                                    if (recycleView != null) {
                                                        id = R.id.titleBar;
                                                        // titleBar only has to exist; it is not passed into
                                                        // the binding.
                                                        if (AppLog.findChild(R.id.titleBar, rootView) != null) {
                                                            id = R.id.tvAddMix;
                                                            TextView tvAddMix =
                                                                    (TextView) AppLog.findChild(R.id.tvAddMix, rootView);
                                                            if (tvAddMix != null) {
                                                                return new MainActivityBinding(root, ivSetting,
                                                                        bgBinding, layoutBgCustom,
                                                                        layoutSoundsPlayStatus, tabBinding,
                                                                        recycleView, tvAddMix);
                                                            }
                                                        }
                                                    }
                                                    // Reached when the tab row is complete but
                                                    // recycleView, titleBar or tvAddMix is missing; it
                                                    // skips the tab throw and reports id at the end.
                                                    break missingId;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when a view inside mainTopTab is missing, so the
                                // message names tabId instead of id.
                                String resourceName = mainTopTab.getResources().getResourceName(tabId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void initView() {
        // 数据观察者，初始化数据显示
        ((PlayerViewModel) viewModel).sceneLiveData.observe(this, new SceneLiveDataObserver(this, 2));
        ((PlayerViewModel) viewModel).settingsLiveData.observe(this, new LiveDataObserver(this, 0));

        // 初始化当前选中的声音场景
        if (playback == null || playback.getCurrentSoundsScene() == null) {
            // 默认场景只有图片背景
            ((ImageView) ((MainActivityBinding) binding).layoutBg.imageView).setImageResource(R.mipmap.img_sounds_classic2);
        }
    }

    @Override
    public final void initData() {
        ((MainActivityBinding) binding).ivSetting.setOnClickListener(new HomeClickListener(this, 0));
        ((MainActivityBinding) binding).tvAddMix.setOnClickListener(new HomeBreathClickListener(this, 0));

        ((CornersLinearLayout) ((MainActivityBinding) binding).mainTopTab.layoutAlarm)
                .setOnClickListener(new HomeClickListener(this, 1));
        ((CornersLinearLayout) ((MainActivityBinding) binding).mainTopTab.layoutBreath)
                .setOnClickListener(new HomeBreathClickListener(this, 1));

        // The list must exist before setupSoundsList, because the adapter is constructed with it
        // on that first call.
        soundsList = new ArrayList<>();
        setupSoundsList();


        // 检查权限申请
        PermissionRequester requester = new PermissionRequester(this);
        int mode = AppState.mode;
        // The loop adds each requested permission to requester.permissions only if it is not
        // already there, so repeated names are never queued twice.
        ArrayList requested = ListUtils.toList(new String[]{"android.permission.POST_NOTIFICATIONS"});
        if (!requested.isEmpty()) {
            for (String name : (ArrayList<String>) requested) {
                ArrayList pending = requester.permissions;
                if (ListUtils.contains(pending, name)) {
                    continue;
                }
                pending.add(name);
            }
        }
        requester.forceRequest = Boolean.FALSE;
        requester.request(new GsonHolder());

        ActivityHelper.attach(this);

        // Intents from the first launch go through GsonHolder.handleIntent here, and later intents
        // go through onNewIntent.
        GsonHolder.handleIntent(this, getIntent());

        // 注册屏幕开关及解锁广播
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        ScreenReceiver receiver = screenReceiver;
        // The five-argument registerReceiver overload with flags exists only from API 26; older
        // devices use the four-argument form without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter, null, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlayerViewModel playerViewModel = (PlayerViewModel) viewModel;
        BackgroundExecutor backgroundExecutor = BackgroundExecutor.instance;
        // Queues refreshes of the scene and page data on the shared executor each time the screen
        // returns to the foreground; the event handlers below queue the same tasks.
        backgroundExecutor.execute(new SceneTaskRunnable(playerViewModel, 24));
        backgroundExecutor.execute(new PageTaskRunnable(playerViewModel, 25));
        // An interstitial is loaded only if none is ready and ads are switched on in FlowLinear.
        if (!AdHelper.isAdReady()) {
            InterstitialManager interstitialManager = InterstitialManager.getInstance();
            if (FlowLinear.adEnable) {
                interstitialManager.loadAd();
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from failing then.
        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
        }
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepConfigChangeEvent(SleepConfigChangeEvent event) {
        PlayerViewModel playerViewModel = (PlayerViewModel) viewModel;
        // A config change only needs the page task, not the scene task that onResume also queues.
        BackgroundExecutor.instance.execute(new PageTaskRunnable(playerViewModel, 25));
    }

    /**
     * 新建场景更新
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewSoundsSceneEvent(NewSoundsSceneEvent event) {
        // The payload is cast without a check, so any other payload type throws
        // ClassCastException. add(0, ...) puts the new scene at the front of the custom-scene
        // list.
        SoundsScene newScene = (SoundsScene) event.payload;
        SoundsSceneManager.getInstance().getCustomScenes().add(0, newScene);
    }

    /**
     * 编辑场景更新
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditSoundsSceneEvent(EditSoundsSceneEvent event) {
        applySceneBackground(event.payload);
    }

    /**
     * 更新当前播放声音的状态
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpdateSoundsPlayStatusEvent(NeedUpdateSoundsPlayStatusEvent event) {
        PlayerViewModel playerViewModel = (PlayerViewModel) viewModel;
        BackgroundExecutor.instance.execute(new SceneTaskRunnable(playerViewModel, 24));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GsonHolder.handleIntent(this, intent);
    }

    /**
     * 应用场景背景
     */
    public final void applySceneBackground(SoundsScene scene) {
        // A custom scene is shown as a solid colour view and a built-in scene as an image, and
        // each branch hides the other view so only one background is visible.
        if (scene.isCustomer()) {
            // 自定义背景
            View customerView = ((MainActivityBinding) binding).layoutBgCustom;

            // Makes the custom background square by giving it a height equal to its width, taken
            // from the layout params when they exist or from the view otherwise.
            if (customerView != null && customerView.getWidth() < 0) {
                ViewGroup.LayoutParams params = customerView.getLayoutParams();
                int width;
                if (params == null) {
                    width = customerView.getWidth();
                    params = new ViewGroup.LayoutParams(width, width);
                } else {
                    width = params.width;
                    params.height = width;
                }
                customerView.setLayoutParams(params);
            }

            ((MainActivityBinding) binding).layoutBgCustom.setBackgroundColor(Color.parseColor(scene.getColorStr()));
            ((MainActivityBinding) binding).layoutBgCustom.setVisibility(View.VISIBLE);
            ((ImageView) ((MainActivityBinding) binding).layoutBg.root).setVisibility(View.GONE);
        } else {
            ((MainActivityBinding) binding).layoutBgCustom.setVisibility(View.GONE);
            ((ImageView) ((MainActivityBinding) binding).layoutBg.root).setVisibility(View.VISIBLE);
            // 使用系统默认背景
            BackgroundUtils.loadImage((ImageView) ((MainActivityBinding) binding).layoutBg.imageView, scene.getBgResId());
        }
    }

    /**
     * The first call creates the adapter over soundsList, attaches it to the RecyclerView and sets
     * its item click listener. Later calls only notify it, so the list object must be changed in
     * place; assigning a new list to soundsList would not reach the adapter.
     */
    public final void setupSoundsList() {
        if (soundsAdapter == null) {
            RecyclerView recyclerView = ((MainActivityBinding) binding).recycleView;
            soundsAdapter = new ThemeCardAdapter(this, soundsList);
            soundsAdapter.setupRecyclerView(this, recyclerView);
            soundsAdapter.listener = new ItemClickListener(this, 13);
        } else {
            soundsAdapter.notifyDataSetChanged();
        }
    }

}
