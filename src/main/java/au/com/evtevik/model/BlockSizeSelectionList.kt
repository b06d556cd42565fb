/*
 * A single shared instance holds the block-size filter choices, built once in init with "Any"
 * first and then sizes in ascending order, so a list index identifies one choice.
 */
package au.com.evtevik.model

enum class BlockSizeSelectionList {
    INSTANCE;

    val list = ArrayList<String>()

    init {
        list.add( "Any")
        list.add( "50m²")
        list.add( "75m²")
        list.add( "100m²")
        list.add( "200m²")
        list.add( "300m²")
        list.add( "400m²")
        list.add( "500m²")
        list.add( "600m²")
        list.add( "700m²")
        list.add( "800m²")
        list.add( "900m²")
        list.add( "1,000m²")
        list.add( "1,250m²")
        list.add( "1,500m²")
        list.add( "1,750m²")
        list.add( "2,000m²")
        list.add( "3,000m²")
        list.add( "4,000m²")
        list.add( "5,000m²")
        list.add( "10,000m²")
    }
}
