/*
 * Shows a bottom sheet with a title, a scrolling list of the given models and a button row whose
 * presses are only forwarded to the callback. The sheet is sized as a fraction of screen height
 * and cannot be dismissed by back or outside taps, so the callback owner decides when it closes.
 * With rightIconEnable the row becomes View plus Done; otherwise only Cancel shows.
 */
package app.listing.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidext.fragmentDelegate
import analytics.UiUtils
import app.binding.ButtonListBinding
import app.history.models.ModelListController
import app.logging.BaseSheetDialog
import app.ui.items.ListItemModel
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds

class GenericFilterDialog(
    private val title:  String? = null,
    private val callback: GenericDialogCallback,
    private val models: ArrayList<ListItemModel>,
    private val dialogSize: Double = 0.5,
    private val rightIconEnable: Boolean = false): BaseSheetDialog() {

    private var binding by fragmentDelegate<ButtonListBinding>()

    override fun getPeekHeightRes(): Int  = DimenIds.peekHeight
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        binding = ButtonListBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Without a host activity the dialog is returned with its content but none of the sizing,
        // text or list setup below.
        if (activity == null) return dialog
        isCancelable = false

        // With a 2000 px tall screen and the default 0.5, the sheet is 1000 px high.
        val height = (resources.displayMetrics.heightPixels * dialogSize).toInt()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        dialog.window!!.setGravity(Gravity.BOTTOM)

        dialog.window?.setBackgroundDrawableResource(DrawableIds.dialogBackground)
        // Clearing these flags lets the window take focus and work with the soft keyboard.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        binding.textView.text = title
        binding.firstText.text = "Cancel"
        binding.firstText.setOnClickListener{onCancelClicked(it)}
        binding.secondText.visibility = View.GONE

        // The first button keeps the listener set above, so pressing View still calls onCancel.
        if(rightIconEnable){
            binding.firstText.text = "View"
            activity?.let{
                binding.firstText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(it, DrawableIds.viewIcon), null, null, null)
                binding.firstText.compoundDrawablePadding = UiUtils.pxToDp(it, 5)
            }

            binding.secondText.text = "Done"
            binding.secondText.visibility = View.VISIBLE
            binding.secondText.setOnClickListener{onDoneClicked(it)}
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Declares that adapter changes never change the list's own size, so the RecyclerView can
        // skip requesting layout when items change.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = ModelListController(models)
        // The extra bottom button in the layout is not used here and stays hidden.
        binding.button.visibility = View.GONE

        return dialog
    }


    private fun onCancelClicked(view: View) {
        callback.onCancel()
    }
    private fun onDoneClicked(view: View) {
        callback.onDone()
    }
    companion object {
        const val hiddenVisibility = 8

        /**
         * The dialog under the argument names that the research sales history uses: [priceFactor]
         * is the dialog's size and [showDoneButton] shows its Done button.
         */
        operator fun invoke(
            title: String? = null,
            callback: GenericDialogCallback,
            models: ArrayList<ListItemModel>,
            priceFactor: Double = 0.5,
            showDoneButton: Boolean = false
        ) = GenericFilterDialog(title, callback, models, dialogSize = priceFactor, rightIconEnable = showDoneButton)
    }

}
