/*
 * Batches modifier-local change notifications and delivers them to affected consumer nodes in one
 * deferred pass. Callers queue a node or a provider with the changed key, and the first queued
 * entry since the last pass asks the owner to schedule updateNodes. That pass walks the attached
 * subtree below each entry with visitSubtreeIf, gathers matching consumers into a set, empties the
 * queues, then calls invalidateOrUpdate on each gathered consumer.
 */
package modifierlocal

import app.diff.DelegatingNode
import app.diff.ElementNode
import app.diff.LayoutNode
import app.diff.NodeKind
import app.diff.Owner
import app.diff.addNodeChildren
import app.diff.pop
import app.diff.providerOf
import app.res.ids.Modifier2
import androidx.compose.runtime.collection.MutableVector
import ui.exceptions.throwIllegalStateException

class ModifierLocalManager(private val owner: Owner) {
    /**
     * True from the first scheduleUpdate call until updateNodes starts, so owner.schedule is
     * called at most once per batch.
     */
    private var scheduled = false
    /**
     * Index i here pairs with index i of nodeKeys.
     */
    private val nodes = MutableVector<ElementNode>()
    private val nodeKeys = MutableVector<ModifierLocal<*>>()
    private val providers = MutableVector<LayoutNode>()
    private val providerKeys = MutableVector<ModifierLocal<*>>()

    /**
     * Collects into [set] the nodes below [node] whose consumer element reads [key]. A branch is not
     * followed past a node that provides [key] itself.
     */
    private fun visitSubtreeIf(
        node: Modifier2.Node,
        key: ModifierLocal<*>,
        set: MutableSet<ElementNode>
    ) {
        val mask = NodeKind.calculate(32)
        // Both call sites in updateNodes check attachment before calling, since this throws for an
        // unattached start node.
        if (!node.node.isAttached) {
            throwIllegalStateException("visitSubtreeIf called on an unattached node")
        }
        val stack = MutableVector<Modifier2.Node>()

        // The search starts below the given node: at its child in the chain, or at its children
        // when it has no child.
        node.node.child?.let {
            stack.add(it)
        } ?: stack.addNodeChildren(node.node, false)

        visitStack@
        while (stack.isNotEmpty()) {
            val vectorNode = stack.removeAt(stack.size - 1)
            // If the aggregate kind set has no overlap with the mask, this chain is skipped and
            // only its children are queued.
            if (vectorNode.aggregateChildKindSet and mask == 0) {
                stack.addNodeChildren(vectorNode, false)
                continue
            }

            var child: Modifier2.Node? = vectorNode
            while (child != null && child.isAttached) {
                if (child.kindSet and mask != 0) {
                    var localStack: MutableVector<Modifier2.Node>? = null

                    var node: Modifier2.Node? = child

                    pushLocal@
                    while (node != null) {
                        if (node is ModifierLocalNode) {
                            if (node is ElementNode &&
                                node.element is ModifierLocalConsumer &&
                                node.providesKey.contains(key)
                            ) {
                                set += node
                            }
                            // When the key is provided at this node, continue@visitStack drops the
                            // rest of this chain and never reaches the addNodeChildren call at the
                            // end of the loop.
                            if (with(node.modifierLocalReadScope) { key.getProvided() }) {
                                continue@visitStack
                            }
                        } else if (node.kindSet and mask != 0 && node is DelegatingNode) {
                            var count = 0

                            var d: Modifier2.Node? = node.delegate
                            while (d != null) {
                                if (d.kindSet and mask != 0) {
                                    count++
                                    if (count == 1) {
                                        node = d
                                    } else {
                                        if (localStack == null) {
                                            localStack = MutableVector()
                                        }
                                        if (node != null) {
                                            localStack.add(node)
                                            node = null
                                        }
                                        localStack.add(d)
                                    }
                                }
                                d = d.child
                            }

                            if (count == 1) {
                                continue@pushLocal
                            }
                        }
                        // Takes the next pending delegate; the loop ends when this yields null.
                        node = localStack.pop()
                    }
                }
                child = child.child
            }
            stack.addNodeChildren(vectorNode, false)
        }
    }

    fun addNode(node: ElementNode, key: ModifierLocal<*>) {
        nodes.add(node)
        nodeKeys.add(key)
        scheduleUpdate()
    }

    fun scheduleUpdate() {
        if (!scheduled) {
            scheduled = true
            owner.schedule(this::updateNodes)
        }
    }

    /**
     * Only the provider's layout node is kept; walks start at its head node.
     */
    fun addProvider(node: ElementNode, key: ModifierLocal<*>) {
        providers.add(node.providerOf())
        providerKeys.add(key)
        scheduleUpdate()
    }

    fun updateNodes() {
        // Reset before the walk so that keys queued while consumers update at the end schedule a
        // fresh pass.
        scheduled = false
        // A set, so a consumer reached from several queued entries is updated only once.
        val consumers = HashSet<ElementNode>()

        providers.forEachIndexed { providerIndex, node ->
            val key = providerKeys[providerIndex]
            if (node.nodes.head.isAttached) {
                visitSubtreeIf(node.nodes.head, key, consumers)
            }
        }
        providers.clear()
        providerKeys.clear()
        nodes.forEachIndexed { nodeIndex, node ->
            val key = nodeKeys[nodeIndex]
            if (node.isAttached) {
                visitSubtreeIf(node, key, consumers)
            }
        }

        nodes.clear()
        nodeKeys.clear()

        for (consumer in consumers) {
            consumer.invalidateOrUpdate()
        }
    }

    /**
     * Queues exactly as addNode does.
     */
    fun addNodeWithKey(node: ElementNode, key: ModifierLocal<*>) {
        nodes.add(node)
        nodeKeys.add(key)
        scheduleUpdate()
    }
}
