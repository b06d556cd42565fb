package B3

import myaccount.repository.MyAccountRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import au.com.evtevik.activity.more.myaccount.model.AccountResponse
import au.com.evtevik.activity.more.myaccount.model.UserResponse
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

/**
 * loading is shared by every call below, so the first result to arrive sets it false even while
 * another call is still pending.
 */
class MyAccountViewModel(private val myAccountRepository: MyAccountRepository) : ViewModel() {

    // Mutable live data to track loading state
    val loading = MutableLiveData<Boolean>()

    // Method to change email address, returns a LiveData holding the result
    fun changeEmail(token: String, username: String): LiveData<Result<AccountResponse>> = liveData {
        // Set loading state to true
        loading.value = true
        // liveData starts this block only once the returned LiveData has an active observer, so
        // loading turns true on observation, not on the call.
        val result = myAccountRepository.changeEmailAddress(token, username)
            .onEach { loading.value = false } // After the result is fetched, set loading state to false

            .asLiveData()
        // Emit the result as LiveData
        emitSource(result)
    }

    // Method to change password, returns a LiveData holding the result
    fun changePassword(token: String,currentPassword: String, newPassword: String): LiveData<Result<AccountResponse>> = liveData {
        // Set loading state to true
        loading.value = true
        val result = myAccountRepository.changePassword(token,currentPassword, newPassword)
            .onEach { loading.value = false } // After the result is fetched, set loading state to false
            .asLiveData()
        // Emit the result as LiveData
        emitSource(result)
    }

    // Method to delete account, returns a LiveData holding the result
    fun deleteMyAccount(token: String, username: String): LiveData<Result<Response<Unit>>> = liveData {
        loading.value = true
        // loading is reset on each emission, so a flow that ends without emitting leaves it true.
        val result = myAccountRepository.deleteMyAccount(token,username)
            .onEach { loading.value = false }
            .asLiveData()
        emitSource(result)
    }

    // Method to get account details, returns a LiveData holding the result
    fun getAccountDetails(token: String): LiveData<Result<UserResponse>> = liveData {
        // This fetch never sets or clears loading.
        val result = myAccountRepository.fetchAccountDetails(token)
            .asLiveData()
        emitSource(result)
    }

    fun updateAccountDetails(token: String, user: UserResponse): LiveData<Result<AccountResponse>> = liveData {
        // Set loading state to true
        loading.value = true
        val result = myAccountRepository.updateAccountDetails(token, user)
            .onEach { loading.value = false } // After the result is fetched, set loading state to false
            .asLiveData()
        // Emit the result as LiveData
        emitSource(result)
        }
    }
