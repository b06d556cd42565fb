/*
 * Shows every SortOption as a tappable row in a bottom sheet and marks the one passed in with a
 * highlight colour and a check icon. It supplies config, screenName and adapter to
 * BaseBottomSheetFragment. Picking a row dismisses the sheet and then hands the option to
 * onSortOptionSelected, while Cancel uses closeAction.
 */
package au.com.evtevik.activity.notes

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.DialogInterface
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.notes.SortOption
import app.theme.FontToken.StandardTokens
import app.ui.items.TitleItem
import au.com.evtevik.R

class NotesSortDialog(
    private val noteSortOption: SortOption,
    private val onSortOptionSelected: (SortOption) -> Unit,
    private val closeAction: DialogInterface.OnDismissListener
) : BaseBottomSheetFragment() {

    private val cancelOption = BarButton("Cancel", dismissDialogAction = closeAction)
    private val sortOptionTag = "Note SortOption"
    private val header = NavigationItem("Sort by", leftItem = cancelOption)

    override val config: NavigationItem
        get() = header

    override val screenName: String?
        get() = sortOptionTag

    /**
     * Being a getter, each read builds a fresh adapter from the current selection.
     */
    override val adapter: SectionAdapter
        get() = buildOptions()

    companion object {
        private val TAG = NotesSortDialog::class.simpleName

        fun getTag(): String? = TAG
    }

    fun buildOptions(): SectionAdapter {
        val sortOptions = SectionAdapter("NotesSortOption")
        SortOption.entries.forEach { sortOption ->
            sortOptions.items.add(
                TitleItem(
                    if (sortOption.title == noteSortOption.title) SpannableTextBuilder.createSpannable(sortOption.title, StandardTokens.bodyMediumAlt, R.color.selected_option_text)
                    else SpannableTextBuilder.createSpannable(sortOption.title),
                    rightIcon = if (sortOption.title == noteSortOption.title) R.drawable.ic_selected_option else null,
                    tapAction = { onOptionSelected(sortOption) }
                )
            )
        }
        return sortOptions
    }

    private fun onOptionSelected(sortOption: SortOption) {
        // Dismisses before the callback runs; when dialog is null only the callback runs.
        dialog?.dismiss()
        onSortOptionSelected.invoke(sortOption)
    }

}
