/*
 * Adds one lazy item per female person to a LazyColumn scope. All items share a single renderer
 * that holds the list and both states, and each item hands it only its own index.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

/**
 * 构建女性人物选择列表的控制器。
 * 使用 LazyColumn 渲染所有女性人物列表项。
 */
class FemalePersonListBuilder(
    private val femalePersons: List<PersonCard>,
    private val selectedMotherId: MutableState<String?>,
    private val showMotherPicker: MutableState<Boolean>
) {
    operator fun invoke(lazyColumn: LazyListScope) {
        val count = femalePersons.size
        val itemRenderer = FemalePersonItemRenderer(femalePersons, selectedMotherId, showMotherPicker)

        lazyColumn.items(count = count) { index ->
            itemRenderer(this, index)
        }
    }
}
