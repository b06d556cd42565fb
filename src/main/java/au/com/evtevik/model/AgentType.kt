/*
 * Two kinds of profile owner, and getAgentTypeFromName returns the constant whose name matches
 * exactly, or null.
 */
package au.com.evtevik.model

enum class AgentType {
    AGENT, PRIVATE_LISTER;

    companion object {
        /**
         * Case-sensitive: "AGENT" matches, but "agent" returns null.
         */
        fun getAgentTypeFromName(name: String): AgentType? {
            AgentType.values().forEach { agentType ->
                if (name == agentType.name) {
                    return agentType
                }
            }
            return null
        }
    }
}
