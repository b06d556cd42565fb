package agents

import au.com.evtevik.model.Agent

/**
 * An agent offered in a pick list, with whether the user has it ticked.
 */
class AgentSelection(val agent: Agent, var isChecked: Boolean)
