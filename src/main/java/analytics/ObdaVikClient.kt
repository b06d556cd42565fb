package analytics

/**
 * Marks the notification onboarding row of a results list; it carries no data.
 */
class ObdaVikClient
