/*
 * Creates and stores a family, then makes it current in memory and in saved preferences, clears
 * the synced flag and logs the event.
 */
package com.mivator.familytree

import com.mivator.familytree.analytics.AnalyticsHelper
import com.mivator.familytree.data.entity.Family

suspend fun MainViewModel.createFamily(name: String) {
    val family = Family(name = name)
    repository.addFamily(family)
    _currentFamilyId.value = family.id
    userPreferences.saveLastFamilyId(family.id)
    // 重置同步标志
    _hasSyncedData.value = false
    AnalyticsHelper.onCreateFamily(family.id, name)
    _toastMessage.value = "家族创建成功"
}
