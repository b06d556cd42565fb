/*
 * Wraps a Spannable as a list item tied to the spannable row layout.
 */
package app.showcase

import android.text.Spannable
import app.diffable.ViewTypeItem
import au.com.evtevik.R

class SpannableViewModel(
	val spannableString: Spannable
)
	: ViewTypeItem(R.layout.spannableViewType)
