/*
 * Rebuilds a TabLayout from a CategoryTabList on each bind, one custom text view per TabModel,
 * then colors the container and tab strip. Clicks on a tab view go to onTabClicked, which finds
 * the TabModel by matching its title against the view's text and updates every model's active
 * flag.
 */
package app.ui.items

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.TabsBinding
import au.com.evtevik.StringIds
import au.com.evtevik.ViewIds
import com.google.android.material.tabs.TabLayout
import analytics.FontLoader

class TabsViewHolder(private val binding: TabsBinding) : BaseViewHolder(binding.root) {

    /**
     * Each tab is a centered full-size TextView using the tab font and text color, upper-cased
     * only when allTextCaps is set.
     */
    private fun createTabView(title: String, allTextCaps: Boolean): TextView {
        val context = binding.root.context
        val customView = TextView(context)
        customView.apply {
            this.text = title
            this.gravity = Gravity.CENTER
            this.isAllCaps = allTextCaps
            this.typeface = FontLoader.getFont(context, ViewIds.tabFont)
            this.setTextColor(context.getColor(StringIds.tabText))
            this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        return customView
    }

    private fun selectTab(tabLayout: TabLayout, tab: TabLayout.Tab) {
        tabLayout.getTabAt(tab.position)?.select()
    }

    private fun onTabClicked(model: ListItemModel, tab: TabLayout.Tab, view: View) {
        val categoryTabList = model as CategoryTabList

        // The first matching tab, if inactive, is marked active and reported through
        // onTabSelected; tapping the already active tab reports nothing.
        categoryTabList.tabs.firstOrNull {
            it.title == (tab.customView as TextView).text
        }.let { selectedCell ->
            if (selectedCell != null && !selectedCell.isActive) {
                selectedCell.isActive = true
                categoryTabList.onTabSelected(selectedCell)
            }
        }

        // Every tab whose title equals the tapped text ends up active and all others inactive, so
        // duplicate titles leave several tabs active.
        categoryTabList.tabs.forEach {
            it.isActive = it.title == (tab.customView as TextView).text
        }
    }

    override fun bind(model: ListItemModel) {
        if (model is CategoryTabList) {
            val context = binding.root.context

            binding.tabLayout.removeAllTabs()
            model.tabs.forEach { tabModel ->
                val tab = binding.tabLayout.newTab().setCustomView(createTabView(tabModel.title, model.allTextCaps))
                if (tabModel.isActive) {
                    binding.tabLayout.addTab(tab)
                    // An active tab is added with addTab's default selection and then selected by
                    // a call posted 10 ms later on the tab layout.
                    binding.tabLayout.postDelayed({
                        selectTab(binding.tabLayout, tab)
                    }, 10)
                } else {
                    binding.tabLayout.addTab(tab, false)
                }
                tab.customView?.setOnClickListener { onTabClicked(model, tab, it) }
            }
            binding.contentLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
            binding.tabLayout.background.setTint(ContextCompat.getColor(context, model.tabColor))
        }
    }
}
