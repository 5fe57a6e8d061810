/*
 * Handles one pointer gesture, from first down until every pointer is lifted. One pressed finger
 * pans the view by writing panOffset, clamped to bounds that grow with maxHops and viewScale. Two
 * or more fingers rotate through rotX and rotY and zoom through viewScale. No change is applied
 * until the accumulated movement passes the touch slop. On release, the tracked velocity is
 * written to either the pan or the rotation velocity state, depending on the last mode, and the
 * loop returns. The caller is expected to invoke it again for the next gesture.
 */
package com.mivator.familytree

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.max

private class PanInertiaLoop(
    private val maxHops: Int,
    private val animCenterX: Animatable<Float, AnimationVector1D>,
    private val animCenterY: Animatable<Float, AnimationVector1D>,
    private val panVelX: MutableFloatState,
    private val panVelY: MutableFloatState,
    private val rotVelX: MutableFloatState,
    private val rotVelY: MutableFloatState,
    private val viewScale: MutableFloatState,
    private val panOffset: MutableState<Offset>,
    private val rotY: MutableFloatState,
    private val rotX: MutableFloatState
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        val touchSlop = viewConfiguration.touchSlop
        val velocityTracker = VelocityTracker()
        // requireUnconsumed = false lets the gesture start even if another handler already
        // consumed the down event.
        awaitFirstDown(requireUnconsumed = false)
        // pointerMode is 0 before any pressed event, 1 for one finger and 2 for two or more. A
        // release while still 0 writes no velocity.
        var pointerMode = 0
        // detectDis is never reset on a mode change, so movement made with one finger counts
        // toward the slop for a later two-finger phase.
        var detectDis = 0f
        var passedSlop = false

        while (true) {
            val event = awaitPointerEvent()
            val pressedChanges = event.changes.filter { it.pressed }
            if (pressedChanges.isEmpty()) {
                // 全部抬起：按手势类型把速度交给平移或旋转惯性
                val velocity = try {
                    // Float.MAX_VALUE as the cap leaves the tracked velocity effectively
                    // unclamped. Any failure in the calculation becomes zero velocity.
                    velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE))
                } catch (e: Exception) {
                    Velocity.Zero
                }
                if (pointerMode == 1) {
                    // Only the last active mode receives the release velocity, scaled to
                    // one-sixtieth of the tracked value.
                    panVelX.floatValue = velocity.x / 60f
                    panVelY.floatValue = velocity.y / 60f
                } else if (pointerMode == 2) {
                    rotVelX.floatValue = velocity.x / 60f
                    rotVelY.floatValue = velocity.y / 60f
                }
                return
            }

            val pCount = pressedChanges.size

            // 手指模式变化时重置
            val mode = if (pCount == 1) 1 else 2
            // Switching between one and several fingers restarts the velocity tracker, so a fling
            // reflects only the current mode's motion.
            if (pointerMode != mode && pCount > 0) {
                pointerMode = mode
                velocityTracker.resetTracking()
            }

            if (pointerMode == 1) {
                val change = pressedChanges[0]
                val dragAmount = change.position - change.previousPosition
                val dis = dragAmount.getDistance()
                detectDis += dis

                if (!passedSlop && detectDis > touchSlop) passedSlop = true
                if (passedSlop) {
                    // Clears the stored pan velocity while dragging, so an earlier release value
                    // does not carry into this drag.
                    panVelX.floatValue = 0f; panVelY.floatValue = 0f
                    // 允许平移到动态计算边界
                    val boundX = maxHops * 180f * viewScale.floatValue
                    // The bound is never less than 400. For example, maxHops = 3 at scale 1.5
                    // gives 810, so the bound is 1110. Bounds are the same on both axes.
                    val actualBoundX = max(100f, boundX) + 300f
                    val actualBoundY = actualBoundX

                    val next = panOffset.value + dragAmount
                    // Clamping is offset by the animated center, so that panOffset plus animCenter
                    // stays within plus or minus the bound, which is the shift HitTestPointer
                    // applies.
                    panOffset.value = Offset(
                        next.x.coerceIn(-actualBoundX - animCenterX.value, actualBoundX - animCenterX.value),
                        next.y.coerceIn(-actualBoundY - animCenterY.value, actualBoundY - animCenterY.value)
                    )

                    // The tracker only receives positions after the slop is passed, so tiny
                    // jitters before that never feed a fling.
                    velocityTracker.addPosition(change.uptimeMillis, change.position)
                    change.consume()
                }
            } else if (pointerMode >= 2) {
                // Only the first two pressed pointers are used; any extra fingers are ignored.
                val c0 = pressedChanges[0]
                val c1 = pressedChanges[1]
                val centroid = (c0.position + c1.position) / 2f
                // pan is how far the midpoint of the two fingers has moved since the previous
                // event.
                val pan = ((c0.position + c1.position) - (c0.previousPosition + c1.previousPosition)) / 2f

                val distCur = c1.position - c0.position
                val distPrev = c1.previousPosition - c0.previousPosition
                // The ratio of the current finger spacing to the previous one; 100 to 110 gives
                // 1.1. A previous spacing of zero yields 1 to avoid dividing by zero.
                val scaleFactor = if (distPrev.getDistance() > 0) distCur.getDistance() / distPrev.getDistance() else 1f

                // Both centroid movement and the change in finger spacing count toward the slop,
                // so a pure pinch also passes it.
                val dis = (pan.getDistance()) + abs(distCur.getDistance() - distPrev.getDistance())
                detectDis += dis

                if (!passedSlop && detectDis > touchSlop) passedSlop = true
                if (passedSlop) {
                    rotVelX.floatValue = 0f; rotVelY.floatValue = 0f
                    // 双指仅负责透视旋转与缩放，不处理平移
                    rotY.floatValue += pan.x * 0.2f
                    // Horizontal movement turns rotY without limit. Vertical movement tilts rotX,
                    // held between 0 and 80.
                    rotX.floatValue = (rotX.floatValue + pan.y * 0.2f).coerceIn(0f, 80f)
                    // Zoom compounds each event's ratio and stays within 0.3 to 5.
                    viewScale.floatValue = (viewScale.floatValue * scaleFactor).coerceIn(0.3f, 5f)

                    // The centroid is tracked under the first pointer's timestamp, so a two-finger
                    // release flings the rotation.
                    velocityTracker.addPosition(c0.uptimeMillis, centroid)
                    c0.consume(); c1.consume()
                }
            }
        }
    }
}
