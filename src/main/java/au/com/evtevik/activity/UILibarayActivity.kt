/*
 * Shows a list of showcase items for one SearchCategory inside the navigation-bar container, with
 * a title bar and a back button. The category comes from the Intent, and showLibraryType can later
 * swap in the list for another category.
 */
package au.com.evtevik.activity

import app.binding.RecyclerListBinding4
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.showcase.AgentListScreen
import app.showcase.SearchCategory
import app.ui.items.BaseViewHolder
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.DrawableIds

class UILibarayActivity: NavBarActivity() {

    private lateinit var binding: RecyclerListBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding4.inflate(layoutInflater)
        // The list is inserted at index 0, so it comes before any views the container already
        // holds.
        navBinding.contentContainer.addView(
            binding.listLayout,
            0
        )
        // If the extra is missing or is not a SearchCategory, the category falls back to ALL.
        val type = intent.getSerializableExtra("uiLibraryType") as? SearchCategory ?: SearchCategory.ALL
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        binding.resultsList.adapter = AgentListScreen(this, type)

        val navigationItem = NavigationItem(type.title, leftItem = createBackButton())
        this.bindNavigationItem(navigationItem)
    }

    private fun createBackButton(): BarButton {
        return BarButton(
            title = "Back",
            imageId = DrawableIds.backArrow,
            action = {
                finish()
            }
        )
    }

    /**
     * Only the list is replaced. The navigation title set in onCreate stays as the first
     * category's title.
     */
    fun showLibraryType(type: SearchCategory) {
        val adapter: RecyclerView.Adapter<BaseViewHolder> = AgentListScreen(this, type)
        this.binding.resultsList.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
