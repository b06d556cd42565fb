package au.com.evtevik.activity.homepass

import java.util.Date

/**
 * The private inspection booking as its summary and its submitter know the host: the listing and
 * agent it books with, the time the booking form starts from, and where the booked slot goes.
 * BookInspectionFragment.HomepassMainFragmentCallback is this callback under the form's names.
 */
class HomepassMainFragment {

    interface Callback {
        val address: String?
        val listingId: String?
        val primaryAgentName: String?
        val hour: Int
        val minute: Int
        val inspectionDate: Date?

        fun onDatesSelected(startDate: Date, endDate: Date)
    }
}
