/*
 * Clears the life event menu state so it holds no event, the same effect as the close action.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.LifeEvent

/**
 * 生平经历操作菜单 - 解散菜单动作
 */
class LifeEventMenuDismissAction(
    private val showLifeEventMenu: MutableState<LifeEvent?>
) : () -> Unit {
    override fun invoke() {
        showLifeEventMenu.value = null
    }
}
