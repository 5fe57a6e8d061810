/*
 * Click handler that passes showEditDialog and true to personDetailScreenLambda283 to open the
 * edit dialog.
 */
package com.mivator.familytree.ui.screens

import q0.i1_2

class ShowEditDialogAction(
    private val showEditDialog: i1_2<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        personDetailScreenLambda283(showEditDialog, true)

    }

}
