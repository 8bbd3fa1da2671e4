/*
 * Turns permission names into a request intent and maps the reply to a name-to-granted map. If
 * getSynchronousResult finds every permission already granted, it answers at once with all true
 * and no intent is needed. Otherwise createIntent builds the request, and parseResult reads the
 * returned name and result arrays.
 */
package app.qualera.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

@Suppress("unused")
class RequestMultiplePermissions :
    ResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(
        activity: ComponentActivity,
        input: Array<String>
    ): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SyncResult<Map<String, Boolean>>? {
        // An empty request is answered at once with an empty map.
        if (input.isEmpty()) return SyncResult(emptyMap())

        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        // A single denied permission gives null, e.g. camera granted and microphone denied, so the
        // request goes through createIntent.
        return if (allGranted) {
            val result = input.associateWith { true }
            SyncResult(result)
        } else null
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val results = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (results == null || permissions == null) return emptyMap()
        // Names and results are paired by position. zip stops at the shorter array, and a repeated
        // name keeps its last result.
        return permissions.zip(results.map { it == PackageManager.PERMISSION_GRANTED })
            .toMap()
    }
}
