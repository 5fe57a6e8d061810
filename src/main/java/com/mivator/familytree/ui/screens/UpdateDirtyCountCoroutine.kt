/*
 * A suspending call that asks the view model to update the dirty count for the current family.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel

internal class UpdateDirtyCountCoroutine(
    private val currentFamilyId: String?,
    private val vm: MainViewModel
) {
    suspend operator fun invoke() {
        // If the family id is null, the update is skipped.
        currentFamilyId?.let { vm.updateDirtyCount(it) }
    }
}
