package selection

import au.com.evtevik.model.Agency

/**
 * An agency offered in a pick list, with whether the user has it ticked.
 */
class AgencySelection(val agency: Agency, var isSelected: Boolean)
