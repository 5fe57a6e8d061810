/*
 * Creates a new float state that starts at 1.5 on each call.
 */
package com.mivator.familytree

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

private object ScaleStateInit : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(1.5f)
}
