/*
 * A screen for editing the user's default checklist. It lists the entries in one list and an "Add
 * item" footer button in the other, with drag to reorder and tap to delete through a confirmation
 * dialog. Edits go to checklistItems and set hasChanges, and refreshList rebuilds every row from
 * that list after each add or delete. Done saves through ChecklistRepository.saveUserChecklist
 * only when something changed, then stores the list in preferences and returns it under
 * "UserChecklistKey". Back returns RESULT_CANCELED. Launcher.launch starts the screen for a
 * result, passing the starting list under the same key.
 */
package au.com.evtevik.activity.checklist

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import analytics.UiUtils
import analytics.createInputDialog
import account2.UserAccount
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.checklist.ChecklistPreferences
import app.dialogs.ChecklistRepository
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImageRowHolder
import app.ui.items.SpacerViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.util.Size
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.Locale

class ManageUserCheckListActivity :
    BaseNavActivity() {

    /**
     * Lazy so the adapter is built only after navBinding exists. Touching adapter before
     * super.onCreate throws.
     */
    private val adapterLazy = lazy { SectionedAdapter(navBinding.secondList) }
    /**
     * The working copy of the list. In the non-empty state, row i of the adapter shows entry i,
     * which is what reordering relies on.
     */
    private var checklistItems = ArrayList<String>()
    val adapter get() = adapterLazy.value
    /**
     * Set by add, delete and move, and decides whether Done saves or just closes.
     */
    private var hasChanges = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.applyPhoneOrientation(this)
        applyBackgroundColor(StringIds.SURFACE)

        // Uses the list passed in by the launcher, or the stored defaults when the extra is
        // missing.
        checklistItems = intent.getStringArrayListExtra("UserChecklistKey")
            ?: ChecklistPreferences.getDefaultChecklists()

        applyNavigation(createNavigationItem())
        refreshList()
        attachReorderTouchHelper()

        // Back discards unsaved edits and reports RESULT_CANCELED, whatever hasChanges holds.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }

    /**
     * The navigation title is chosen once here. Later changes go through setTitleText in
     * refreshList.
     */
    private fun createNavigationItem(): NavigationItem {
        return NavigationItem(
            title = if (checklistItems.isEmpty()) "Make a list" else "Edit lists",
            rightItem = createDoneButton()
        )
    }

    private fun createDoneButton() =
        BarButton("Done") { finishWithResult() }

    private fun finishWithResult() {
        // With no edits, the screen closes with RESULT_OK and no data.
        if (!hasChanges) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        val appPreferences = AppPreferences.getInstance(this)
        // With no signed-in user, Done returns without finishing and the screen stays open.
        val user: UserAccount = appPreferences.user ?: return

        ChecklistRepository.saveUserChecklist(
            user.token,
            checklistItems,
            {
                // Preferences are updated only after the server save succeeds. On failure nothing
                // happens, and the screen stays open with its edits.
                ChecklistPreferences.setDefaultChecklists(checklistItems)
                val result = Intent()
                result.putExtra("UserChecklistKey", checklistItems)
                setResult(Activity.RESULT_OK, result)
                finish()
            }) { /* no-op */ }
    }

    private fun attachReorderTouchHelper() {
        // Rows can be dragged in all four directions, and the swipe directions are 0, so swiping
        // does nothing.
        val callback = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // Positions are checked against checklistItems. In the empty state the adapter has
                // three rows but the list has none, so every move is rejected there.
                if (from !in checklistItems.indices || to !in checklistItems.indices) return false

                // Both lists are swapped so row i keeps showing entry i. notifyItemMoved then
                // moves the row on screen without a rebuild.
                Collections.swap(checklistItems, from, to)
                Collections.swap(adapter.items, from, to)

                navBinding.secondList.adapter?.notifyItemMoved(from, to)
                hasChanges = true
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Ignored
            }
        }

        ItemTouchHelper(callback).attachToRecyclerView(navBinding.secondList)
    }

    /**
     * Rebuilds the footer and every row from checklistItems, and reassigns the adapter to
     * secondList in both branches.
     */
    fun refreshList() {
        refreshFooter()
        adapter.clearAll()

        // The empty state shows a spacer, an image and an explanatory banner instead of rows.
        if (checklistItems.isEmpty()) {
            setTitleText("Make a list")
            adapter.items.add(SpacerViewHolder.SpacerModel(100))
            adapter.items.add(
                ImageModel(
                    DrawableIds.EMPTY_CHECKLIST,
                    200,
                    imageDescription = "Empty checklist image",
                )
            )
            adapter.items.add(
                TitleBannerModel(
                    SpannableTextBuilder.createSpannable(
                        "Notes now includes a checklist on every listing to help you find your perfect home.",
                        StandardTokens.bodyMedium,
                        alignment = Layout.Alignment.ALIGN_CENTER
                    ), padding = VerticalPadding(16)
                )
            )
            navBinding.secondList.adapter = adapter
        } else {
            setTitleText("Edit lists")
            for (title in checklistItems) {
                adapter.items.add(
                    ImageRowHolder.ImageRowModel(
                        title = SpannableTextBuilder.createSpannable(
                            title,
                            StandardTokens.bodyMediumAlt,
                        ),
                        icon = StyledIcon(
                            icon = DrawableIds.REMOVE,
                            tint = StringIds.INFORMATIVE_REJECT,
                            size = Size(24, 24)
                        ),
                        accessoryIcon = StyledIcon(DrawableIds.DRAG_HANDLE),
                        padding = VerticalPadding(16),
                    ) {

                        // Tapping a row asks for confirmation, and the dialog cannot be dismissed
                        // by tapping outside it.
                        MaterialAlertDialogBuilder(this@ManageUserCheckListActivity, StyleIds.DIALOG).createInputDialog(
                            context = this@ManageUserCheckListActivity,
                            title = SpannableTextBuilder.createSpannable(
                                "Delete item",
                                StandardTokens.titleMediumAlt
                            ),
                            message = SpannableTextBuilder.createSpannable(
                                "Remove this item from the checklist in all of your notes",
                                StandardTokens.bodyMedium
                            ),
                            positiveText = SpannableTextBuilder.createSpannable(
                                "DELETE",
                                StandardTokens.bodyMediumAlt,
                                color = StringIds.INFORMATIVE_REJECT,
                                alignment = Layout.Alignment.ALIGN_CENTER
                            ),
                            negativeText = SpannableTextBuilder.createSpannable(
                                "CANCEL",
                                StandardTokens.bodyMediumAlt,
                                alignment = Layout.Alignment.ALIGN_CENTER
                            ),
                            positiveAction = { _, _ ->

                                hasChanges = true
                                val index = checklistItems.indexOfFirst {
                                    // Removes the first entry equal to this row's title ignoring
                                    // case. For example, with ["Pool", "pool"], confirming on the
                                    // second row removes index 0. hasChanges is set even when
                                    // nothing matches.
                                    it.lowercase(Locale.ROOT) == title.lowercase(Locale.ROOT)
                                }

                                if (index != -1) {
                                    checklistItems.removeAt(index)
                                }

                                refreshList()
                            },
                            negativeAction = { _, _ -> },
                            isDialogCancelable = false,
                            isShowInputText = false
                        )
                    }
                )
            }

            navBinding.secondList.adapter = adapter
        }
    }

    /**
     * The footer is rebuilt on every refresh. Its button is RED when the list is empty and
     * WHITE_RED otherwise.
     */
    fun refreshFooter() {
        val section = SectionAdapter("FooterSection").apply {
            val buttonStyle = if (checklistItems.isEmpty())
                ButtonStyle.RED
            else
                ButtonStyle.WHITE_RED

            items.add(
                ButtonItem(
                    title = "Add item",
                    type = buttonStyle,
                    leftIcon = DrawableIds.ADD,
                    action = {
                        MaterialAlertDialogBuilder(this@ManageUserCheckListActivity, StyleIds.DIALOG).createInputDialog(
                            context = this@ManageUserCheckListActivity,
                            title = SpannableTextBuilder.createSpannable(
                                "Add an item",
                                StandardTokens.titleMediumAlt,
                                alignment = Layout.Alignment.ALIGN_CENTER
                            ),
                            message = SpannableTextBuilder.createSpannable(
                                "This will appear in the checklist for all of your notes",
                                StandardTokens.bodyMedium,
                                alignment = Layout.Alignment.ALIGN_CENTER
                            ),
                            positiveText = SpannableTextBuilder.createSpannable(
                                "ADD",
                                StandardTokens.bodyMediumAlt,
                                color = StringIds.INFORMATIVE_REJECT,
                                alignment = Layout.Alignment.ALIGN_CENTER
                            ),
                            negativeText = SpannableTextBuilder.createSpannable(
                                "CANCEL",
                                StandardTokens.bodyMediumAlt,
                                alignment = Layout.Alignment.ALIGN_CENTER
                            ),
                            positiveAction = { _, result ->
                                if (result != null && result.isNotEmpty()) {
                                    // Only non-null, non-empty text is appended, at the end of the
                                    // list, followed by a full rebuild.
                                    hasChanges = true
                                    checklistItems.add(result)
                                    refreshList()
                                }
                            },
                            negativeAction = { _, _ -> },
                            isDialogCancelable = true,
                            isShowInputText = true
                        )
                    }
                )
            )
        }

        navBinding.list.adapter = section
    }

    /**
     * The screen is tracked on every onStart, so returning from the background logs it again.
     */
    override fun onStart() {
        super.onStart()

        AnalyticsTracking.trackScreen("Manage User Checklist")
    }

    companion object Launcher {

        /**
         * The list goes under the same key onCreate reads, and the result comes back to the caller
         * with request code 78.
         */
        fun launch(context: Activity, userChecklist: ArrayList<String>) {
            val intent = Intent(context, ManageUserCheckListActivity::class.java)
            intent.putExtra("UserChecklistKey", userChecklist)
            context.startActivityForResult(intent, 78)
        }
    }
}
