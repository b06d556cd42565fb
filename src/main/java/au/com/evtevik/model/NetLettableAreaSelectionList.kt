/*
 * Provides a single enum instance whose list of net lettable area labels is built once in init:
 * "Any" first, then sizes rising from 50m² to 10,000m².
 */
package au.com.evtevik.model

enum class NetLettableAreaSelectionList {
  INSTANCE;
  
  val values = ArrayList<String>()

  init {
    values.add("Any")
    values.add("50m²")
    values.add("75m²")
    values.add("100m²")
    values.add("200m²")
    values.add("300m²")
    values.add("400m²")
    values.add("500m²")
    values.add("600m²")
    values.add("700m²")
    values.add("800m²")
    values.add("900m²")
    values.add("1,000m²")
    values.add("1,250m²")
    values.add("1,500m²")
    values.add("1,750m²")
    values.add("2,000m²")
    values.add("3,000m²")
    values.add("4,000m²")
    values.add("5,000m²")
    values.add("10,000m²")
  }
}
