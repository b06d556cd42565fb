/*
 * Lists the two kinds of lister and maps an exact constant name back to its constant.
 */
package au.com.evtevik.model;

public enum GraphAgentType {
    AGENT,
    PRIVATE_LISTER;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Matching is case-sensitive: "AGENT" finds AGENT, but "agent" returns null, as does any
         * unknown name.
         */
        public static GraphAgentType getAgentTypeFromName(String name) {
            for (GraphAgentType graphAgentType : GraphAgentType.values()) {
                if (name.equals(graphAgentType.name())) {
                    return graphAgentType;
                }
            }
            return null;
        }
    }
}
