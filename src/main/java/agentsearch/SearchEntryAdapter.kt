/*
 * Builds the agent-search entry screen as a fixed list: a sort button, a capital-region heading, a
 * Canberra & Queanbeyan row and a browse-by-suburb row, with a divider after each of the two
 * action rows. Navigation lives in the three blocks the caller supplies. Rows record a search
 * event where shown and then invoke their block.
 */
package agentsearch

import analytics.AnalyticsTracking
import analytics.SimpleAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import android.text.SpannableString
import app.theme.FontToken
import app.ui.items.ActionRowModel
import app.ui.items.DividerViewHolder
import app.ui.items.ProfileSortModel
import app.ui.items.TitleRowModel
import app.ui.items.TitleSubtitleItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds

class SearchEntryAdapter(private val context: Context,
                             private val locationsBlock: () -> Unit,
                             private val browseBlock: () -> Unit,
                             private val canberraBlock: () -> Unit) : SimpleAdapter() {


    init {
        populate()
    }

    private fun populate() {
        items.clear()

        // The sort button always shows SOLD's title, whatever sort the caller uses, and a tap runs
        // locationsBlock directly with no analytics.
        items.add(ProfileSortModel(profileSort = SortOption.SOLD.title, buttonAction = locationsBlock))
        items.add(TitleSubtitleItem(title = "SEARCH THE CAPITAL REGION"))
        // A tap records a SEARCH event labelled for Canberra and Queanbeyan, then runs
        // canberraBlock; the "Districts" subtitle is a plain SpannableString with no font token.
        items.add(ActionRowModel(title = SpannableTextBuilder.build("Canberra & " +
                "Queanbeyan", FontToken.StandardTokens.bodyMedium),
                                 subTitle = SpannableString("Districts"),
                                 image = DrawableIds.locationIcon,
                                 accessory = DrawableIds.chevronIcon,
                                 accessoryColor = StringIds.actionButtonTitle,
                                 tapAction = {
                                     AnalyticsTracking.trackSearch(AnalyticsTracking.AgentSearchAction.SEARCH, "Search Canberra and Queanbeyan")
                                     canberraBlock.invoke()
                                 }))
        items.add(DividerViewHolder.DividerModel(0, 0))
        // This row follows the same pattern as the Canberra row: it records a "Browse by Suburb"
        // search, then runs browseBlock.
        items.add(TitleRowModel(title = SpannableTextBuilder.createSpannable("Browse by suburb", FontToken.StandardTokens.bodyMedium),
                                leftImage = DrawableIds.browseIcon, accessory = DrawableIds.chevronIcon,
                                tapAction = {
                                    AnalyticsTracking.trackSearch(AnalyticsTracking.AgentSearchAction.SEARCH, "Browse by Suburb")
                                    browseBlock.invoke()
                                }))
        items.add(DividerViewHolder.DividerModel(0, 0))
        notifyDataSetChanged()
    }
}
