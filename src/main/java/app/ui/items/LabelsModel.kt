/*
 * Holds three styled labels and an optional background colour resource, and creates a
 * LabelsViewHolder over a ThreeLabelBinding to render them.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.ThreeLabelBinding
import au.com.evtevik.LayoutIds

/**
 * Model using a three label line
 */
class LabelsModel(val label1: SpannableString,
                  val label2: SpannableString,
                  val label3: SpannableString,
                  val backgroundColor: Int? = null): ListItemModel(LayoutIds.h4), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        return LabelsViewHolder(ThreeLabelBinding.bind(view))
    }

}
