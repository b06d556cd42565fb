/*
 * A list section that shows the user's default checklist for one listing and ticks the entries
 * saved as checked for that listing. The constructor builds rows at once from the defaults, then
 * fetches the listing's checked titles and ticks the matching rows in place. Each tick or untick
 * changes checklistItems and sends the whole list back through ChecklistRepository.saveChecklist.
 * A Show All / Show Less row flips a stored preference, rebuilds the items and asks the helper to
 * redraw the section.
 */
package au.com.evtevik.activity.checklist

import analytics.AppPreferences
import analytics.MultiSectionedAdapter
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import app.checklist.ChecklistPreferences
import app.dialogs.ChecklistRepository
import app.listing.cards.HeadingItem
import app.theme.FontToken.StandardTokens
import app.ui.items.DividerViewHolder
import app.ui.items.SpacerViewHolder
import app.ui.items.TickBoxViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowItem
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.Size
import android.view.Gravity
import java.util.Locale

/**
 * The no-argument constructor leaves every field null and the items empty. The secondary
 * constructor fills the section.
 */
class ChecklistSection() :
    SectionAdapter("ChecklistSection") {
    private var listingId: String? = null
    private var context: Context? = null
    private var helper: MultiSectionedAdapter? = null
    private val tag = ChecklistSection::class.simpleName
    /**
     * Titles checked for this listing. The tick callbacks change it, and each save sends it whole.
     */
    private var checklistItems = ArrayList<String>()

    constructor(
        context: Context,
        listingId: String?,
        helper: MultiSectionedAdapter
    ) : this() {

        // A null listingId returns before anything is stored, so the section stays empty and
        // nothing is fetched.
        if (listingId == null) return

        this.context = context
        this.listingId = listingId
        this.helper = helper

        // Rows are built before the fetch, while checklistItems is still empty, so every row
        // starts unticked until the response arrives.
        rebuildItems()

        // With no signed-in user there is no fetch and the rows stay unticked.
        AppPreferences.getInstance(context).user?.let { user ->

            ChecklistRepository.fetchChecklist(
                token = user.token,
                listingId = listingId,
                onSuccess = { checklist ->

                    this.checklistItems = checklist

                    val checklists = items.filterIsInstance<TickBoxViewHolder.TickBoxModel>()

                    checklists.forEach { item ->
                        if (checklist.contains(item.title.toString())) {
                            // This only sets flags to true on the existing models, matching by
                            // exact text. The helper redraw below then shows them without a
                            // rebuild.
                            item.isChecked = true
                        }
                    }
                    helper.notifyDataSetChanged()

                },
                onFailure = { error ->
                    Log.e(tag, error)
                }
            )
        }
    }

    /**
     * This re-reads preferences on every access, so the label, icon and rows follow the current
     * defaults at each rebuild.
     */
    private val items2: ArrayList<String>
        get() = ChecklistPreferences.getDefaultChecklists()

    /**
     * For example, an empty default list gives "Make a list" with the ADD icon, and any entries
     * give "Manage list" with EDIT.
     */
    val actionLabel: String
        get() =
            if (items2.isEmpty())
                "Make a list"
            else
                "Manage list"

    private fun createIconButton() =
        if (items2.isEmpty())
            StyledIcon(
                DrawableIds.ADD
            )
        else
            StyledIcon(
                DrawableIds.EDIT
            )

    /**
     * Clears the section and re-adds it in this order: spacer, heading, then either an empty
     * banner and a divider, or tick rows, an optional toggle row and a closing divider.
     */
    private fun rebuildItems() {
        clear()
        items.add(SpacerViewHolder.SpacerModel(16))

        // HEADER
        items.add(
            HeadingItem(
                headingTitle = SpannableTextBuilder.createSpannable(
                    "Checklist",
                    StandardTokens.titleMediumAlt
                ),
                buttonTitle = SpannableTextBuilder.createSpannable(
                    actionLabel,
                    StandardTokens.bodyMedium
                ),
                buttonStyle = createIconButton()
            ) {
                // The header button opens the management screen with the current default list.
                ManageUserCheckListActivity.launch(context as Activity, items2)
            })

        if (items2.isEmpty()) {
            items.add(
                TitleBannerModel(
                    title = SpannableTextBuilder.createSpannable(
                        "No items in your checklist at the moment.",
                        StandardTokens.bodyMedium
                    ),
                    padding = VerticalPadding(16)
                )
            )

            items.add(DividerViewHolder.DividerModel(8, 16))
            return
        }

        items.add(SpacerViewHolder.SpacerModel(16))
        // When collapsed, only the first 7 entries are shown. For example, 10 defaults collapsed
        // give 7 rows plus a "Show All" row, and expanded give 10 rows plus "Show Less".
        val checkedListItems = if (ChecklistPreferences.isShowAllByDefault())
            items2
        else
            items2.take(7)

        // A row starts ticked when checklistItems holds its title, ignoring case.
        for (item in checkedListItems) {
            items.add(
                TickBoxViewHolder.TickBoxModel(
                    title = SpannableTextBuilder.createSpannable(
                        item,
                        StandardTokens.bodyMedium
                    ),
                    isChecked = checklistItems.map { it.lowercase(Locale.ROOT) }
                        .contains(item.lowercase(Locale.ROOT)),
                    tickBoxAlign = Gravity.START,
                    tickBoxSize = Size(30, 30),
                    tintColor = StringIds.CONTENT_TINT_COLOR,
                ) { checked ->
                    if (checked != true) {
                        // Unticking removes the first entry that matches ignoring case, and a
                        // missing match changes nothing. Ticking appends the title as shown in the
                        // defaults.
                        val index = checklistItems.map { it.lowercase(Locale.ROOT) }
                            .indexOfFirst { it == item.lowercase(Locale.ROOT) }

                        if (index != -1) {
                            checklistItems.removeAt(index)
                        }
                    } else {
                        checklistItems.add(item)
                    }

                    // The full list is saved after every toggle. With no user, the change stays
                    // only in memory.
                    AppPreferences.getInstance(context).user?.let { user ->

                        ChecklistRepository.saveChecklist(
                            token = user.token,
                            listingId = listingId ?: "",
                            checkedItems = checklistItems,
                            onSuccess = {
                                Log.d(tag, "CheckLists Saved Successfully: $checklistItems")
                            },
                            onFailure = { error ->
                                Log.e(tag, error)
                            }
                        )
                    }
                }
            )
            items.add(SpacerViewHolder.SpacerModel(8))
        }

        // Show Less / Show All
        if (items2.size > 7) {
            // The toggle row appears only when there are more than 7 defaults, so the collapsed
            // view hides at least one entry.
            val actionTitle =
                if (ChecklistPreferences.isShowAllByDefault()) "Show Less" else "Show All"
            items.add(SpacerViewHolder.SpacerModel(8))
            items.add(
                TitleRowItem(
                    title = SpannableTextBuilder.createSpannable(actionTitle),
                    isExpanded = ChecklistPreferences.isShowAllByDefault(),
                    action = {
                        ChecklistPreferences.toggleShowAllByDefault()
                        rebuildItems()
                        helper?.updateSection(this, true)
                    }
                )
            )
        }

        // A closing divider with no bottom spacing, unlike the empty-state divider.
        items.add(DividerViewHolder.DividerModel(8, 0))
    }
}
