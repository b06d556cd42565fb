package analytics

/** The section adapter, under the name that list sections and dialogs import. */
typealias SimpleAdapter = SectionAdapter
