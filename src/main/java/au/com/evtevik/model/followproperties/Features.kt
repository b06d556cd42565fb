/*
 * Describes a property's features and turns them into a JSON object of counts and a resolved type
 * name.
 */
package au.com.evtevik.model.followproperties

import android.os.Parcelable
import au.com.evtevik.model.GraphPropertyType
import com.google.gson.JsonObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class Features(val bathrooms: Bathrooms,
                    var bedrooms: Int,
                    val eer: Double,
                    val parking: Parking,
                    var propertyType: String): Parcelable {
  
  /**
   * Bathrooms and parking are flattened to their totals. The property type is written as the name
   * of the resolved type, not the raw string.
   */
  fun getToDicParams(): JsonObject {
    val dic = JsonObject()
    dic.addProperty("bedrooms", bedrooms)
    dic.addProperty("bathrooms", bathrooms.total)
    dic.addProperty("parking", parking.total)
    dic.addProperty(
      "propertyType",
      getType().name
    )
    return dic
  }
  
  fun getType(): GraphPropertyType{
    return GraphPropertyType.getGraphPropertyTypeFromName(propertyType)
  }
}
