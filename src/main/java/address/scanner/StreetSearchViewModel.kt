/*
 * ViewModel that forwards street lookups to one StreetRepository. Each call starts a new network
 * request and returns a new LiveData, which gets its value once, when a reply with a body arrives.
 */
package address.scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import au.com.evtevik.AppContext
import au.com.evtevik.model.Region
import au.com.evtevik.model.Street

class StreetSearchViewModel : ViewModel() {
    private val appContext = AppContext.getInstance()

    private val repository = StreetRepository()

    fun getStreetsForRegion(region: Region?) : LiveData<HashMap<String, ArrayList<Street>>> {
        return repository.fetchStreetsForRegion(region)
    }
    
    fun getStreetsForDivisions(divisions: List<String>): LiveData<HashMap<String, ArrayList<Street>>> {
        return repository.fetchStreetsForDivisions(divisions)
    }
}
