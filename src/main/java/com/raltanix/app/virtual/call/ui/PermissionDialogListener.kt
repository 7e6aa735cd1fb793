/*
 * Handles a permission dialog's button by its code: code 1 opens this app's system settings page,
 * and any other code reports the refusal to the home presenter.
 */
package com.raltanix.app.virtual.call.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import callapp.home.mvp.presenter.HomePresenter

class PermissionDialogListener(private val code: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (code == 1) {
            // For code 1 the target must be an Activity, otherwise a HomePresenter; a mismatched
            // target throws ClassCastException.
            val activity = target as Activity
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
        } else {
            (target as HomePresenter).onPermissionRefused(code)
        }
    }
}
