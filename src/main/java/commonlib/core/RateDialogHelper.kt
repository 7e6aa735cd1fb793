/*
 * Shows the rate prompt. Accepting records "rate" in UserStore and opens this app's store page
 * through a market link; declining records "rate_later".
 */
package commonlib.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.raltanix.app.virtual.call.R
import commonlib.dialog.UserStore

object RateDialogHelper {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity).setMessage(R.string.rate_tips)
            .setPositiveButton(R.string.rate_accept) { _, _ ->
                UserStore.addItem("rate")
                // If no app handles market links, startActivity throws ActivityNotFoundException.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            }
            .setNegativeButton(R.string.rate_reject) { _, _ -> UserStore.addItem("rate_later") }
            .show()
    }
}
