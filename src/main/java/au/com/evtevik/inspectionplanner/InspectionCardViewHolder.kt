/*
 * Shows one inspection-planner card with two texts and a background colour. CardModel names the
 * layout and, as its own ViewHolderFactory, wraps the inflated view in a TwoTextBinding for this
 * holder. bind2 then copies the model's texts and colour onto that binding.
 */
package au.com.evtevik.inspectionplanner

import android.text.SpannableString
import android.view.View
import app.binding.TwoTextBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class InspectionCardViewHolder(private val binding: TwoTextBinding) : BaseViewHolder(binding.root) {

    data class CardModel(
            val title: SpannableString,
            val numberText: SpannableString,
            val backgroundColor: Int = StringIds.cardBackground,
            override val action: () -> Unit
    ) : ListItemModel(LayoutIds.inspectionCard),
            ViewHolderFactory,
            ItemMarker {

        override fun createViewHolder(view: View): BaseViewHolder = InspectionCardViewHolder(
                TwoTextBinding.bind(view)
        )

        override fun toString(): String =
                "Model(title=$title, numberText=$numberText, backgroundColor=$backgroundColor, action=$action)"
    }

    override fun bind2(model: ListItemModel) {
        // Models of any other type are ignored, and the views keep whatever they showed before.
        if (model !is CardModel) return
        val context = binding.root.context
        val twoText = binding
        // The title goes to the second text view and the number to the first, in reverse of their
        // order in the model.
        twoText.secondText.text = model.title
        twoText.firstText.text = model.numberText
        // backgroundColor holds a colour resource id, not a colour value, so it is resolved
        // against the root view's context here.
        twoText.container.setBackgroundColor(getColor(context, model.backgroundColor))
    }
}
