/*
 * Lists toggle names that mix camel and upper snake case, so lookups by name through valueOf must
 * match each spelling exactly.
 */
package app.compose.ui

enum class FeatureToggle {
  all,
  enviroment,
  settings,
  DEEP_LINKING,
  analytics,
  experiments,
  saveSearchMigration,
  WATCHLIST_USER_MIGRATION,
  onboarding,
  firebase,
  pushNotification,
  graphQL,
  CACHE,
  ON_BOARDING_SCREENS,
  ON_BOARDING_SCREENS_FLAGS,
  ON_BOARDING_ROWS,
  HELPFUL_ESTIMATES
}
