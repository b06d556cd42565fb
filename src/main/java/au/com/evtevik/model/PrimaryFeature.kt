/*
 * Describes a feature with a title, an optional description, an icon name and a media image, built
 * either from JSON or from a Parcel. A missing JSON title becomes an empty string, and the image
 * is created only when a nested "image" object exists. Writing and reading use the same order:
 * title, description, icon, then image. resourceIcon turns the icon name into an Android drawable
 * id and falls back to a star outline icon.
 */
package au.com.evtevik.model

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidext.DescribableParcelable
import androidext.getJsonObject
import androidext.getString
import app.ui.resources.IconResolver
import com.google.gson.JsonObject

data class PrimaryFeature(
  val title: String,
  val description: String? = null,
  val icon: String? = null,
  val image: GraphMediaItem? = null
): DescribableParcelable {
  
  constructor(jsonObject: JsonObject): this(
      title = jsonObject.getString("title") ?: "",
      description = jsonObject.getString("description"),
      icon = jsonObject.getString("icon"),
      image = jsonObject.getJsonObject("image")?.let(::GraphMediaItem)
  )
  
  private constructor(parcel: Parcel) : this(
      title = parcel.readString() ?: "",
      description = parcel.readString(),
      icon = parcel.readString(),
      image = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          parcel.readParcelable(
              GraphMediaItem::class.java.classLoader,
              GraphMediaItem::class.java
          )
      } else {
          parcel.readParcelable<Parcelable>(GraphMediaItem::class.java.classLoader) as? GraphMediaItem
      }
  )
  
  private fun parseMediaItem(jsonObject: JsonObject): GraphMediaItem? {
    return jsonObject.getJsonObject("image")?.let(::GraphMediaItem)
  }
  
  @Suppress("DEPRECATION")
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The order here must match the private parcel constructor, which reads three strings and then
    // the image.
    dest.run {
      writeString(this@PrimaryFeature.title)
      writeString(this@PrimaryFeature.description)
      writeString(this@PrimaryFeature.icon)
      writeParcelable(this@PrimaryFeature.image, flags)
    }
  }
  
  /**
   * When icon is null, or the lookup for it gives null, the "icon_star_outline" name is resolved
   * instead.
   */
  fun resourceIcon(context: Context): Int {
    return this.icon?.let { IconResolver.getIconResourceId(context, it) }
       ?: IconResolver.getIconResourceId(context, "icon_star_outline")
  }
  
  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is where Android looks for a Parcelable
     * creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PrimaryFeature> =
        object : Parcelable.Creator<PrimaryFeature> {
          override fun createFromParcel(source: Parcel): PrimaryFeature {
            return PrimaryFeature(source)
          }
          
          override fun newArray(size: Int): Array<PrimaryFeature?> {
            return arrayOfNulls(size)
          }
        }
  }
  
  
}
