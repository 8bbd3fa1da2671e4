/*
 * Passes the caller's intent through unchanged and wraps the returned code and data in an
 * ActivityResult, with no synchronous shortcut.
 */
package app.qualera.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

@Suppress("unused")
class StartActivityForResult : ResultContract<Intent, ActivityResult>() {

	override fun createIntent(context: ComponentActivity, input: Intent): Intent {
		return input
	}

	override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
		return ActivityResult(resultCode, intent)
	}
}
