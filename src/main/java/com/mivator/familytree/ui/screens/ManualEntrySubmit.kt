/*
 * The submit action for a manual person entry reads every form state, checks that a name was
 * entered, and hands the values to the view model. A blank name only shows a message. Otherwise
 * the person is added, a confirmation is shown and onBack is called, so the screen is left only
 * when the add goes ahead.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel

class ManualEntrySubmit(
    private val vm: MainViewModel,
    private val onBack: () -> Unit,
    private val nameState: MutableState<String>,
    private val selectedFatherIdState: MutableState<String?>,
    private val selectedMotherIdState: MutableState<String?>,
    private val selectedSpouseIdState: MutableState<String?>,
    private val genderState: MutableState<String>,
    private val birthDateState: MutableState<String>,
    private val generationState: MutableState<Int?>,
    private val bioState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Trimming first makes a name of only spaces count as blank: "  " becomes empty and is
        // rejected below.
        val nameVal = nameValue(nameState).trim()
        val fatherVal = fatherIdValue(selectedFatherIdState)
        val motherVal = motherIdValue(selectedMotherIdState)
        val spouseVal = spouseIdValue(selectedSpouseIdState)
        when {
            nameVal.isBlank() -> vm.showMessage("请输入姓名")
            else -> {
                if (fatherVal == null && motherVal == null && spouseVal == null) {
                    // a person with no relation selected is added all the same
                }
                // Birth date and bio are trimmed, and empty text becomes null. The optional spouse
                // becomes a list with zero or one entry, and father and mother are passed as
                // chosen, possibly null.
                vm.addPersonManual(
                    nameVal,
                    genderValue(genderState),
                    birthDateValue(birthDateState).trim().ifEmpty { null },
                    null,
                    generationValue(generationState),
                    bioValue(bioState).trim().ifEmpty { null },
                    null,
                    null,
                    fatherVal,
                    motherVal,
                    listOfNotNull(spouseVal),
                )
                vm.showMessage("已添加")
                onBack()
            }
        }
    }
}
