package analytics

/**
 * Marks the open times count header row of a results list; it carries no data.
 */
class TimesCountListItem
