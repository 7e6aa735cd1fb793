/*
 * Logs each statistics message at info level under the tag Statistics.
 */
package commonlib.core.stats

import android.util.Log

object StatisticsHelper {
    fun log(message: String) {
        Log.i("Statistics", message)
    }
}
