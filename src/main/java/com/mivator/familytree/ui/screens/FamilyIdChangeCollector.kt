package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel

/**
 * Refreshes chronicle events for a family id emitted by a flow.
 */
class FamilyIdChangeCollector(
    private val vm: MainViewModel,
    private val currentFamilyId: androidx.compose.runtime.State<String?>
) : kotlinx.coroutines.flow.FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Ids that no longer equal the current one are skipped, and so is a null id.
        if (value != null && value == currentFamilyId.value) {
            vm.refreshChronicleEvents(value)
        }
    }
}
