/*
 * Persists a set of flag strings in SharedPreferences; addItem saves a new copy of the set plus
 * the item, so a repeated item is stored once.
 */
package commonlib.dialog

import commonlib.core.AppContext

object UserStore {
    private val prefs get() = AppContext.getContext().getSharedPreferences("user_store", 0)

    fun getItems(): Set<String> = prefs.getStringSet("items", null) ?: emptySet()

    fun addItem(item: String) {
        prefs.edit().putStringSet("items", getItems() + item).apply()
    }
}
