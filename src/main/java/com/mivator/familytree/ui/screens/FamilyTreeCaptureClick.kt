/*
 * Click handler that opens capture-source selection in family-tree mode by setting the shared
 * state. It performs no login check.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.CaptureMode

class FamilyTreeCaptureClick(
    private val showCaptureSourceDialog: MutableState<CaptureMode?>,
) : () -> Unit {
    override fun invoke() {
        showCaptureSourceDialog.value = CaptureMode.FAMILY_TREE
    }
}
