/*
 * Pairs a GraphErrorType category with a message that may be null.
 */
package graphql

data class GraphError(val type: GraphErrorType, val message: String?)
