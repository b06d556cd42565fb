/*
 * Shows feature filter options followed by one keyword row, storing selection state directly in
 * the FeatureItem list. Row views carry their position in their tags; onClick reads the tag and
 * applies the selection rules. The keyword row opens KeywordInputDialog, which reports back
 * through onKeywordSubmitted. Each change redraws the whole list, and getSelectedFeatureNames
 * reads the final state.
 */
package app.showcase

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.FeatureItem
import au.com.evtevik.R
import au.com.evtevik.model.FeatureOptions

class SearchFeaturesAdapter(mContext: Context, mItems: ArrayList<FeatureItem>, keywordText: String = "") : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener, KeywordInputDialog.KeywordListener {

	private val context: Context = mContext
	val items: ArrayList<FeatureItem> = mItems
	var keyword: String = keywordText

	enum class ItemType {
		FILTER_OPTION, KEYWORD
	}

	override fun getItemCount(): Int = items.size

	/**
	 * onBindViewHolder casts by the item's feature, so the KEYWORDS item must sit at the last
	 * index for the casts to match this view type.
	 */
	override fun getItemViewType(position: Int): Int = if (position == itemCount-1) {
		ItemType.KEYWORD.ordinal
	} else {
		ItemType.FILTER_OPTION.ordinal
	}

	private fun createKeywordViewHolder(): RecyclerView.ViewHolder {
		val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val row = inflater.inflate(R.layout.keywordLayout, null, false)
		return KeywordViewHolder(row)
	}

	private fun createFilterOptionViewHolder(): RecyclerView.ViewHolder {
		val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val row = inflater.inflate(R.layout.filterOptionLayout, null, false)
		return FilterOptionViewHolder(row)
	}
	/**
	 * Called by KeywordInputDialog. The rebind shows the new text and shows or hides the clear
	 * button.
	 */
	override fun onKeywordSubmitted(keyword: String) {
		// On keywords submitted, update keyword and recycler view
		this.keyword = keyword
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == ItemType.KEYWORD.ordinal) {
			createKeywordViewHolder()
		} else {
			createFilterOptionViewHolder()
		}
	}

	/**
	 * Tags hold the position so the single shared onClick can find the item. The clear button's
	 * tag holds this adapter instead, for the shared ClearKeywordClickListener.
	 */
	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		if (position < items.count()) {
			val refineItem = items[position]
			if (refineItem.feature() === FeatureOptions.Feature.KEYWORDS) {
				val keywordViewHolder: KeywordViewHolder = viewHolder as KeywordViewHolder
				keywordViewHolder.label.tag = position
				keywordViewHolder.keywordText.tag = position
				keywordViewHolder.keywordText.text = keyword
				// INVISIBLE keeps the button's space in the layout, so the row width stays the
				// same with or without a keyword.
				keywordViewHolder.clearButton.visibility = if (keyword.isEmpty()) {
					View.INVISIBLE
				} else {
					View.VISIBLE
				}
				keywordViewHolder.clearButton.tag = this
				keywordViewHolder.clearButton.setOnClickListener(ClearKeywordClickListener)
				keywordViewHolder.label.setOnClickListener(this)
				keywordViewHolder.keywordText.setOnClickListener(this)
			} else {
				val filterViewHolder: FilterOptionViewHolder = viewHolder as FilterOptionViewHolder
				filterViewHolder.checkButton.visibility = if (!items[position].isSelected) View.GONE else View.VISIBLE
				filterViewHolder.rowContainer.tag = position
				filterViewHolder.checkButton.tag = position
				filterViewHolder.checkButton.setOnClickListener(this)
				filterViewHolder.nameText.text = items[position].feature().displayName
				filterViewHolder.nameText.tag = position
				filterViewHolder.nameText.setOnClickListener(this)
				filterViewHolder.rowContainer.setOnClickListener(this)
			}
		}
	}

	/**
	 * Index 0 is the all-features option: selecting it clears every other item. A middle index
	 * toggles its item and recomputes index 0. The last index opens the keyword dialog. Example
	 * with [All=true, Pool, Garage, Keyword]: tapping Pool sets Pool true, the scan finds All
	 * selected first, so All becomes false.
	 */
	override fun onClick(v: View?) {
		// The tag must be an Int, so the cast throws for any view bound without a position tag.
		val index = v?.tag as Int
		if (index > -1 && index < items.size) {
			when {
				index == 0 -> {
					for ((i, item) in items.withIndex()) {
						item.isSelected = i == 0
					}
				}
				index < items.size - 1 -> {
					val currentItem = items[index]
					currentItem.isSelected = !currentItem.isSelected
					// If we have selected any of the features then we don't select the 'All features option'
					// (i.e. Index 0)
					var hasCheckedFeatures = false
					for (item in items) {
						if (item.isSelected) {
							hasCheckedFeatures = item.isSelected
							break;
						}
					}
					// If the toggle left nothing selected, All is selected again, so the list is
					// never left with no selection.
					items[0].isSelected = !hasCheckedFeatures
				}
				index == items.size - 1 -> {
					// Open the Keyword Input Dialog
					val dialog = KeywordInputDialog(context, keyword, this)
					dialog.show()
				}
			}
			// Runs for every valid index, including the dialog case, where nothing has changed
			// yet.
			notifyDataSetChanged()
		}
	}

	/**
	 * A single object serves every adapter and keyword row, because it finds its adapter through
	 * the clicked view's tag.
	 */
	private object ClearKeywordClickListener : View.OnClickListener {
		override fun onClick(v: View?) {
			val adapter = v?.tag as SearchFeaturesAdapter
			adapter.keyword = ""
			adapter.notifyDataSetChanged()
		}
	}

	/**
	 * Returns each selected feature's name, not the displayName shown in rows, in list order. The
	 * all-features item is included when it is selected.
	 */
	fun getSelectedFeatureNames(): ArrayList<String> {
		val selectedFeatureNames: ArrayList<String> = ArrayList()

		for (item in items) {
			if (item.isSelected) {
				selectedFeatureNames.add(item.feature().name)
			}
		}
		return selectedFeatureNames
	}
}
