/*
 * Fills a profile card row from an AgentRowModel: name, an optional detail line, a circular photo
 * with a placeholder, and call and SMS buttons that appear only when both a callback and the
 * needed contact data exist. Each bind2 call resets visibility and text first, since recycled
 * holders would otherwise keep the last agent's state. Tapping the info area runs the model action
 * when a profile URL exists, or shows an info box otherwise.
 */
package app.agency.row

import analytics.SnackbarHelper
import app.binding.ProfileCardBinding
import app.glide.GlideApp
import app.ui.items.BaseViewHolder
import app.ui.items.ColorStyle
import app.ui.items.ListItemModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.View.FontButton
import au.com.evtevik.View.FontTextView
import au.com.evtevik.getColorCompat
import au.com.evtevik.model.Agent
import com.google.android.material.imageview.ShapeableImageView
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class AgentViewHolder(private val binding: ProfileCardBinding) : BaseViewHolder(binding.root) {
    private val parentLayout: ConstraintLayout = binding.infoLayout
    private val nameView: FontTextView = binding.nameText
    private val profileView: FontTextView = binding.detailText
    private val photoView: ShapeableImageView = binding.avatarImage
    private val callButton: FontButton = binding.firstButton
    private val smsButton: FontButton = binding.secondButton
    /**
     * Captured once from the inflated layout, before any bind, so it holds the layout's original
     * detail text to restore on each bind.
     */
    private val defaultProfileText: CharSequence = profileView.text

    override fun bind2(model: ListItemModel) {
        if (model !is AgentRowModel) return

        val itemView = binding.root
        val context = itemView.context

        nameView.setText(model.agent.name)
        profileView.visibility = View.GONE
        profileView.text = defaultProfileText
        if (model.agent.profileUrl != null) {
            profileView.visibility = View.VISIBLE
        }
        // An override both forces the line visible and replaces its text, even when the agent has
        // no profile URL.
        model.subTitleOverride?.let {
            profileView.visibility = View.VISIBLE
            profileView.setText(it)
        }
        model.agent.photoUrl?.let {
            GlideApp.with(context).load(it).placeholder(DrawableIds.agentPlaceholder)
                .circleCrop().into(photoView) ?: run {
                    photoView.setImageResource(DrawableIds.agentPlaceholder)
                }
        } ?: run {
            photoView.setImageResource(DrawableIds.agentPlaceholder)
        }
        callButton.visibility = View.GONE
        model.onCallAction?.let { action ->
            val phoneNumber = model.agent.phone
            // The agent's own phone wins; for example, a null agent phone with an agency phone set
            // shows the button calling the agency number, and both null leaves it hidden.
            if (phoneNumber != null) {
                callButton.visibility = View.VISIBLE
                callButton.setOnClickListener {
                    action.invoke(phoneNumber)
                }
            } else {
                // Fall back to the agency's phone number
                model.agency?.phone?.let { agencyPhone ->
                    callButton.visibility = View.VISIBLE
                    callButton.setOnClickListener {
                        action.invoke(agencyPhone)
                    }
                }
            }
        }
        // SMS needs both the callback and isSMSContactable(); the callback receives the whole
        // Agent rather than a number.
        smsButton.visibility = View.GONE
        model.onSMSAction?.let { action ->
            if (model.agent.isSMSContactable()) {
                smsButton.visibility = View.VISIBLE
                smsButton.setOnClickListener {
                    onSmsClick(action, model, it)
                }
            }
        }

        parentLayout.setOnClickListener {
            onProfileClick(model, this, context, it)
        }

        binding.infoLayout.setBackgroundColor(context.getColorCompat(model.backgroundColor))
    }

    private fun onProfileClick(model: AgentRowModel, viewHolder: AgentViewHolder, context: Context, view: View) {
        // The same profileUrl check that can show the detail line decides whether the action runs.
        if (model.agent.profileUrl != null) {
            model.action.invoke()
        } else {
            // No profile to open: show an info box instead
            SnackbarHelper.showInfoBox(
                context,
                viewHolder.itemView,
                "No agent profile found.",
                null,
                ColorStyle.MY_ACCOUNT_STYLE
            )
        }
    }

    private fun onSmsClick(action: (Agent) -> Unit, model: AgentRowModel, view: View) {
        action.invoke(model.agent)
    }
}
