/*
 * Hands the menu's selected life event to the delete confirmation and closes the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.LifeEvent

/**
 * 生平经历操作菜单 - 删除动作：打开删除确认并关闭菜单
 */
class RequestDeleteLifeEventAction(
    private val showLifeEventMenu: MutableState<LifeEvent?>,
    private val showDeleteLifeEventConfirm: MutableState<LifeEvent?>
) : () -> Unit {
    override fun invoke() {
        // Must run before the menu is cleared, or the confirmation receives null.
        showDeleteLifeEventConfirm.value = showLifeEventMenu.value
        showLifeEventMenu.value = null
    }
}
