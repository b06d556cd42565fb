/*
 * Stores the default checklist names as one comma-joined string and a show-all flag in
 * AppPreferences, reached through AppContext. When there is no context instance, reads return an
 * empty list or true and writes do nothing.
 */
package app.checklist

import analytics.AppPreferences
import analytics.PreferenceKey
import au.com.evtevik.AppContext

object ChecklistPreferences {
    fun getDefaultChecklists(): ArrayList<String> {
        AppContext.getInstance()?.let {
            val data: String =
                AppPreferences.getInstance(it).getString(PreferenceKey.CHECKLIST_DEFAULT_ARRAYS_KEY)
                    ?: return arrayListOf()
            // This reverses setDefaultChecklists. A stored "a,b" reads back as ["a","b"] and "a"
            // reads back as ["a"]. An empty string, which is what an empty list is saved as, reads
            // back as an empty list.
            return if (data.isNotEmpty()) {
                if (data.contains(","))
                    ArrayList(data.split(","))
                else arrayListOf(data)
            } else arrayListOf()
        }
        return arrayListOf()
    }

    fun isShowAllByDefault(): Boolean {
        AppContext.getInstance()?.let {
            return AppPreferences.getInstance(it)
                .getBoolean(PreferenceKey.USER_CHECKLIST_SHOW_ALL_DEFAULT)
        }
        return true
    }

    fun setDefaultChecklists(checkLists: ArrayList<String>) {
        AppContext.getInstance()?.let { context ->
            val data = checkLists.joinToString(",")
            AppPreferences.getInstance(context)
                .putString(PreferenceKey.CHECKLIST_DEFAULT_ARRAYS_KEY, data)
        }
    }

    fun toggleShowAllByDefault() {
        AppContext.getInstance()?.let {
            // Reads the current flag and writes back its opposite.
            AppPreferences.getInstance(it).putBoolean(
                PreferenceKey.USER_CHECKLIST_SHOW_ALL_DEFAULT,
                isShowAllByDefault().not()
            )
        }
    }
}
