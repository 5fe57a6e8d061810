/*
 * A no-argument callback that sets showEditNameDialog.value to true each time it is invoked.
 */
package com.mivator.familytree.ui.screens

import q0.i1_2

/**
 * 显示编辑姓名弹窗操作
 */
class ShowEditNameDialogAction(
    private val showEditNameDialog: i1_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        showEditNameDialog.value = true
    }
}
