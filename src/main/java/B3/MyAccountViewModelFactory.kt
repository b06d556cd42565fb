/*
 * Supplies a ViewModelProvider with MyAccountViewModel instances, giving each one the repository
 * passed in at construction.
 */
package B3

import myaccount.repository.MyAccountRepository
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyAccountViewModelFactory(
    private val application: Application,
    private val myAccountRepository: MyAccountRepository
) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T{
        // Builds a new MyAccountViewModel on each call, whatever modelClass is requested; the cast
        // to T is unchecked.
        return MyAccountViewModel(myAccountRepository) as T
    }
}
