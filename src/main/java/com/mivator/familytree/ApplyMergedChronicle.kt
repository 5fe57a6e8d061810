/*
 * Shows a merged chronicle as one complete page with no more to load, then notifies the user.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent

fun MainViewModel.applyMergedChronicle(merged: List<ChronicleEvent>) {
    _chronicleEvents.value = merged
    _chroniclePage.value = 1
    _chronicleHasMore.value = false
    _chronicleTotalCount.value = merged.size
    _toastMessage.value = "编纂完成，已记录于星辰之中。"
}
