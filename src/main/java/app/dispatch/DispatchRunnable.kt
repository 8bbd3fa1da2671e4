/*
 * Carries out deferred UI and data tasks as a Runnable, each picked by an integer kind and given
 * an untyped target and payload. Kind 16 asks the user how to settle an SSL error, 17 routes a
 * task through the ad gate, 18 resets playback and announces a scene deletion, 19 saves scene item
 * configs to the database and then runs an optional callback on the main thread, and 20 opens a
 * dialog over a list of scenes. Beyond the SoundsSceneManager instance and the database, each run
 * uses only its three fields.
 */
package app.dispatch

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import app.ui.binding.LinearRecyclerPanelBinding
import listener.ItemClickListener
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean
import com.torvavel.sweetsleep.dao.AppDatabase
import com.torvavel.sweetsleep.event.DeleteSoundsSceneEvent
import com.torvavel.sweetsleep.widget.SleepAlarmNextActionLayout
import com.sweet.sleep.R
import app.dialog.DeleteSoundsDialog
import app.util.AdHelper
import util.EventBusRegistry
import app.dialog.SoundsThemeLayoutListener
import app.ui.BaseEvent
import app.sleep.model.SoundsScene
import app.sounds.SoundsSceneManager
import app.sounds.ThemeCardAdapter
import ui.SslCancelListener
import ui.SslProceedListener

// Runs one of several deferred tasks: [kind] selects the task, [target] and [payload] are its arguments.
class DispatchRunnable(
    val target: Any?,
    val payload: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        // Each kind expects a fixed target and payload type; a mismatched pair fails with
        // ClassCastException. Any unlisted kind does nothing.
        when (kind) {
            // Cancel is turned off, so the dialog closes only through one of its two buttons; both
            // button listeners receive the same handler t.
            16 -> { val t = target as SslErrorHandler; val p = payload as Context; val builder = AlertDialog.Builder(p); builder.setCancelable(false); builder.setTitle(R.string.dialog_title_warning); builder.setMessage(R.string.dialog_content_ssl_error); builder.setPositiveButton(R.string.ok, SslProceedListener(t)); builder.setNegativeButton(R.string.cancel, SslCancelListener(t)); builder.create().show() }
            // The runnable goes through the ad gate: after an ad if one is shown, else at once.
            17 -> { val t = target as Activity; val p = payload as Runnable; AdHelper.showAdThen(t, p) }
            // The player returns to the default scene and play status 3 is applied before the
            // deletion event for p is posted, so the event goes out only after playback is reset.
            18 -> { val t = target as DeleteSoundsDialog; val p = payload as SoundsScene; SoundsSceneManager.getInstance().player.selectDefaultScene(); val context = t.getContext(); SoundsSceneManager.getInstance().applyPlayStatus(context, 3); val ev = DeleteSoundsSceneEvent(); ev.payload = p; ev.post() }
            // Default scene configs come first, then custom ones; a null list is skipped, and if
            // nothing is gathered an empty array is still inserted. The callback p runs at once
            // when already on the main thread, else it is posted to a main-looper Handler, so it
            // never runs before the insert.
            19 -> { val t = target as SoundsSceneManager; val p = payload as Runnable?; val listBean = ArrayList<SoundsSceneItemConfigBean>(); if (t.getDefaultScenes() != null) { for (scene in t.getDefaultScenes() as ArrayList<SoundsScene>) { listBean.addAll(scene.itemConfigBeanList) } }; if (t.getCustomScenes() != null) { for (scene in t.getCustomScenes() as ArrayList<SoundsScene>) { listBean.addAll(scene.itemConfigBeanList) } }; val array = arrayOfNulls<SoundsSceneItemConfigBean>(listBean.size); for (i in listBean.indices) { array[i] = listBean[i] }; AppDatabase.INSTANCE.getSoundsDao().insertAll(array); SoundsSceneManager.logLocalRecords(); if (p != null) { if (Looper.myLooper() == Looper.getMainLooper()) p.run() else { val h = Handler(Looper.getMainLooper()); try { h.post(p) } catch (e: Exception) { e.message } } } }
            // The dialog is shown before its adapter and list listener are set up; the adapter
            // draws from the scene list p, and its click listener is tied to the same dialog.
            20 -> { val t = target as SleepAlarmNextActionLayout; val p = payload as List<SoundsScene>; val dialog = t.playDialog; dialog.show(); val adapter = ThemeCardAdapter(dialog.getContext(), p); adapter.listener = ItemClickListener(dialog, 12); EventBusRegistry.register((dialog.binding as LinearRecyclerPanelBinding).recyclerView, SoundsThemeLayoutListener(dialog, adapter)) }
        }
    }
}
