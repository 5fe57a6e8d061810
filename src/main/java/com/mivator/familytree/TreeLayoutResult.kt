/*
 * Groups the positioned nodes, a string-keyed parent map and a hop maximum.
 */
package com.mivator.familytree

data class TreeLayoutResult(
    val nodes: List<TreeNode>,
    val parentNodeOf: Map<String, String>,
    val maxHops: Int
)
