/*
 * Closes the life event menu by clearing its state; invoking it while already closed changes
 * nothing.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.LifeEvent

/**
 * 生平经历操作菜单 - 关闭菜单动作
 */
class LifeEventMenuCloseAction(
    private val showLifeEventMenu: MutableState<LifeEvent?>
) : () -> Unit {
    override fun invoke() {
        showLifeEventMenu.value = null
    }
}
