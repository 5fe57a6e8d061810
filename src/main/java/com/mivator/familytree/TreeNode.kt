/*
 * Pairs a main card with an optional partner at x/y/z. Its copy only moves the node and keeps id,
 * cards, hops (default 999) and sameGenCount.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard

class TreeNode(
    val nodeId: String,
    val main: PersonCard,
    val partner: PersonCard?,
    val x: Float = 0f,
    val y: Float = 0f,
    val z: Float = 0f,
    val hops: Int = 999,       // 跳数
    val sameGenCount: Int = 1  // 同代成员数
) {
    // 仅替换坐标，其余字段保持不变
    fun copy(x: Float = this.x, y: Float = this.y, z: Float = this.z): TreeNode =
        TreeNode(nodeId, main, partner, x, y, z, hops, sameGenCount)
}
