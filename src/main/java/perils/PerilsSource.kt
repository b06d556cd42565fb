/*
 * Names a perils data source and its URL, parcelable and serialized under a fixed serial name.
 */
package perils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("au.com.evtevik.activity.offmarket.model.PerilsSource")
data class PerilsSource(val name: String, val url: String): Parcelable
