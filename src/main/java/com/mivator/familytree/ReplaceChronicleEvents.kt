/*
 * Passes a merged chronicle list to the repository as the family's stored events.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent

suspend fun MainViewModel.replaceChronicleEvents(familyId: String, merged: List<ChronicleEvent>) {
    repository.replaceChronicleEvents(familyId, merged)
}
