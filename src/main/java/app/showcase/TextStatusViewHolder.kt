/*
 * Binds a status text and an optional underlined link row, and ignores any model that is not a
 * TextStatusViewModel.
 */
package app.showcase

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import app.binding.TwoTextBinding3
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

class TextStatusViewHolder(
	private val binding: TwoTextBinding3
): BaseViewHolder(binding.root) {

	private val statText = binding.titleText
	private val linkText = binding.subtitleText

	override fun bind2(model: ListItemModel) {
		if(model is TextStatusViewModel) {
			// LinkMovementMethod lets clickable spans inside the status text respond to taps.
			statText.movementMethod = LinkMovementMethod.getInstance()
			statText.setText(model.text, TextView.BufferType.SPANNABLE)
			model.hyperlinkedText?.let{
				linkText.visibility = View.VISIBLE
				linkText.setOnClickListener {
					model.hyperlinkClick?.invoke()
				}
				val spannableString = SpannableString(it)
				// Underlines the whole link string, from index 0 to its length.
				spannableString.setSpan(
					UnderlineSpan(),
					0,
					spannableString.length,
					0
				)
				linkText.text = spannableString
			} ?: linkText.run {
				visibility = View.GONE
			}
		}
	}
}
