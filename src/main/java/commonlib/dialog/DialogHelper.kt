/*
 * Builds the exit confirmation dialog with one listener for both buttons, which tells them apart
 * by the which argument. The dialog is shown only while the activity is not finishing.
 */
package commonlib.dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.raltanix.app.virtual.call.R

object DialogHelper {
    fun createDialog(activity: Activity, listener: DialogInterface.OnClickListener): AlertDialog =
        AlertDialog.Builder(activity).setMessage(R.string.exit_tips)
            .setPositiveButton(R.string.exit_confirm, listener)
            .setNegativeButton(R.string.exit_cancel, listener).create()

    fun showDialog(activity: Activity, dialog: AlertDialog) {
        if (!activity.isFinishing) {
            dialog.show()
        }
    }
}
