/*
 * Turns a tap position into a selected person id. It projects every tree node into screen space
 * with the current pan, animated center, rotation and scale. Each node is then tested against the
 * tap, along with its partner when it has one. The closest hit within a tolerance wins, and its id
 * is written to selId.
 */
package com.mivator.familytree

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.pow
import kotlin.math.sqrt

private class HitTestPointer(
    private val scope: PointerInputScope,
    private val animCenterX: Animatable<Float, AnimationVector1D>,
    private val animCenterY: Animatable<Float, AnimationVector1D>,
    private val treeNodes: List<TreeNode>,
    private val maxHops: Int,
    private val panOffset: MutableState<Offset>,
    private val rotX: MutableFloatState,
    private val rotY: MutableFloatState,
    private val viewScale: MutableFloatState,
    private val selId: MutableState<String>
) : (Offset) -> Unit {
    override fun invoke(tap: Offset) {
        val s = 900f; val fov = s
        // The projection center is the canvas midpoint shifted by the user pan and the animated
        // center offset. These are the same terms PanInertiaLoop clamps against.
        val cx = scope.size.width / 2f  + panOffset.value.x + animCenterX.value
        val cy = scope.size.height / 2f + panOffset.value.y + animCenterY.value
        var bestId = ""; var bestDist = Float.MAX_VALUE
        for (node in treeNodes) {
            val rNode = rotateTreeNode(node, rotX.floatValue, rotY.floatValue)
            val g1 = projectTreeNode(rNode, cx, cy, fov, viewScale.floatValue)
            // Nodes projected smaller than 0.04 are skipped, so they can never be tapped.
            if (g1.scale < 0.04f) continue
            val isSel = g1.main.id == selId.value || g1.partner?.id == selId.value
            // The selected person's node is sized with isSel set, which can give it a different
            // hit radius from its neighbours.
            val ro = nodeRadius(g1.hops, maxHops, isSel)
            val rf = ro * g1.scale
            val hasPartner = g1.partner != null
            // A pair is split around sx: the main person sits at sx - partnerDx and the partner at
            // sx + partnerDx. For example, rf = 10 gives partnerDx = 10.5.
            val partnerDx = if (hasPartner) rf * 1.05f else 0f
            // 点击容差：至少 80px 或节点半径的 2.5 倍
            val threshold = maxOf(80f, rf * 2.5f)
            // 主人物命中
            val d1 = sqrt((g1.sx - partnerDx - tap.x).pow(2) + (g1.sy - tap.y).pow(2))
            // The comparison is strict, so on equal distance the earlier node keeps the win.
            // Because the main person is checked before the partner, the main person also wins a
            // tie with their partner.
            if (d1 < threshold && d1 < bestDist) {
                bestDist = d1; bestId = g1.main.id
            }
            // 伴侣命中
            if (hasPartner) {
                val d2 = sqrt((g1.sx + partnerDx - tap.x).pow(2) + (g1.sy - tap.y).pow(2))
                if (d2 < threshold && d2 < bestDist) {
                    bestDist = d2; bestId = g1.partner!!.id
                }
            }
        }
        // This write happens even with no hit, so a miss replaces the selection with bestId's
        // initial value.
        selId.value = bestId
    }
}
