/*
 * Tags GraphParameters with group and file names and flattens all three into a map, with the
 * parameters as JSON.
 */
package graphql

data class NamedGraphParameters(val groupName: String, val fileName: String, val graphParameters: GraphParameters){
    fun toMap(): java.util.HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["groupName"] = groupName
        map["fileName"] = fileName
        map["graphParameter"] = graphParameters.toJson()
        return map
    }
}
