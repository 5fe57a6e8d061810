/*
 * Adds one lazy item per male person to a LazyColumn scope; with an empty list, no items are
 * added.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

/**
 * 构建男性人物选择列表的控制器。
 * 使用 LazyColumn 渲染所有男性人物列表项。
 */
class MalePersonListBuilder(
    private val malePersons: List<PersonCard>,
    private val selectedFatherId: MutableState<String?>,
    private val showFatherPicker: MutableState<Boolean>
) {
    operator fun invoke(lazyColumn: LazyListScope) {
        val count = malePersons.size
        // One renderer is built per invoke and shared by every row, which passes only its index.
        val itemRenderer = MalePersonItemRenderer(malePersons, selectedFatherId, showFatherPicker)

        lazyColumn.items(count = count) { index ->
            itemRenderer(this, index)
        }
    }
}
