/*
 * True only if every given permission is granted; an empty list gives true.
 */
package commonlib.permission

import android.content.pm.PackageManager
import commonlib.core.AppContext

object PermissionHelper {
    fun hasPermissions(vararg permissions: String) =
        permissions.all { AppContext.getContext().checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
