/*
 * Turns a profile into a flat list of text rows, each with an optional tap action. Subclasses call
 * bindRows with the agency's agents or with no team, and bindRows rebuilds every row and notifies.
 * Taps on a type row or on Show all call back into the screen's bindProfile. Show all first sets
 * that type's flag on the shared ProfileShowAllModel, so any later bind with that model lists
 * every address of the type.
 */
package au.com.evtevik.activity.profile

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R
import au.com.evtevik.model.GraphAgency
import au.com.evtevik.model.GraphAgent
import au.com.evtevik.model.Profile
import au.com.evtevik.model.profiles.ProfileShowAllModel
import au.com.evtevik.y.ScreenInfo

/**
 * The rows of an older profile screen: the profile's description, a row for each listing type
 * that it has (a tap shows that type's listings through the screen's bindProfile), the chosen
 * type's addresses (the first two until Show all) and, for an agency, its team.
 */
open class GraphProfileAdapter(private val context: Context, private val screen: BaseActivity) :
    RecyclerView.Adapter<GraphProfileAdapter.RowHolder>() {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Each row holds its text and the action a tap runs, or null for plain rows.
     */
    private val rows = ArrayList<Pair<String, (() -> Unit)?>>()

    protected fun bindRows(profile: Profile, type: AgentProfileType?, showAll: ProfileShowAllModel, team: List<GraphAgent>) {
        rows.clear()
        if (profile.description.isNotEmpty()) rows.add(profile.description to null)
        /**
         * Each type row shows the type's label with the profile's listing count in brackets;
         * tapping it asks the screen to show that type.
         */
        profile.validTypes.forEach { each ->
            rows.add("${context.getString(each.stringId)} (${profile.listingCount(each)})" to { screen.bindProfile(profile, each, showAll) })
        }
        if (type != null) {
            val listings = profile.getListingsForType(type)
            // Without the flag only two addresses show. With five listings, two address rows and a
            // Show all row are added; with two or fewer listings, no Show all row is added.
            val shown = if (isShowingAll(showAll, type)) listings else listings.take(2)
            shown.forEach { rows.add(it.address.orEmpty() to null) }
            if (shown.size < listings.size) {
                rows.add(context.getString(R.string.graph_profile_show_all) to {
                    showAllOf(showAll, type)
                    screen.bindProfile(profile, type, showAll)
                })
            }
        }
        team.forEach { rows.add(it.name to null) }
        notifyDataSetChanged()
    }

    /**
     * The when covers the four types with no else, so a new type fails to compile until it is
     * handled here and in showAllOf.
     */
    private fun isShowingAll(showAll: ProfileShowAllModel, type: AgentProfileType) = when (type) {
        AgentProfileType.FOR_SALE -> showAll.showAllSale
        AgentProfileType.FOR_RENT -> showAll.showAllRent
        AgentProfileType.SOLD -> showAll.showAllSold
        AgentProfileType.RENTED -> showAll.showAllRented
    }

    private fun showAllOf(showAll: ProfileShowAllModel, type: AgentProfileType) = when (type) {
        AgentProfileType.FOR_SALE -> showAll.showAllSale = true
        AgentProfileType.FOR_RENT -> showAll.showAllRent = true
        AgentProfileType.SOLD -> showAll.showAllSold = true
        AgentProfileType.RENTED -> showAll.showAllRented = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(context)
        text.setPadding(32, 24, 32, 24)
        return RowHolder(text)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val (text, onTap) = rows[position]
        holder.text.text = text
        // Plain rows get a null listener, so a recycled holder does not keep an earlier row's tap.
        // Clickability is set afterwards because setting a listener makes the view clickable.
        holder.text.setOnClickListener(onTap?.let { tap -> { _ -> tap() } })
        holder.text.isClickable = onTap != null
    }

    override fun getItemCount(): Int = rows.size
}

class GraphAgencyProfileAdapter(context: Context, screen: BaseActivity, val screenInfo: ScreenInfo) : GraphProfileAdapter(context, screen) {
    fun bind(agency: GraphAgency, type: AgentProfileType?, showAll: ProfileShowAllModel) = bindRows(agency, type, showAll, agency.agents)
}

class GraphAgentProfileAdapter(context: Context, screen: BaseActivity) : GraphProfileAdapter(context, screen) {
    fun bind(agent: GraphAgent, type: AgentProfileType?, showAll: ProfileShowAllModel) = bindRows(agent, type, showAll, emptyList())
}
