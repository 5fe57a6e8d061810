/*
 * Watches the last visible list index and asks the view model for more chronicle events as the
 * user nears the end of the loaded list.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.ChronicleEvent

class ChronicleScrollCollector(
    private val events: androidx.compose.runtime.State<List<ChronicleEvent>>,
    private val chronicleHasMore: androidx.compose.runtime.State<Boolean>,
    private val isLoadingChronicle: androidx.compose.runtime.State<Boolean>,
    private val currentFamilyId: androidx.compose.runtime.State<String?>,
    private val vm: MainViewModel
) : kotlinx.coroutines.flow.FlowCollector<Int?> {
    override suspend fun emit(lastVisibleIdx: Int?) {
        // Loads when within three items of the end. With 20 events, indexes 17 to 19 trigger it.
        // The hasMore and loading checks stop repeat requests, and a null family id skips loading.
        if (lastVisibleIdx != null && lastVisibleIdx >= events.value.size - 3 && chronicleHasMore.value && !isLoadingChronicle.value) {
            currentFamilyId.value?.let { familyId -> vm.loadChronicleEvents(familyId) }
        }
    }
}
