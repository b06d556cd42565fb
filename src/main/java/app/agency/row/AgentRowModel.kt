/*
 * Describes one agent row: the agent, an optional agency used as a phone fallback, an optional
 * subtitle, a background colour resource and up to three callbacks, and builds an AgentViewHolder
 * over a ProfileCardBinding. Leaving onCallAction or onSMSAction null hides the matching button in
 * the holder. Equality and hashing cover every constructor property.
 */
package app.agency.row

import app.binding.ProfileCardBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import android.view.View
import au.com.evtevik.EvtevikResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent

/**
 * isEarlyAccess is private and here only feeds equals, hashCode and toString, so changing it
 * alters equality without changing what the holder draws.
 */
class AgentRowModel(val agent: Agent, val agency: Agency? = null, private val isEarlyAccess: Boolean = false, val subTitleOverride: String? = null,
                    val backgroundColor: Int = StringIds.defaultBackground, override val action: () -> Unit, val onCallAction: ((String) -> Unit)? = null,
                    val onSMSAction: ((Agent) -> Unit)? = null) :
    ListItemModel(EvtevikResourceIds.agentRowLayout), ViewHolderFactory, ItemMarker {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ProfileCardBinding.bind(view)
        return AgentViewHolder(binding)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgentRowModel) return false

        if (agent != other.agent) return false
        if (agency != other.agency) return false
        if (isEarlyAccess != other.isEarlyAccess) return false
        if (subTitleOverride != other.subTitleOverride) return false
        if (backgroundColor != other.backgroundColor) return false
        if (action != other.action) return false
        if (onCallAction != other.onCallAction) return false
        if (onSMSAction != other.onSMSAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = agent.hashCode()
        // Nullable properties add 0 when null, so a model with no agency mixes 0 into the hash at
        // this step, while the lambdas contribute their own hashCode.
        result = 31 * result + (agency?.hashCode() ?: 0)
        result = 31 * result + isEarlyAccess.hashCode()
        result = 31 * result + (subTitleOverride?.hashCode() ?: 0)
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + (onCallAction?.hashCode() ?: 0)
        result = 31 * result + (onSMSAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AgentRowModel(agent=$agent, agency=$agency, isEarlyAccess=$isEarlyAccess, subTitleOverride=$subTitleOverride, backgroundColor=$backgroundColor, action=$action, onCallAction=$onCallAction, onSMSAction=$onSMSAction)"
}
