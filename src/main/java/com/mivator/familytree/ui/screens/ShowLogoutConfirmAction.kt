/*
 * Sets showLogoutConfirm.value to true each time it is invoked.
 */
package com.mivator.familytree.ui.screens

import q0.i1_2

/**
 * 显示登出确认弹窗操作
 */
class ShowLogoutConfirmAction(
    private val showLogoutConfirm: i1_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        showLogoutConfirm.value = true
    }
}
