/*
 * Replaces one family's stored data with the given lists. The family is upserted, then its
 * persons, relationships and chronicle events are deleted and added again. Life events are
 * inserted without a prior delete, and only those whose person id belongs to an imported person
 * are kept.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

internal class ImportCloudBackupWriter(
    private val viewModel: MainViewModel,
    private val family: Family,
    private val personsToInsert: List<PersonCard>,
    private val relsToInsert: List<Relationship>,
    private val lifeEventsToInsert: List<LifeEvent>,
    private val chronicleEventsToInsert: List<ChronicleEvent>
) {
    suspend fun write() {
        val repository = viewModel.repository
        repository.upsertFamily(family)
        repository.deletePersonsByFamily(family.id)
        repository.addAllPersons(personsToInsert)
        repository.deleteRelationshipsByFamily(family.id)
        repository.addAllRelationships(relsToInsert)

        // 只保留属于已导入成员的生活事件
        val validPersonIds = personsToInsert.map { it.id }.toSet()
        // Example: if persons A and B are imported, events for A and C keep only A's, and events
        // with a blank person id are dropped.
        val filteredLifeEvents = lifeEventsToInsert.filter {
            it.personId.isNotEmpty() && it.personId in validPersonIds
        }
        repository.insertAllLifeEvents(filteredLifeEvents)

        repository.deleteChronicleEventsByFamily(family.id)
        repository.replaceChronicleEvents(family.id, chronicleEventsToInsert)
    }
}
