/*
 * Binds a SchoolViewModel row into the contact card layout, writing school fields into views named
 * for contact details. Every visibility is set on each bind, so a recycled row keeps no visibility
 * from the school it showed before, and rows whose model sets goToSchoolProfile open the school's
 * profile when tapped.
 */
package au.com.evtevik.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.ContactCardBinding
import app.showcase.SchoolViewModel
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.View.FontTextView

class SchoolViewHolder(
    private val binding: ContactCardBinding
): BaseViewHolder(binding.rootView) {
    private val schoolHat: ImageView = binding.photoImage
    private val schoolName: FontTextView = binding.nameText
    private val schoolAddress: FontTextView = binding.phoneText
    private val sector: FontTextView = binding.emailText
    private val schoolType: FontTextView = binding.agencyText
    private val subType: FontTextView = binding.officeText
    private val gender: FontTextView = binding.roleText
    private val flatNav: LinearLayout = binding.rootView
    private val rightChevron: ImageView = binding.iconImage

    private fun openSchoolProfile(context: Context, item: ListItemModel, view: View) {
        // The cast expects bind2 to have passed a SchoolViewModel; the row's schoolCatchmentId is
        // passed along with the school.
        val schoolListItem = item as SchoolViewModel
        SchoolProfileViewActivity.start(context, schoolListItem.school, schoolListItem.schoolCatchmentId, false)
    }

    override fun bind2(model: ListItemModel) {
        // Any other model type returns early and leaves the views as an earlier bind left them.
        if (model !is SchoolViewModel) return
        
        val context = binding.rootView.context
        schoolHat.visibility = if (model.schoolHatVisible) View.VISIBLE else View.GONE
        // The hat and the address never show together.
        schoolAddress.visibility = if (model.schoolHatVisible) View.GONE else View.VISIBLE
        schoolName.text = model.school.name
        schoolAddress.text = model.school.shortAddress
        sector.text = model.school.schoolSector.displayString
        schoolType.text = model.school.schoolType.displayString

        subType.visibility = View.GONE
        model.school.subType?.let { subTypeString ->
            if (subTypeString.isNotEmpty()) {
                subType.visibility = View.VISIBLE
                // Prefer the year range of the catchment this item was listed for
                val catchmentInfoForSchool = model.school.schoolCatchments.firstOrNull { schoolCatchment -> schoolCatchment.catchmentId == model.schoolCatchmentId }
                catchmentInfoForSchool?.let {catchment ->
                    subType.text = catchment.yearRange
                } ?: run {
                    subType.text = model.school.subType
                }
            }
        }
        gender.text = model.school.schoolGender.displayString
        rightChevron.visibility = if (model.goToSchoolProfile) View.VISIBLE else View.GONE

        // Click listener
        if (model.goToSchoolProfile) {
            flatNav.setOnClickListener {view ->
                openSchoolProfile(context, model, view)
            }
        } else {
            // setOnClickListener marks the view clickable even with a null listener, so clickable
            // is reset afterwards to stop a recycled row from taking taps.
            flatNav.setOnClickListener(null)
            flatNav.isClickable = false
        }
        binding.actionsLayout.visibility = if (model.showSectionSeparator) View.VISIBLE else View.GONE
    }
}
