/*
 * Clears the chosen generation to null and closes the generation menu in the same call, so both
 * states change together.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 清空世代并收起菜单
class ResetGenerationAction(
    private val generation: MutableState<Int?>,
    private val expandedGeneration: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        generation.value = null
        expandedGeneration.value = false
    }
}
