package analytics

/**
 * Availability is an Enum value that details the availability state of a function
 *
 */
enum class Availability {

    /**
     * There are only two states, so a when over this enum is exhaustive with these two branches.
     */
    ENABLED,

    DISABLED
}
