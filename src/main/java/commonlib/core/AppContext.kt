/*
 * Global holder for a Context; getContext throws until setContext has run.
 */
package commonlib.core

import android.content.Context

object AppContext {
    private lateinit var context: Context

    fun getContext() = context

    fun setContext(context: Context) {
        this.context = context
    }
}
