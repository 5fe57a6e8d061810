/*
 * Each call makes a new MutableFloatState starting at -3f, so two callers never share one state.
 */
package com.mivator.familytree

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.MutableFloatState

internal object CardShadowOffsetProvider : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(-3f)
}
