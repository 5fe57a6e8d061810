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
        // Ids that no longer equal the current one are skipped; a null matching a null current id
        // still refreshes.
        if (value == currentFamilyId.value) {
            vm.refreshChronicleEvents(value)
        }
    }
}
