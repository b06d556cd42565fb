/*
 * Describes a status row of styled text with an optional link label and click action. It creates
 * its own TextStatusViewHolder, and defines equality over all four values.
 */
package app.showcase

import android.text.Spanned
import android.view.View
import app.diffable.ViewTypeItem
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import app.binding.TwoTextBinding3
import au.com.evtevik.R

class TextStatusViewModel(
	val text: Spanned,
	val hyperlinkedText: String?,
	val hyperlinkClick: (()->Unit)?,
	private val pos: Int
): ViewTypeItem(R.layout.textStatusViewType, pos), ViewHolderFactory {
	override fun createViewHolder(view: View): BaseViewHolder {
		return TextStatusViewHolder(TwoTextBinding3.bind(view))
	}

	/**
	 * The click lambda is compared by reference, so two models with equal text built with separate
	 * lambdas are not equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if(other !is TextStatusViewModel)
			return false
		if(text != other.text)
			return false
		if(hyperlinkedText != other.hyperlinkedText)
			return false
		if(hyperlinkClick != other.hyperlinkClick)
			return false
		if(pos != other.pos)
			return false

		return true
	}

	/**
	 * Combines the same four values as equals using the 31 multiplier, with 0 for null, so equal
	 * models hash alike.
	 */
	override fun hashCode(): Int =
		((((text.hashCode() * 31)
			+ (hyperlinkedText?.hashCode() ?: 0)) * 31)
			+ (hyperlinkClick?.hashCode() ?: 0)) * 31 + (pos.hashCode())

	override fun toString(): String =
		"TextStatusViewModel(text=$text, hyperlinkedText=$hyperlinkedText, hyperlinkClick=$hyperlinkClick, pos=$pos)"
}
