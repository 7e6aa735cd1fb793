/*
 * Ties a presenter to a FragmentActivity: onCreate sets the layout, builds the presenter, hands it
 * this activity as its view, and then runs initViews and checkPermissions in that order. onDestroy
 * clears the view link.
 */
package callapp.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

open class BasePresenter<V> {
    var view: V? = null
}

abstract class BasePresenterActivity<V, P : BasePresenter<V>> : FragmentActivity() {
    var presenter: P? = null

    abstract fun getLayoutId(): Int
    abstract fun createPresenter(): P
    abstract fun initViews()
    abstract fun checkPermissions()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        presenter = createPresenter().also { it.view = this as V }
        initViews()
        checkPermissions()
    }

    override fun onDestroy() {
        presenter?.view = null
        super.onDestroy()
    }
}
