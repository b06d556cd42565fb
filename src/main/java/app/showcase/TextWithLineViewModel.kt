/*
 * Describes a row showing a display name and a value over a divider line. It builds a
 * NameValueViewHolder and defines equality over the name, value and position.
 */
package app.showcase

import android.view.View
import app.diffable.ViewTypeItem
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import app.binding.DividerRowBinding2
import au.com.evtevik.R

class TextWithLineViewModel(
	val value: String,
	val displayName: String,
	private val pos: Int
): ViewTypeItem(R.layout.textWithLineViewType, pos), ViewHolderFactory {

	override fun createViewHolder(view: View): BaseViewHolder =
		NameValueViewHolder(DividerRowBinding2.bind(view))

	/**
	 * Two models are equal only when value, displayName and pos all match, so a position change
	 * alone makes them unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if(other !is TextWithLineViewModel)
			return false
		if(value != other.value)
			return false
		if(displayName != other.displayName)
			return false
		if(pos != other.pos)
			return false

		return true
	}

	/**
	 * Hashes the same three values as equals, so equal models give equal hashes.
	 */
	override fun hashCode(): Int =
		((value.hashCode() * 31) + displayName.hashCode()) * 31 + pos.hashCode()

	override fun toString(): String =
		"TextWithLineViewModel(value=$value, displayName=$displayName, pos=$pos)"
}
