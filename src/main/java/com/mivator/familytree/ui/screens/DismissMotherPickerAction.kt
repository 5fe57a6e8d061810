/*
 * Click handler that passes showMotherPicker and false to manualEntryScreenLambda786.
 * MotherPickerContent uses it as its dismiss action.
 */
package com.mivator.familytree.ui.screens

import q0.i1_2

class DismissMotherPickerAction(
    private val showMotherPicker: i1_2<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        manualEntryScreenLambda786(showMotherPicker, false)

    }

}
