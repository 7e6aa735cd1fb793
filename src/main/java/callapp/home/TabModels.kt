/*
 * Holds the three tabs' label and icon resource ids in a fixed list. getTab indexes the list
 * directly, so an index outside 0..2 throws, and current starts at the first tab.
 */
package callapp.home

import android.graphics.drawable.Drawable
import com.raltanix.app.virtual.call.R

object TabModels {
    class TabModel(val label: Int, val iconResId: Int, val icon: Drawable? = null)

    private val tabs = listOf(
        TabModel(R.string.tab_first, R.drawable.tab_first),
        TabModel(R.string.tab_second, R.drawable.tab_second),
        TabModel(R.string.tab_third, R.drawable.tab_third)
    )

    var current = tabs[0]

    fun getTabCount() = tabs.size

    fun getTab(i: Int) = tabs[i]

    fun setCurrentTab(tab: TabModel) {
        current = tab
    }
}
