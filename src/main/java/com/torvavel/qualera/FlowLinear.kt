/*
 * Constructing this sets up process-wide state from a Config. It copies the settings into
 * companion fields, loads or creates a persistent id, and resolves the country and version codes.
 * It then points AppPrefs at its preferences file, creates the default notification channel,
 * builds the shared OkHttp client and starts tracking created activities. Other code reads these
 * values through the companion, so construction must come first, because reading the lateinit app
 * earlier throws. getCurrentActivity returns the tracked activity only while it is still alive.
 */
package com.torvavel.qualera

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import app.ads.AdUnitIds
import notification.NotificationChannels
import com.sweet.sleep.R
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import util.AppPrefs
import util.HeaderInterceptor
import util.RegionStore

internal class FlowLinear(config: Config, @Suppress("UNUSED_PARAMETER") callback: Any?) {

	init {
		app = config.application
		debug = config.debugMode
		adEnable = config.adEnabled
		adDebug = config.adDebugMode
		primaryColor = config.primaryColor
		appId = config.appId
		notificationDefaultAction = config.notificationAction
		if (TextUtils.isEmpty(null)) {
			// The id is read from flow_configs and generated only when it is missing or empty. It
			// is then saved with apply, so later launches reuse the same value.
			var token = app.getSharedPreferences("flow_configs", Context.MODE_PRIVATE)
				.getString("flow_uuid", "")
			if (TextUtils.isEmpty((token))) {
				token = UUID.randomUUID().toString()
				app.getSharedPreferences("flow_configs", Context.MODE_PRIVATE).edit()
					.putString("flow_uuid", token).apply()
			}
			uuid = token
		}
		if (TextUtils.isEmpty(null)) {
			// An empty stored region falls back to the locale's country, e.g. US for en_US. The
			// null check below makes countryCode an empty string, never null.
			if (TextUtils.isEmpty(RegionStore.region)) {
				RegionStore.region = Locale.getDefault().country
			}

			if (RegionStore.region == null) {
				RegionStore.region = ""
			}
			countryCode = RegionStore.region
		}
		// versionCode stays 0 when the package lookup throws.
		versionCode = try {
			val androidContext = app
			val applicationContext = androidContext.applicationContext
			val info = applicationContext.packageManager.getPackageInfo(
				androidContext.applicationContext.packageName,
				0
			)
			info.versionCode
		} catch (e: Exception) {
			e.printStackTrace()
			0
		}
		// AppPrefs gets a different preferences file from the one that holds the id.
		AppPrefs.prefs =
			config.application.getSharedPreferences("lib_linear_flow_configs", Context.MODE_PRIVATE)
		// In debug mode the id is copied to the clipboard and shown in a toast.
		if (debug) {
			val clipboardManager =
				app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val clip = ClipData.newPlainText(uuid, uuid)
			clipboardManager.setPrimaryClip(clip)
			Toast.makeText(app, "uuid已复制：${uuid}", Toast.LENGTH_SHORT).show()
		}
		// 消息通知
		NotificationChannels.createChannel(
			app,
			app.getString(R.string.flow_fcm_default_notification_channel_id),
			app.getString(R.string.flow_fcm_default_notification_channel_name)
		)
		// The client is built after debug is set, so its logging level follows the config.
		initOkHttpClient()
		app.registerActivityLifecycleCallbacks(TopActivityTracker())
	}

	companion object { // @formatter:off

		lateinit var app: Application

		var debug: Boolean = false
			private set

		@JvmField
		var adEnable: Boolean = false

		var adDebug: Boolean = false
			private set

		@JvmField
		var showInstalledBanner: Boolean = false

		var primaryColor: Int = Color.TRANSPARENT
			private set

		var appId: String? = null
			private set

		@JvmStatic
		fun isInstall(context: Context, packageName: String): Boolean {
			// An app counts as installed only if some activity that handles this action belongs to
			// packageName.
			val mainIntent = Intent("x.daily.app")
			val resolveInfos = context.packageManager.queryIntentActivities(mainIntent, PackageManager.GET_RESOLVED_FILTER)
			return resolveInfos.any { it.activityInfo.packageName == packageName }
		}

		var uuid: String? = null
			private set

		@JvmField
		var fcmToken: String? = null

		var notificationDefaultAction: String? = null
			private set

		var countryCode: String? = null
			private set

		var versionCode: Int = 0
			private set

		private var okHttpClient: OkHttpClient? = null

		/**
		 * If the constructor has not run yet, the client is built here while debug is still false,
		 * so body logging stays off.
		 */
		fun getOkHttpClient(): OkHttpClient {
			if (okHttpClient == null) {
				initOkHttpClient()
			}
			return okHttpClient!!
		}

		@JvmField
		var topActivity: WeakReference<Activity>? = null

		@JvmStatic
		@Suppress("unused")
		fun getTopActivity(): Activity? = getCurrentActivity()

		fun getCurrentActivity(): Activity? {
			// Returns the activity only while the weak reference still holds it and it is neither
			// finishing nor destroyed, otherwise null.
			if (topActivity?.get() != null&& (topActivity?.get() == null || topActivity?.get()?.isFinishing != true) && ((topActivity?.get() == null || topActivity?.get()?.isDestroyed != true))) {
				return topActivity?.get()
			}
			return null
		}

		var enableNotificationVibration = false

		@Suppress("NewApi")
		private fun initOkHttpClient() {
			val builder = OkHttpClient.Builder().apply {
				// Read, write and connect timeouts are each 60 seconds.
				readTimeout(60000, TimeUnit.MILLISECONDS)
				writeTimeout(60000, TimeUnit.MILLISECONDS)
				connectTimeout(60000, TimeUnit.MILLISECONDS)
				// As a network interceptor it runs after the logging interceptor, so headers it
				// adds may not appear in the logged request.
				addNetworkInterceptor(HeaderInterceptor())
				addInterceptor(HttpLoggingInterceptor().also {
					if (debug) it.level =
						HttpLoggingInterceptor.Level.BODY else it.level =
						HttpLoggingInterceptor.Level.NONE
				})
			}
			val changedOkHttpClient = builder.build()
			okHttpClient = changedOkHttpClient
		}
	} // @formatter:on

	private class TopActivityTracker : Application.ActivityLifecycleCallbacks {

		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
			// Only creation updates topActivity, so returning to an existing activity leaves it
			// pointing at the most recently created one.
			topActivity = WeakReference(activity)
			if (adEnable) {
				// While ads are enabled, AdUnitIds is initialized on every activity creation.
				AdUnitIds.initialize(activity)
			}
		}

		override fun onActivityStarted(activity: Activity) {
		}

		override fun onActivityResumed(activity: Activity) {
		}

		override fun onActivityPaused(activity: Activity) {
		}

		override fun onActivityStopped(activity: Activity) {
		}

		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
		}

		override fun onActivityDestroyed(activity: Activity) {
		}
	}

	/**
	 * The values are copied once at construction, so later changes to a Config do not reach the
	 * companion fields.
	 */
	class Config(val application: Application) {
		@JvmField var debugMode: Boolean = false
		@JvmField var adEnabled: Boolean = false
		@JvmField var adDebugMode: Boolean = false
		@JvmField var primaryColor: Int = Color.TRANSPARENT
		@JvmField var notificationAction: String = ""
		@JvmField var appId: String = ""
	}
}
