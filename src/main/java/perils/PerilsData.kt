package perils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The zone values may be null, meaning that no information could be determined for that peril.
 */
@Parcelize
@Serializable
@SerialName("au.com.evtevik.activity.offmarket.model.PerilsData")
data class PerilsData(
    val source: PerilsSource,
    val floodZone: Boolean?,
    val bushfireZone: Boolean?,
    val heritageZone: Boolean?
): Parcelable
