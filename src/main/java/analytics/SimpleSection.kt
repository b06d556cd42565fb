/*
 * Records a section's index range and adapter, and the short constructor sets both indices to
 * zero.
 */
package analytics

data class SimpleSection(
    val startIndex: Int,
    val endIndex: Int,
    val sectionIndex: Int,
    val adapter: SectionAdapter) {

    constructor(sectionIndex: Int, adapter: SectionAdapter) : this(0, 0, sectionIndex, adapter)
}
