package app.dispatch

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import androidx.media3.common.h_2
import androidx.media3.common.x_2
import androidx.media3.exoplayer.f_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.exoplayer.l_2
import androidx.media3.exoplayer.y0_2
import audio.AudioEvents
import audio.AudioOutput
import app.ui.binding.LinearRecyclerPanelBinding
import callbacks.DialogCallback
import com.torvavel.sweetsleep.bean.SoundsSceneHolderBean
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean
import com.torvavel.sweetsleep.dao.AppDatabase
import com.torvavel.sweetsleep.event.DeleteSoundsSceneEvent
import com.torvavel.sweetsleep.widget.SleepAlarmNextActionLayout
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.google.firebase.messaging.FirebaseMessaging
import com.sweet.sleep.R
import common.Logger
import app.dialog.DeleteSoundsDialog
import app.dialog.SoundsThemeLayoutListener
import app.ui.BaseEvent
import gate.ActionGate
import app.util.RunnableCallback
import interceptor.ActivityInterceptor
import app.sleep.model.SoundsScene
import render.RenderEvents
import seek.PositionMap
import session.SessionHandler
import session.SessionManager
import app.sounds.SoundsSceneManager
import app.sounds.ThemeCardAdapter
import source.LoadingPeriod
import source.ProgressiveSource
import support.Checks
import sync.ReleaseCondition
import ui.SslCancelListener
import ui.SslProceedListener
import ui.ViewHelper

// Runs one of several deferred tasks: [kind] selects the task, [target] and [payload] are its arguments.
class DispatchRunnable(
    val target: Any?,
    val payload: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        // Each kind expects a fixed target and payload type; a mismatched pair fails with
        // ClassCastException. Any unlisted kind, including 8 and 11, goes to the FirebaseMessaging
        // branch.
        when (kind) {
            0 ->  { val t = target as FontResources.FontCallback; val p = payload as Typeface; FontResources.FontCallback.deliver(t, p) }
            // The l_2 is logged and rethrown unchecked, so delivery failures still propagate on
            // this thread.
            1 ->  { val t = target as g0_2; val p = payload as y0_2; try { g0_2.c(p) } catch (e: l_2) { Logger.error("Unexpected error delivering message on external thread.", e); throw RuntimeException(e) } }
            2 ->  { val t = target as AudioEvents.Dispatcher; val p = payload as Exception; t.listener.onError(p) }
            3 ->  { val t = target as AudioEvents.Dispatcher; val p = payload as f_2; t.listener.onCounters(p) }
            4 ->  { val t = target as AudioEvents.Dispatcher; val p = payload as String; t.listener.onMessage(p) }
            // The condition is signalled and the count lowered even if flush or release throws.
            // The last pending release shuts the shared executor down and clears it.
            5 ->  { val t = target as AudioTrack; val p = payload as ReleaseCondition; try { t.flush(); t.release() } finally { p.signal(); synchronized(AudioOutput.releaseLock) { if (--AudioOutput.pendingReleaseCount == 0) { AudioOutput.releaseExecutor.shutdown(); AudioOutput.releaseExecutor = null } } } }
            // The session is acquired only while the manager is still prepared and this reference
            // was not released; otherwise the request is dropped.
            6 ->  { val t = target as SessionManager.SessionReference; val p = payload as h_2; val m = t.`this$0`; if (m.prepareCount != 0 && !t.released) { val looper = m.playbackLooper!!; t.session = m.acquire(looper, t.dispatcher, p, false); m.references.add(t) } }
            7 ->  { val t = target as SessionHandler.PendingCall; val p = payload as SessionHandler; p.handle(t.first, t.second) }
            // A map is used as given only without stream metadata. The stream counts as live only
            // when its length is unknown and its duration equals the same constant given to
            // Unseekable.
            9 ->  { val t = target as LoadingPeriod; val p = payload as PositionMap; t.positionMap = if (t.streamMetadata == null) p else PositionMap.Unseekable(-9223372036854775807L); t.durationUs = p.getDurationUs(); t.isLive = !t.lengthKnown && p.getDurationUs() == -9223372036854775807L; t.dataType = if (t.isLive) 7 else 1; (t.listener as ProgressiveSource).onInfoRefreshed(p.isSeekable(), t.isLive, t.durationUs); if (!t.prepared) t.maybeFinishPrepare() }
            10 -> { Checks.verify(target); throw NullPointerException() }
            12 -> { val t = target as RenderEvents.Dispatcher; val p = payload as Exception; t.listener.onError(p) }
            13 -> { val t = target as RenderEvents.Dispatcher; val p = payload as f_2; t.listener.onCounters(p) }
            14 -> { val t = target as RenderEvents.Dispatcher; val p = payload as x_2; t.listener.onChanged(p) }
            15 -> { val t = target as Runnable; Checks.verify(payload); throw NullPointerException() }
            // The dialog cannot be dismissed, so the handler is left to the proceed or cancel
            // button.
            16 -> { val t = target as SslErrorHandler; val p = payload as Context; val builder = AlertDialog.Builder(p); builder.setCancelable(false); builder.setTitle(R.string.dialog_title_warning); builder.setMessage(R.string.dialog_content_ssl_error); builder.setPositiveButton(R.string.ok, SslProceedListener(t)); builder.setNegativeButton(R.string.cancel, SslCancelListener(t)); builder.create().show() }
            // While the gate is active the runnable goes through the interceptor; otherwise it
            // runs at once on this thread.
            17 -> { val t = target as Activity; val p = payload as Runnable; if (ActionGate.isActive()) ActivityInterceptor.getInstance().intercept(t, RunnableCallback(p)) else p.run() }
            // Playback is reset before scene 3 is started, and the event carries the deleted
            // scene.
            18 -> { val t = target as DeleteSoundsDialog; val p = payload as SoundsScene; SoundsSceneManager.getInstance().controller.reset(); val context = t.getContext(); SoundsSceneManager.getInstance().playScene(context, 3); val ev: BaseEvent = DeleteSoundsSceneEvent(); ev.payload = p; ev.post() }
            // Default then custom item configs go to the database in one insert. Null scene lists
            // are skipped. The callback runs directly on the main thread and is otherwise posted
            // there, with posting errors ignored.
            19 -> { val t = target as SoundsSceneManager; val p = payload as Runnable?; val listBean = ArrayList<SoundsSceneItemConfigBean>(); if (t.getDefaultScenes() != null) { for (scene in t.getDefaultScenes() as ArrayList<SoundsScene>) { listBean.addAll(scene.itemConfigBeanList) } }; if (t.getCustomScenes() != null) { for (scene in t.getCustomScenes() as ArrayList<SoundsScene>) { listBean.addAll(scene.itemConfigBeanList) } }; val array = arrayOfNulls<SoundsSceneItemConfigBean>(listBean.size); for (i in listBean.indices) { array[i] = listBean[i] }; AppDatabase.INSTANCE.getSoundsDao().insertAll(array); SoundsSceneManager.logLocalRecords(); if (p != null) { if (Looper.myLooper() == Looper.getMainLooper()) p.run() else { val h = Handler(Looper.getMainLooper()); try { h.post(p) } catch (e: Exception) { e.message } } } }
            // The dialog is shown first, and the list is set up only after its recycler view is
            // laid out.
            20 -> { val t = target as SleepAlarmNextActionLayout; val p = payload as List<SoundsSceneHolderBean>; val dialog = t.playDialog; dialog.show(); val adapter = ThemeCardAdapter(dialog.getContext(), p); adapter.listener = DialogCallback(dialog, 12); ViewHelper.afterLayout((dialog.binding as LinearRecyclerPanelBinding).recyclerView, SoundsThemeLayoutListener(dialog, adapter)) }
            21 -> { val t = target as Supplier<String>; val p = payload as Runnable; Callables.b(t, p) }
            else -> { val t = target as FirebaseMessaging; val p = payload as TaskCompletionSource<Void>; FirebaseMessaging.j(t, p) }
        }
    }
}
