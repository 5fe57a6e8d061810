/*
 * Hands the menu's selected life event to the edit dialog and closes the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.LifeEvent

/**
 * 生平经历操作菜单 - 编辑动作：打开编辑对话框并关闭菜单
 */
class EditLifeEventAction(
    private val showLifeEventMenu: MutableState<LifeEvent?>,
    private val showEditLifeEventDialog: MutableState<LifeEvent?>
) : () -> Unit {
    override fun invoke() {
        // If the menu already holds null, the dialog gets null too.
        showEditLifeEventDialog.value = showLifeEventMenu.value
        showLifeEventMenu.value = null
    }
}
