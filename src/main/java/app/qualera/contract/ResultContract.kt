/*
 * Describes a contract: build a launch intent from the input, turn the result code and intent into
 * output, and optionally answer without launching.
 */
package app.qualera.contract

import android.content.Intent
import androidx.activity.ComponentActivity

@Suppress("unused")
abstract class ResultContract<I, O> {

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Null, the default, means there is no immediate answer.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SyncResult<O>? {
        return null
    }

    class SyncResult<T>(val value: T)
}
