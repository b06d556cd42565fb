/*
 * Wraps each account API call in a cold Flow that emits one Result: success holding the API's
 * reply, or failure holding a RuntimeException. Nothing is sent until a collector starts the flow,
 * and every method sends the token alongside its own fields in a string map.
 */
package myaccount.repository

import account.api.AccountApiClient
import au.com.evtevik.activity.more.myaccount.model.AccountResponse
import au.com.evtevik.activity.more.myaccount.model.UserResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class MyAccountRepository {
    /**
     * The catch only sees exceptions raised by the request inside this block, so an error thrown
     * by the collector is not turned into a failure. The original exception type is dropped, and
     * only its message, or the fallback text, survives.
     */
    suspend fun fetchAccountDetails(token: String): Flow<Result<UserResponse>> = flow {
            val req = hashMapOf("token" to token)
            emit(Result.success(AccountApiClient.accountApi.getAccountDetails(req)))
        }.catch { t ->
            emit(Result.failure(RuntimeException(t.message ?: "Something went wrong")))
        }

    suspend fun updateAccountDetails(token: String, user: UserResponse): Flow<Result<AccountResponse>> = flow {
            val req = hashMapOf("token" to token, "firstName" to user.firstName, "lastName" to user.lastName, "phone" to user.phone)
            emit(Result.success(AccountApiClient.accountApi.updateAccountDetails(req)))
        }.catch { t ->
            emit(Result.failure(RuntimeException(t.message ?: "Something went wrong")))
        }

    suspend fun changeEmailAddress(token: String, username: String): Flow<Result<AccountResponse>> = flow {
            // The username argument is sent under the newEmail key.
            val req = hashMapOf("token" to token, "newEmail" to username)
            emit(Result.success(AccountApiClient.accountApi.changeEmailAddress(req)))
        }.catch { t ->
            emit(Result.failure(RuntimeException(t.message ?: "Something went wrong")))
        }

    suspend fun changePassword(token: String, currentPassword: String, newPassword: String): Flow<Result<AccountResponse>> = flow {
            val req = hashMapOf("token" to token, "newPassword" to newPassword, "currentPassword" to currentPassword)
            emit(Result.success(AccountApiClient.accountApi.changePassword(req)))
        }.catch { t ->
            emit(Result.failure(RuntimeException(t.message ?: "Something went wrong")))
        }

    suspend fun deleteMyAccount(token: String, username: String): Flow<Result<Response<Unit>>> = flow {
            val req = hashMapOf("token" to token, "username" to username)
            // Because this call returns a Retrofit Response, an HTTP error status arrives as a
            // success Result, so callers must check the response code.
            emit(Result.success(AccountApiClient.accountApi.deleteAccount(req)))
        }.catch { t ->
            emit(Result.failure(RuntimeException(t.message ?: "Something went wrong")))
        }
}
