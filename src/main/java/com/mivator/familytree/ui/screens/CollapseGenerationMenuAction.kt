/*
 * Closes the generation dropdown by setting its shared expanded flag to false, whatever its value
 * was before.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 收起世代下拉菜单
class CollapseGenerationMenuAction(
    private val expandedGeneration: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        expandedGeneration.value = false
    }
}
