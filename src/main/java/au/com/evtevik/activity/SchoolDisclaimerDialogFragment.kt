package au.com.evtevik.activity

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidext.fragmentDelegate
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.DimenIds
import au.com.evtevik.StringResources
import app.binding.ResultsListBinding2
import au.com.evtevik.model.School
import app.logging.BaseSheetDialog
import app.showcase.SchoolCopyrightAdapter

class SchoolDisclaimerDialogFragment : BaseSheetDialog() {

    /**
     * Set in onCreateDialog before any view is touched, and read through the fragment delegate
     * afterwards.
     */
    private var binding by fragmentDelegate<ResultsListBinding2>()

    override fun getPeekHeightRes(): Int {
        return DimenIds.sheetPeekHeight
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = ResultsListBinding2.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        val arguments = this.arguments

        if (arguments != null) {
            // From API 33 the typed overload is used. Older releases use the deprecated untyped
            // call, where the safe cast turns a value of another type into null.
            val school: School? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(schoolParamsKey, School::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable(schoolParamsKey) as? School
            }

            if (school != null) {
                binding.itemList.layoutManager = LinearLayoutManager(dialog.context)
                binding.itemList.hasFixedSize()
                val adapter = SchoolCopyrightAdapter(dialog.context, school)
                binding.itemList.adapter = adapter
                adapter.submitCopyright(school)
                // Tapping the background image dismisses the sheet.
                binding.backgroundImage.setOnClickListener { onCloseClicked(it) }
                // emptyText is used here to show the disclaimer title above the list.
                binding.emptyText.text = getString(StringResources.schoolDisclaimerTitle)
            }
        }
        return dialog
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {

        /**
         * show() writes under this key and onCreateDialog reads from it, so both must use the same
         * key.
         */
        private val schoolParamsKey = "SchoolParams"

        fun show(fragmentManager: FragmentManager, school: School) {
            val bundle = Bundle()
            val fragment = SchoolDisclaimerDialogFragment()
            bundle.putParcelable(schoolParamsKey, school)
            fragment.arguments = bundle
            fragment.show(fragmentManager, "SchoolDisclaimerDialogFragment")
        }
    }
}
