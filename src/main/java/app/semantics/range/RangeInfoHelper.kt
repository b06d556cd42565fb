/*
 * Builds list and grid collection metadata for a NodeInfo from semantics nodes. Explicit
 * collection and item properties are copied as given. Otherwise a node marked as a collection
 * container is described by its children that carry the selected property: one row when they
 * spread more horizontally than vertically, one column otherwise. applyCollectionInfo handles the
 * container and applyCollectionItemInfo each child, using the same child filter and layout test so
 * counts and indices agree.
 */
package app.semantics.range

import app.geometry.Point
import app.semantics.CollectionInfo
import app.semantics.CollectionItemInfo
import app.semantics.NodeInfo
import app.semantics.SemanticsNode
import app.semantics.SemanticsProperties
import app.semantics.getOrNull
import kotlin.math.abs

/** Whether the items are spread more horizontally than vertically. */
private fun isSpacedInLine(items: List<SemanticsNode>): Boolean {
    // Zero or one item counts as in line, which also keeps reduce from throwing on the empty list
    // of gaps that zipWithNext gives for a single item.
    if (items.size < 2) return true
    // Takes the absolute x and y gaps between each neighbouring pair, merges them with
    // Point.combine and reports a line when the merged y gap is smaller than the merged x gap.
    return items.zipWithNext()
        .map { (first, second) ->
            val x = abs(first.positionInRoot.x - second.positionInRoot.x)
            val y = abs(first.positionInRoot.y - second.positionInRoot.y)
            Point(x, y)
        }.reduce(Point::combine).run {
            y < x
        }
}

fun isCollectionNode(node: SemanticsNode): Boolean {
    return node.config.getOrNull(SemanticsProperties.collectionInfo) != null
            || node.config.getOrNull(SemanticsProperties.collectionContainer) != null
}

private fun CollectionInfo.isLazyCollection(): Boolean {
    // A negative count on either axis marks the collection as lazy, and applyCollectionItemInfo
    // then skips deriving indices from siblings.
    return rowCount < 0 || columnCount < 0
}

fun applyCollectionInfo(node: SemanticsNode, info: NodeInfo) {
    val collectionInfo = node.config.getOrNull(SemanticsProperties.collectionInfo) // explicit row and column counts
    if (collectionInfo != null) {
        info.collectionInfo = collectionInfo.toRangeInfo()
        return
    }
    val list = mutableListOf<SemanticsNode>()
    // no counts given: a collection container counts its selectable children
    if (node.config.getOrNull(SemanticsProperties.collectionContainer) != null) {
        // Only children that carry the selected property count as items, whatever its value.
        node.children.forEach { child ->
            if (child.config.contains(SemanticsProperties.selected)) {
                list.add(child)
            }
        }
    }
    if (list.isNotEmpty()) {
        val inLine = isSpacedInLine(list)
        // A horizontal spread gives one row with a column per item, a vertical one a single
        // column; an empty list leaves info untouched.
        if (inLine) {
            info.collectionInfo = NodeInfo.CollectionInfo
                .obtain(1, list.size, false, 0)
        } else {
            info.collectionInfo = NodeInfo.CollectionInfo
                .obtain(list.size, 1, false, 0)
        }
    }
}

fun applyCollectionItemInfo(node: SemanticsNode, info: NodeInfo) {
    val itemInfo = node.config.getOrNull(SemanticsProperties.collectionItemInfo)
    if (itemInfo != null) {
        info.collectionItemInfo = itemInfo.toCollectionItemInfo(node)
    }
    // Any explicit item info is already set; the sibling-based index below replaces it when the
    // parent is a non-lazy container and this node carries selected.
    val parent = node.parent ?: return
    if (parent.config.getOrNull(SemanticsProperties.collectionContainer) != null) {
        var index = 0
        val collectionInfo = parent.config.getOrNull(SemanticsProperties.collectionInfo)
        if (collectionInfo != null && collectionInfo.isLazyCollection()) return
        if (!node.config.contains(SemanticsProperties.selected)) return
        val list = mutableListOf<SemanticsNode>()
        parent.children.forEach { child ->
            if (child.config.contains(SemanticsProperties.selected)) {
                list.add(child)
                // The index counts selectable siblings whose left edge lies left of this node: for
                // lefts 0, 50 and 100, the node at 100 gets index 2, giving row 0, column 2 when
                // in line and row 2, column 0 otherwise.
                if (child.layoutInfo.left < node.layoutInfo.left) {
                    index++
                }
            }
        }
        if (list.isNotEmpty()) {
            val inLine = isSpacedInLine(list)
            NodeInfo.CollectionItemInfo.obtain(
                row = if (inLine) 0 else index,
                rowSpan = 1,
                column = if (inLine) index else 0,
                columnSpan = 1,
                false,
                node.config.getOrElse(SemanticsProperties.selected) { false }
            )?.let {
                info.collectionItemInfo = it
            }
        }
    }
}

private fun CollectionInfo.toRangeInfo(): NodeInfo.CollectionInfo {
    return NodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, 0)
}

/**
 * Copies explicit indices and spans and reads the selected flag from the item node, defaulting to
 * false.
 */
private fun CollectionItemInfo.toCollectionItemInfo(itemNode: SemanticsNode): NodeInfo.CollectionItemInfo {
    return NodeInfo.CollectionItemInfo
        .obtain(
            row = rowIndex,
            rowSpan = rowSpan,
            column = columnIndex,
            columnSpan = columnSpan,
            false,
            itemNode.config.getOrElse(SemanticsProperties.selected) { false }
        )
}
