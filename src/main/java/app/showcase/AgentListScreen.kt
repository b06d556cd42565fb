package app.showcase

import analytics.SectionAdapter
import android.content.Context
import app.agents.ui.AgentViewHolder
import app.ui.items.TextViewHolder2
import app.ui.items.TitleRowItem
import au.com.evtevik.activity.UILibarayActivity
import au.com.evtevik.model.Agent

/**
 * The debug UI library's list (UILibarayActivity). ALL lists the categories, and a tap on one shows
 * that category's list; a category lists its title, and AGENT adds a sample agent row.
 */
class AgentListScreen(context: Context, category: SearchCategory) : SectionAdapter(category.title) {
    init {
        if (category == SearchCategory.ALL) {
            SearchCategory.entries.filter { it != SearchCategory.ALL }.forEach { entry ->
                items.add(TitleRowItem(entry.title) { (context as? UILibarayActivity)?.showLibraryType(entry) })
            }
        } else {
            items.add(TextViewHolder2.TextModel(category.title))
        }
        if (category == SearchCategory.AGENT) {
            val agent = Agent().apply { name = "Sample Agent" }
            items.add(AgentViewHolder.AgentItem(agent = agent, smsAction = {}, callAction = {}, emailAction = {}, action = {}))
        }
    }
}
