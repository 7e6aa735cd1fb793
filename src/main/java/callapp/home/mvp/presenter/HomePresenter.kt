/*
 * Presenter for the home screen; a refused permission prompt is logged through StatisticsHelper
 * with its code.
 */
package callapp.home.mvp.presenter

import callapp.base.BasePresenter
import callapp.home.mvp.view.HomeView
import commonlib.core.stats.StatisticsHelper

class HomePresenter : BasePresenter<HomeView>() {
    fun onPermissionRefused(code: Int) {
        StatisticsHelper.log("permission refused - $code")
    }
}
