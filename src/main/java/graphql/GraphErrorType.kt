/*
 * Three error categories, each with a display label string.
 */
package graphql

enum class GraphErrorType(val type: String) {
    PARSING("Parsing"), ERROR("Error"), FAILURE("Failure");
}
