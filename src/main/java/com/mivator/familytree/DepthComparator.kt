/*
 * Orders layout nodes by depth in descending order, so deeper nodes come first.
 */
package com.mivator.familytree

import java.util.Comparator

/**
 * Comparing depth 1 against depth 3 returns 3.compareTo(1) = 1, which places the depth-3 node
 * first.
 */
private class DepthComparator<T> : Comparator<LayoutNode> {
    override fun compare(a: LayoutNode, b: LayoutNode): Int = b.depth.compareTo(a.depth)
}
