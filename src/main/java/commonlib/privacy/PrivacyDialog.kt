/*
 * An AlertDialog with the privacy text whose positive and negative buttons call the listener's
 * onAgree and onDisagree. With a null listener, either button only closes the dialog.
 */
package commonlib.privacy

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.raltanix.app.virtual.call.R

class PrivacyDialog(context: Context) : AlertDialog(context) {
    interface Listener {
        fun onAgree()

        fun onDisagree()
    }

    var listener: Listener? = null

    init {
        setMessage(context.getText(R.string.privacy_text))
        setButton(BUTTON_POSITIVE, context.getText(R.string.permission_accept)) { _, _ -> listener?.onAgree() }
        setButton(BUTTON_NEGATIVE, context.getText(R.string.permission_reject)) { _, _ -> listener?.onDisagree() }
    }
}
