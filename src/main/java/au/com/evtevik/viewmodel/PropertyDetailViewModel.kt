package au.com.evtevik.viewmodel

import analytics.UiUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.logging.ErrorLogger
import app.property.detail.PropertyDetailNetwork
import au.com.evtevik.model.PropertyDetail

/**
 * Loads a home's details by its street address id, for the screens that open a past sale.
 */
class PropertyDetailViewModel : ViewModel() {

    /**
     * The loading dialog shows in the given fragment manager until the details arrive. A failed
     * load publishes null.
     */
    fun loadDetail(streetAddressId: String, fragmentManager: FragmentManager): LiveData<PropertyDetail?> {
        val liveData = MutableLiveData<PropertyDetail?>()
        UiUtils.showLoadingDialog(fragmentManager)
        PropertyDetailNetwork.fetchPropertyByAddress(streetAddressId, { detail ->
            UiUtils.dismissLoadingDialog(fragmentManager)
            liveData.value = detail
        }, {
            UiUtils.dismissLoadingDialog(fragmentManager)
            liveData.value = null
        })
        return liveData
    }

    /** The listing with this id, for the details screen; a failed load is logged and publishes nothing. */
    fun loadDetails(listingId: String, activity: FragmentActivity): LiveData<PropertyDetail?> {
        val liveData = MutableLiveData<PropertyDetail?>()
        PropertyDetailNetwork.fetchPropertyById(listingId, { liveData.value = it }, { ErrorLogger.logError(Throwable(it)) })
        return liveData
    }
}
