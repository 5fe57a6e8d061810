/*
 * Menu click handler that stores its fixed generation number and then sets the expanded flag to
 * false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class GenerationItemClick(
    private val gen: Int,
    private val generationDelegate: MutableState<Int?>,
    private val expandedGenerationDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        generationDelegate.value = gen
        expandedGenerationDelegate.value = false
    }
}
