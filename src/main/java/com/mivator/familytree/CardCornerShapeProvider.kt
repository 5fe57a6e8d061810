package com.mivator.familytree

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.MutableFloatState

/**
 * Fits any () -> MutableFloatState slot; the value comes from 15f.
 */
internal object CardCornerShapeProvider : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(15f)
}
