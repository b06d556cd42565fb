/*
 * Models a category landing page made of subcategory sections, parsed from JSON or restored from a
 * Parcel. NewsMenuItem's JSON constructor sets the selected and sibling categories before the
 * subcategories array is read. The parcel layout is selected category, sections, then siblings.
 * Each section writes only its category, so restored sections have empty article lists.
 */
package app.news.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

@Suppress("unused")
class NewsCategoryPage : NewsMenuItem, Parcelable {
    val subcategories = arrayListOf<NewsCategorySection>()

    constructor()

    constructor(jsonObject: JsonObject) : super(jsonObject) {
        // JSON null entries are skipped. Every other entry must be an object so it can be wrapped
        // as a NewsCategorySection.
        jsonObject.get("subcategories")?.takeIf { !it.isJsonNull }?.asJsonArray?.forEach { sub ->
            if (!sub.isJsonNull) {
                val name = sub.asJsonObject
                subcategories.add(NewsCategorySection(name))
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        // selectedCategory is non-null and defaults to CANBERRA, so a written value is always
        // present for this cast.
        selectedCategory = parcel.readSerializable() as NewsCategory
        parcel.readTypedList(subcategories, NewsCategorySection.CREATOR)
        siblingCategories.clear()
        siblingCategories.addAll(parcel.readSerializable() as ArrayList<NewsCategory>)
    }


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(selectedCategory)
        parcel.writeTypedList(subcategories)
        parcel.writeSerializable(siblingCategories)
    }

    companion object {
        @JvmField
        val CREATOR = NewsCategoryPageCreator()
    }

    class NewsCategoryPageCreator : Parcelable.Creator<NewsCategoryPage> {
        override fun createFromParcel(parcel: Parcel) =
            NewsCategoryPage(parcel)

        override fun newArray(size: Int) =
            arrayOfNulls<NewsCategoryPage>(size)
    }
}
