/*
 * Picks the zone flag in a PerilsData that matches this peril type, returning null where no data
 * exists.
 */
package perils

fun PerilType.zoneFor(perilsData: PerilsData): Boolean? {
    return when (this) {
        PerilType.FLOOD -> perilsData.floodZone
        PerilType.BUSHFIRE -> perilsData.bushfireZone
        PerilType.HERITAGE -> perilsData.heritageZone
    }
}
