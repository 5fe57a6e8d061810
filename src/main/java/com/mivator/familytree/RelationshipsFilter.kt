/*
 * Narrows all relationships to the current family's; when no family is selected, every
 * relationship passes through.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Relationship
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

val MainViewModel.relationships: Flow<List<Relationship>> get() = combine(
    currentFamilyId, allRelationships
) { familyId, relationships ->
    if (familyId == null) relationships else relationships.filter { it.familyId == familyId }
}
