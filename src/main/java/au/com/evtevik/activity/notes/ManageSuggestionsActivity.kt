/*
 * Shows the saved note text suggestions as a vertical list in which any row can be swiped away.
 * onCreate loads the suggestions from NotesSuggestions once and adds one blank entry at the end.
 * It hands that list to SuggestionsAdapter and sends each swipe to the adapter's removeSuggestion,
 * using the swiped row's position.
 */
package au.com.evtevik.activity.notes

import analytics.Analytics
import analytics.NotesSuggestions
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListFragmentBinding
import app.notes.SuggestionsAdapter
import app.notes.SwipeBackgroundCallback
import au.com.evtevik.activity.parentactivities.BaseActivity

class ManageSuggestionsActivity : BaseActivity() {
    private lateinit var binding: ListFragmentBinding

    override fun getMenuResId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListFragmentBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        Analytics.trackScreen("Manage Text Suggestions")

        binding.itemsList.setHasFixedSize(true)
        binding.itemsList.layoutManager = LinearLayoutManager(this)
        val items: ArrayList<String> = arrayListOf()
        // Copying into a new mutable list lets the blank entry be appended without changing the
        // collection NotesSuggestions returned.
        items.addAll(NotesSuggestions.getSuggestions(this))

        // Add an "add next" blank entry.
        items.add("")

        binding.itemsList.adapter = SuggestionsAdapter(items, this)

        // Swiping a row removes that suggestion.
        val swipeBackgroundCallback = object : SwipeBackgroundCallback(this){
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                (binding.itemsList.adapter as SuggestionsAdapter).removeSuggestion(viewHolder.adapterPosition)
            }
        }
        // Attaching the helper is what makes rows swipeable; without it onSwiped is never called.
        ItemTouchHelper(swipeBackgroundCallback).attachToRecyclerView(binding.itemsList)

        binding.iconImage.setOnClickListener { onCloseClicked(this, it) }
    }

    companion object {
        /**
         * Finishes the activity without setting a result.
         */
        private fun onCloseClicked(activity: ManageSuggestionsActivity, it: View?) {
            activity.finish()
        }
    }
}
