/*
 * Shows a bottom sheet that lists every AvailableDateType as a tappable row and marks the current
 * choice with a highlighted title and a right-hand icon. The base fragment reads config,
 * screenName and adapter; the adapter getter builds a fresh list on each read. Tapping a row
 * dismisses the dialog first and then hands the type to onTypeSelected, while Cancel uses the
 * caller's closeAction.
 */
package app.search2

import analytics.SectionAdapter
import analytics.SpannableTextBuilder.createSpannable
import android.content.DialogInterface
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.TitleItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.search.AvailableDateType

class AvailableDateTypeSheet(
    private val selectedType: AvailableDateType?,
    private val onTypeSelected: (AvailableDateType) -> Unit,
    private val closeAction: DialogInterface.OnDismissListener,
): BaseBottomSheetFragment() {
    companion object {
        private val TAG: String? = AvailableDateTypeSheet::class.simpleName
        fun getTag(): String? {
            return TAG
        }
    }

    private val cancelAction = BarButton(
        title ="Cancel",
        dismissDialogAction = closeAction
    )

    private var title = "Search Filter Available Date - Date Available"
    private var content = NavigationItem(
        title = "Date Available",
        leftItem = cancelAction,
    )

    /**
     * A null selectedType falls back to ANY_DATE, so with no earlier choice the ANY_DATE row is
     * the one shown as chosen.
     */
    private val defaultType = selectedType ?: AvailableDateType.ANY_DATE

    override val config: NavigationItem get() = content
    override val screenName: String get() = title

    override val adapter: SectionAdapter get() {
        return buildTypeOptions()
    }

    fun buildTypeOptions(): SectionAdapter {
        val adapter = SectionAdapter("AvailableDateTypeOptions")

        AvailableDateType.values().forEach{ type ->
            adapter.items.add(
                TitleItem(
                    title = if (type.label == defaultType.label) createSpannable(type.label, FontToken.StandardTokens.bodyMediumAlt, StringIds.string_X) else createSpannable(type.label),
                    rightIcon = if (type.label == defaultType.label) DrawableIds.drawable_W0 else null,
                    tapAction = { selectType(type) },
                )
            )
        }

        return adapter
    }

    private fun selectType(type: AvailableDateType) {
        // The sheet is dismissed before the callback runs; if no dialog is showing, the call is
        // skipped and the callback still fires.
        dialog?.dismiss()
        // Invoke the callback
        onTypeSelected(type)
    }

}
