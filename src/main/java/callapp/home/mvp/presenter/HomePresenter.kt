package callapp.home.mvp.presenter

import callapp.base.BasePresenter
import callapp.home.mvp.view.ShakeAnimator
import commonlib.core.stats.StatisticsHelper

class HomePresenter : BasePresenter<ShakeAnimator>() {
    fun onPermissionRefused(code: Int) {
        StatisticsHelper.log("permission refused - $code")
    }
}
