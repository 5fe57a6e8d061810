/*
 * Emits the family whose id matches the current id, or null when no id is set or none matches.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Family
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

val MainViewModel.currentFamily: Flow<Family?> get() = combine(
    currentFamilyId, families
) { id, list -> if (id == null) null else list.find { it.id == id } }
