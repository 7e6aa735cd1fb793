/*
 * Small callbacks that each hold a HomeActivity and act on it. They request the three runtime
 * permissions, retitle the screen on a page change, track splash-ad state, record privacy consent,
 * and finish the activity on refusal or on a confirmed exit.
 */
package callapp.home

import android.content.DialogInterface
import androidx.viewpager.widget.ViewPager
import com.raltanix.app.virtual.call.ui.HomeActivity
import commonlib.ad.AdHandle
import commonlib.ad.AdListener
import commonlib.dialog.UserStore
import commonlib.privacy.PrivacyDialog

class PermissionRunnable(private val activity: HomeActivity) : Runnable {
    override fun run() {
        val permissions = arrayOf("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS")
        // Uses request code 1; the result is delivered to the activity's
        // onRequestPermissionsResult.
        activity.requestPermissions(permissions, 1)
    }
}

class PageChangeListener(private val activity: HomeActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.tvTitle.setText(TabModels.getTab(position).label)
    }
}

class SplashAdCallback(private val activity: HomeActivity) : AdListener {
    override fun onAdShow(handle: AdHandle) {
        // Storing the handle lets the activity close the ad later; isAdShowing stays true until
        // onAdClose runs.
        activity.adHandle = handle
        activity.isAdShowing = true
    }

    override fun onAdClose() {
        activity.isAdShowing = false
    }
}

class PrivacyListener(private val activity: HomeActivity) : PrivacyDialog.Listener {
    override fun onAgree() {
        UserStore.addItem("privacy")
    }

    override fun onDisagree() {
        activity.finish()
    }
}

class ExitDialogListener(private val activity: HomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button finishes the activity; the negative one just dismisses the
        // dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish()
        }
    }
}
