/*
 * Gives callers one place to read and write a family tree's persons, relationships, families,
 * media, gallery photos, life events, chronicle events, guardian messages, snapshots and diamond
 * transactions, each through its own DAO. Local edits to persons, relationships, media, photos,
 * life events and chronicle events are written as copies stamped with the current time and flagged
 * dirty. Sync code can pull the dirty rows per family and clear the flag through the matching
 * mark-synced call. Bulk inserts keep incoming timestamps and dirty flags, and applyServerUpdates
 * merges server person data by timestamp. Many writes also append a row through the shared private
 * audit logger, and getFamilyGraph joins the person and relationship flows.
 */
package com.mivator.familytree.data.repository

import android.util.Log
import com.google.gson.Gson
import com.mivator.familytree.data.dao.AuditLogDao
import com.mivator.familytree.data.dao.ChronicleEventDao
import com.mivator.familytree.data.dao.DiamondTransactionDao
import com.mivator.familytree.data.dao.FamilyDao
import com.mivator.familytree.data.dao.GuardianMessageDao
import com.mivator.familytree.data.dao.LifeEventDao
import com.mivator.familytree.data.dao.MediaDao
import com.mivator.familytree.data.dao.PersonCardDao
import com.mivator.familytree.data.dao.PersonPhotoDao
import com.mivator.familytree.data.dao.RelationshipDao
import com.mivator.familytree.data.dao.SnapshotDao
import com.mivator.familytree.data.entity.AuditLog
import com.mivator.familytree.data.entity.CardStatus
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.DiamondTransaction
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.GuardianMessageEntity
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.Media
import com.mivator.familytree.data.entity.MediaType
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.PersonPhoto
import com.mivator.familytree.data.entity.PersonWithMedia
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.data.entity.Snapshot
import com.mivator.familytree.data.model.FamilyGraph
import com.mivator.familytree.service.qwen.ServerEntityData
import util.FileHashUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import java.io.File
import java.util.UUID

/**
 * Holds no state besides the eleven DAOs; every method either delegates straight to one of them or
 * builds a stamped copy first and then delegates.
 */
class FamilyRepository(
    private val personCardDao: PersonCardDao,
    private val relationshipDao: RelationshipDao,
    private val familyDao: FamilyDao,
    private val mediaDao: MediaDao,
    private val snapshotDao: SnapshotDao,
    private val auditLogDao: AuditLogDao,
    private val personPhotoDao: PersonPhotoDao,
    private val lifeEventDao: LifeEventDao,
    private val guardianMessageDao: GuardianMessageDao,
    private val chronicleEventDao: ChronicleEventDao,
    private val diamondTransactionDao: DiamondTransactionDao
) {
    // ── Persons ───────────────────────────────────────────────────────────────

    fun getPersonsByFamily(familyId: String): Flow<List<PersonCard>> =
        personCardDao.getByFamily(familyId)

    /**
     * One-shot suspend read that yields null when the DAO finds no row with that id.
     */
    suspend fun getPersonById(id: String): PersonCard? =
        personCardDao.getById(id)

    fun getAllPersons(): Flow<List<PersonCard>> =
        personCardDao.getAll()

    fun getPersonWithMedia(personId: String): Flow<PersonWithMedia?> =
        personCardDao.getPersonWithMedia(personId)

    /**
     * Which cards count as pending is decided by the DAO's pending-review query, not here.
     */
    fun getPendingPeople(): Flow<List<PersonCard>> =
        personCardDao.getPendingReview()

    /**
     * The copy sets isDeleted to false as well as stamping and dirtying, so adding a card whose id
     * belongs to a soft-deleted row writes it back as live, subject to the DAO's insert conflict
     * rule.
     */
    suspend fun addPerson(card: PersonCard) {
        val versioned = card.copy(
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
            isDeleted = false
        )
        personCardDao.insert(versioned)
        // The audit row is written after the insert and uses the caller's card, so its familyId
        // and name are exactly what was passed in.
        logAction(card.familyId, "CREATE", "PERSON", card.id, "Created person ${card.name}")
    }

    /**
     * Unlike addPerson this leaves isDeleted as passed, so updating a soft-deleted card keeps it
     * deleted.
     */
    suspend fun updatePerson(card: PersonCard) {
        val versioned = card.copy(
            updatedAt = System.currentTimeMillis(),
            isDirty = true
        )
        personCardDao.update(versioned)
        logAction(card.familyId, "UPDATE", "PERSON", card.id, "Updated person ${card.name}")
    }

    /**
     * Two writes: the DAO's confirm call first, then a re-read and a second update that stamps
     * updatedAt and isDirty; the re-read must follow confirm so the copy carries the confirmed
     * state instead of writing an older one back.
     */
    suspend fun confirmPerson(personId: String) {
        personCardDao.confirm(personId, System.currentTimeMillis())
        // If the row is missing after confirm, the method returns without marking it dirty; no
        // audit row is written on either path.
        val person = personCardDao.getById(personId) ?: return
        // Mark as dirty for sync
        val updated = person.copy(updatedAt = System.currentTimeMillis(), isDirty = true)
        personCardDao.update(updated)
    }

    /**
     * The card is read first only to get familyId and name for the audit row; an unknown id
     * returns before any write. Removal goes through the DAO's soft delete with the current time.
     */
    suspend fun deletePerson(personId: String) {
        val person = personCardDao.getById(personId) ?: return
        personCardDao.softDeleteById(personId, System.currentTimeMillis())
        logAction(person.familyId, "DELETE", "PERSON", personId, "Soft deleted person ${person.name}")
    }

    /**
     * Goes straight to the DAO's family-wide delete, with no dirty marking and no audit row.
     */
    suspend fun deletePersonsByFamily(familyId: String) {
        personCardDao.deleteByFamily(familyId)
    }

    suspend fun getPersonsByFamilyOnce(familyId: String): List<PersonCard> =
        personCardDao.getByFamilyOnce(familyId)

    suspend fun getDirtyPersons(familyId: String, since: Long): List<PersonCard> =
        personCardDao.getDirtyByFamily(familyId)

    suspend fun markPersonsSynced(ids: List<String>) {
        personCardDao.markAsSynced(ids)
    }

    /**
     * Keeps any positive updatedAt and fills in the clock only for 0 or below: a row with
     * updatedAt 1700 keeps 1700, one with 0 gets now. isDirty and isDeleted pass through
     * unchanged.
     */
    suspend fun insertAllPersons(persons: List<PersonCard>) {
        val versioned = persons.map {
            val ts = if (it.updatedAt > 0L) it.updatedAt else System.currentTimeMillis()
            it.copy(updatedAt = ts)
        }
        personCardDao.insertAll(versioned)
    }

    // ── Relationships ─────────────────────────────────────────────────────────

    fun getRelationshipsByFamily(familyId: String): Flow<List<Relationship>> =
        relationshipDao.getByFamily(familyId)

    fun getAllRelationships(): Flow<List<Relationship>> =
        relationshipDao.getAll()

    /**
     * Same stamping as addPerson, including resetting isDeleted to false.
     */
    suspend fun addRelationship(relationship: Relationship) {
        val versioned = relationship.copy(
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
            isDeleted = false
        )
        relationshipDao.insert(versioned)
        // Details hold the type and both person ids rather than names, since no person lookup is
        // made here.
        logAction(
            relationship.familyId, "CREATE", "RELATIONSHIP", relationship.id,
            "${relationship.type} between ${relationship.fromPersonId} and ${relationship.toPersonId}"
        )
    }

    /**
     * Soft delete with the current time and no audit row.
     */
    suspend fun deleteRelationship(id: String) {
        relationshipDao.softDeleteById(id, System.currentTimeMillis())
    }

    suspend fun deleteRelationshipsByFamily(familyId: String) {
        relationshipDao.deleteByFamily(familyId)
    }

    /**
     * No family filter is passed, so this reaches relationships of every family.
     */
    suspend fun deleteRelationships() {
        relationshipDao.deleteAll()
    }

    suspend fun getRelationshipsByFamilyOnce(familyId: String): List<Relationship> =
        relationshipDao.getByFamilyOnce(familyId)

    suspend fun getDirtyRelationships(familyId: String, since: Long): List<Relationship> =
        relationshipDao.getDirtyByFamily(familyId)

    suspend fun markRelationshipsSynced(ids: List<String>) {
        relationshipDao.markAsSynced(ids)
    }

    /**
     * Same keep-or-fill timestamp rule as insertAllPersons, but written with upsertAll, so
     * incoming rows whose ids already exist update those rows.
     */
    suspend fun insertAllRelationships(relationships: List<Relationship>) {
        val versioned = relationships.map {
            val ts = if (it.updatedAt > 0L) it.updatedAt else System.currentTimeMillis()
            it.copy(updatedAt = ts)
        }
        relationshipDao.upsertAll(versioned)
    }

    /**
     * Ancestor, descendant and immediate-family lookups are done by the DAO's own queries; this
     * layer only forwards the id.
     */
    suspend fun getAncestors(personId: String): List<PersonCard> =
        relationshipDao.getAncestors(personId)

    suspend fun getDescendants(personId: String): List<PersonCard> =
        relationshipDao.getDescendants(personId)

    suspend fun getImmediateFamily(personId: String): List<PersonCard> =
        relationshipDao.getImmediateFamily(personId)

    // ── Families ──────────────────────────────────────────────────────────────

    fun getAllFamilies(): Flow<List<Family>> =
        familyDao.getAll()

    fun getFamilyById(id: String): Flow<Family?> =
        familyDao.getById(id)

    /**
     * For family rows the audit familyId and entityId are both the family's own id.
     */
    suspend fun addFamily(family: Family) {
        familyDao.insert(family)
        logAction(family.id, "CREATE", "FAMILY", family.id, "Created family ${family.name}")
    }

    suspend fun updateFamily(family: Family) {
        familyDao.update(family)
        logAction(family.id, "UPDATE", "FAMILY", family.id, "Updated family ${family.name}")
    }

    /**
     * Takes only the first emission of the getById flow as a one-shot existence check. Unlike
     * addFamily and updateFamily it writes no audit row.
     */
    suspend fun upsertFamily(family: Family) {
        // Update if the family already exists, otherwise insert.
        val existing = familyDao.getById(family.id).first()
        if (existing != null) {
            familyDao.update(family)
        } else {
            familyDao.insert(family)
        }
    }

    /**
     * Clears the family's persons, relationships, chronicle events and guardian messages before
     * the family row, then logs; snapshots, media, gallery photos, life events and audit rows are
     * not touched by this method.
     */
    suspend fun deleteFamily(familyId: String) {
        personCardDao.deleteByFamily(familyId)
        relationshipDao.deleteByFamily(familyId)
        chronicleEventDao.deleteAllByFamily(familyId)
        guardianMessageDao.deleteByFamily(familyId)
        familyDao.deleteById(familyId)
        logAction(familyId, "DELETE", "FAMILY", familyId, "Deleted family")
    }



    // ── Snapshots ─────────────────────────────────────────────────────────────

    fun getSnapshots(familyId: String): Flow<List<Snapshot>> =
        snapshotDao.getByFamily(familyId)

    /**
     * Reads each live flow once with first(), so the snapshot holds the persons and relationships
     * as they are at call time.
     */
    suspend fun createSnapshot(familyId: String, name: String, description: String) {
        val persons = personCardDao.getByFamily(familyId).first()
        val relationships = relationshipDao.getByFamily(familyId).first()
        
        // The JSON is one object with the keys persons and relationships, each holding the full
        // entity list.
        val graphData = mapOf(
            "persons" to persons,
            "relationships" to relationships
        )
        
        // A new Gson instance is made per call and serialises the entities with their own field
        // names.
        val jsonData = Gson().toJson(graphData)
        
        // The name argument is stored as versionTag; nodeCount and edgeCount are the two list
        // sizes, so 12 persons and 15 relationships give 12 and 15.
        val snapshot = Snapshot(
            familyId = familyId,
            versionTag = name,
            description = description,
            dataJson = jsonData,
            nodeCount = persons.size,
            edgeCount = relationships.size
        )
        snapshotDao.insert(snapshot)
        logAction(familyId, "SNAPSHOT", "FAMILY", familyId, "Created snapshot $name")
    }

    // ── Media ─────────────────────────────────────────────────────────────────

    fun getMediaForPerson(personId: String): Flow<List<Media>> =
        mediaDao.getByPersonId(personId)

    /**
     * Checks apply only to PHOTO media: a null mimeType passes, any type not starting with image/
     * throws, and a null size counts as 0.
     */
    suspend fun addMedia(media: Media) {
        if (media.type == MediaType.PHOTO) {
            val mime = media.mimeType
            if (mime != null && !mime.startsWith("image/")) {
                throw IllegalArgumentException("Invalid mime type for photo: $mime")
            }
            // 10 * 1024 * 1024 is 10,485,760 bytes; a size of exactly that passes and one byte
            // more throws.
            val limit = 10 * 1024 * 1024L // 10MB
            if ((media.size ?: 0L) > limit) {
                throw IllegalArgumentException("Image size exceeds 10MB limit")
            }
        }

        val localPath = media.localPath
        val md5 = if (!localPath.isNullOrEmpty()) {
            val path = if (localPath.startsWith("file://")) localPath.substring(7) else localPath
            FileHashUtils.calculateMD5(File(path))
        } else null

        val versioned = media.copy(
            hash = md5,
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
            isDeleted = false
        )
        mediaDao.insert(versioned)
        // The audit familyId comes from the owning person; with no personId or no such person the
        // log records the literal unknown.
        val familyId = media.personId?.let { personCardDao.getById(it)?.familyId } ?: "unknown"
        logAction(familyId, "ADD_MEDIA", "MEDIA", media.id, "Added media ${media.localPath}")
    }

    /**
     * An empty list returns before any write or log. No type, MIME or size checks run here, unlike
     * addMedia.
     */
    suspend fun addMediaBatch(mediaList: List<Media>) {
        if (mediaList.isEmpty()) return
        val versioned = mediaList.map { media ->
            val localPath = media.localPath
            val md5 = if (!localPath.isNullOrEmpty()) {
                val path = if (localPath.startsWith("file://")) localPath.substring(7) else localPath
                FileHashUtils.calculateMD5(File(path))
            } else null
            
            // Each item reads the clock separately, so updatedAt within one batch can differ by a
            // few milliseconds.
            media.copy(
                hash = md5,
                updatedAt = System.currentTimeMillis(),
                isDirty = true,
                isDeleted = false
            )
        }
        mediaDao.insertAll(versioned)
        // The audit row takes its family from the last item only and records entity id batch with
        // the count, e.g. Added 3 items.
        val familyId = mediaList.last().personId?.let { personCardDao.getById(it)?.familyId } ?: "unknown"
        logAction(familyId, "ADD_MEDIA_BATCH", "MEDIA", "batch", "Added ${mediaList.size} items")
    }

    /**
     * One soft-delete call per id, each with its own timestamp; an empty list writes nothing and
     * no audit row is made.
     */
    suspend fun deleteMedia(mediaIds: List<String>) {
        mediaIds.forEach { mediaDao.softDeleteById(it, System.currentTimeMillis()) }
    }

    suspend fun getDirtyMedia(familyId: String, since: Long): List<Media> =
        mediaDao.getDirtyByFamily(familyId)

    suspend fun markMediaSynced(ids: List<String>) {
        mediaDao.markAsSynced(ids)
    }

    // ── Person Gallery ────────────────────────────────────────────────────────

    fun getPersonPhotos(personId: String): Flow<List<PersonPhoto>> =
        personPhotoDao.getPhotosForPerson(personId)

    /**
     * New photos go to the end: a null maximum becomes -1, so a person's first photo gets
     * sortOrder 0 and one whose highest is 4 gets 5.
     */
    suspend fun addPersonPhoto(personId: String, localPath: String, caption: String? = null) {
        val maxOrder = personPhotoDao.getMaxSortOrder(personId) ?: -1
        val path = if (localPath.startsWith("file://")) localPath.substring(7) else localPath
        val md5 = FileHashUtils.calculateMD5(File(path))
        
        val photo = PersonPhoto(
            personId = personId,
            photoUri = localPath,
            description = caption,
            sortOrder = maxOrder + 1,
            hash = md5,
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
            isDeleted = false
        )
        personPhotoDao.insert(photo)
    }

    /**
     * Only photo.id is used; the rest of the passed object is ignored.
     */
    suspend fun deletePersonPhoto(photo: PersonPhoto) {
        personPhotoDao.softDeleteById(photo.id, System.currentTimeMillis())
    }

    suspend fun getDirtyPersonPhotos(familyId: String, since: Long): List<PersonPhoto> =
        personPhotoDao.getDirtyByFamily(familyId)

    suspend fun markPersonPhotosSynced(ids: List<String>) {
        personPhotoDao.markAsSynced(ids)
    }

    // ── Life Events & Reminiscence ─────────────────────────────────────────────

    fun getLifeEvents(personId: String): Flow<List<LifeEvent>> =
        lifeEventDao.getByPerson(personId)

    suspend fun getLifeEventsList(personId: String): List<LifeEvent> =
        lifeEventDao.getByPersonList(personId)

    /**
     * Same stamping as addPerson: fresh updatedAt, dirty, and isDeleted forced to false.
     */
    suspend fun addLifeEvent(event: LifeEvent) {
        val versioned = event.copy(
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
            isDeleted = false
        )
        lifeEventDao.insert(versioned)
    }

    /**
     * Leaves isDeleted as passed, like updatePerson.
     */
    suspend fun updateLifeEvent(event: LifeEvent) {
        val versioned = event.copy(
            updatedAt = System.currentTimeMillis(),
            isDirty = true
        )
        lifeEventDao.update(versioned)
    }

    suspend fun deleteLifeEvent(eventId: String) {
        lifeEventDao.softDeleteById(eventId, System.currentTimeMillis())
    }

    /**
     * Reads the person's events, then soft-deletes them one call at a time with a fresh timestamp
     * each; a person with no events causes no write.
     */
    suspend fun deleteLifeEventsByPerson(personId: String) {
        val events = lifeEventDao.getByPersonList(personId)
        events.forEach { lifeEventDao.softDeleteById(it.id, System.currentTimeMillis()) }
    }

    suspend fun getLifeEventsByFamily(familyId: String): List<LifeEvent> =
        lifeEventDao.getByFamily(familyId)

    suspend fun getDirtyLifeEvents(familyId: String, since: Long): List<LifeEvent> =
        lifeEventDao.getDirtyByFamily(familyId)

    suspend fun markLifeEventsSynced(ids: List<String>) {
        lifeEventDao.markAsSynced(ids)
    }

    /**
     * Same keep-or-fill timestamp rule as insertAllPersons, with isDirty left as given.
     */
    suspend fun insertAllLifeEvents(events: List<LifeEvent>) {
        val versioned = events.map {
            val ts = if (it.updatedAt > 0L) it.updatedAt else System.currentTimeMillis()
            it.copy(updatedAt = ts)
        }
        lifeEventDao.insertAll(versioned)
    }

    // ── Guardian Messages ────────────────────────────────────────────────────

    fun getRecentGuardianMessages(familyId: String, limit: Int = 20): Flow<List<GuardianMessageEntity>> =
        guardianMessageDao.getRecentMessages(familyId, limit)

    /**
     * Returns at most limit rows, 20 by default, that the DAO selects relative to beforeTime for
     * this family.
     */
    suspend fun getGuardianMessagesBefore(familyId: String, beforeTime: Long, limit: Int = 20): List<GuardianMessageEntity> =
        guardianMessageDao.getMessagesBefore(familyId, beforeTime, limit)

    /**
     * Stored as given: no timestamp, dirty flag or audit row is added.
     */
    suspend fun addGuardianMessage(entity: GuardianMessageEntity) {
        guardianMessageDao.insert(entity)
    }

    suspend fun deleteGuardianMessagesByFamily(familyId: String) {
        guardianMessageDao.deleteByFamily(familyId)
    }

    // ── Audit Log ─────────────────────────────────────────────────────────────

    fun getAuditLogs(familyId: String): Flow<List<AuditLog>> =
        auditLogDao.getByFamily(familyId)

    // ── Chronicle Events ──────────────────────────────────────────────────────

    fun getChronicleEvents(familyId: String): Flow<List<ChronicleEvent>> =
        chronicleEventDao.getEventsByFamily(familyId)

    suspend fun getDirtyChronicleEvents(familyId: String): List<ChronicleEvent> =
        chronicleEventDao.getDirtyByFamily(familyId)

    suspend fun markChronicleSynced(ids: List<String>) {
        chronicleEventDao.markAsSynced(ids)
    }

    suspend fun getChronicleEventsByFamily(familyId: String): List<ChronicleEvent> =
        chronicleEventDao.getAllEventsOnce(familyId)

    /**
     * Stamps and marks dirty but, unlike addLifeEvent, leaves isDeleted as passed.
     */
    suspend fun addChronicleEvent(event: ChronicleEvent) {
        val versioned = event.copy(
            updatedAt = System.currentTimeMillis(),
            isDirty = true
        )
        chronicleEventDao.insert(versioned)
    }

    /**
     * Passes events through untouched: no timestamp fill-in or dirty marking, unlike
     * insertAllLifeEvents.
     */
    suspend fun addAllChronicleEvents(events: List<ChronicleEvent>) {
        chronicleEventDao.insertAll(events)
    }

    suspend fun updateChronicleEvent(event: ChronicleEvent) {
        val versioned = event.copy(
            updatedAt = System.currentTimeMillis(),
            isDirty = true
        )
        chronicleEventDao.update(versioned)
    }

    suspend fun deleteChronicleEvent(eventId: String) {
        chronicleEventDao.softDeleteById(eventId, System.currentTimeMillis())
    }

    /**
     * This and deleteChronicleEventsByFamily call the same DAO method with the same argument.
     */
    suspend fun deleteAllChronicleEvents(familyId: String) {
        chronicleEventDao.deleteAllByFamily(familyId)
    }

    suspend fun deleteChronicleEventsByFamily(familyId: String) {
        chronicleEventDao.deleteAllByFamily(familyId)
    }

    /**
     * How the old events are swapped for the new list is decided by the DAO's replaceEvents.
     */
    suspend fun replaceChronicleEvents(familyId: String, events: List<ChronicleEvent>) {
        chronicleEventDao.replaceEvents(familyId, events)
    }

    // ── Diamond Transactions ──────────────────────────────────────────────────

    fun getDiamondTransactions(userId: String): Flow<List<DiamondTransaction>> =
        diamondTransactionDao.getTransactionsByUser(userId)

    suspend fun getRecentDiamondTransactions(userId: String, limit: Int = 20): List<DiamondTransaction> =
        diamondTransactionDao.getRecentTransactions(userId, limit)

    /**
     * Stored as given, with no stamping or audit row.
     */
    suspend fun addDiamondTransaction(transaction: DiamondTransaction) {
        diamondTransactionDao.insertTransaction(transaction)
    }

    // ── Sync & Merge Helpers ──────────────────────────────────────────────────

    suspend fun getLastSyncTimestamp(familyId: String): Long {
        // A null from the DAO, such as for a family with no stored time, becomes 0L.
        return familyDao.getLastSyncTimestamp(familyId) ?: 0L
    }

    suspend fun updateLastSyncTimestamp(familyId: String, timestamp: Long) {
        familyDao.updateLastSyncTimestamp(familyId, timestamp)
    }

    /**
     * Each update runs in its own try block, so a failing entry is logged and skipped while later
     * ones still apply. Only entries whose metadata type is the string person_bio are acted on;
     * any other or non-string type is passed over.
     */
    suspend fun applyServerUpdates(updates: List<ServerEntityData>) {
        updates.forEach { update ->
            try {
                // A safe cast, so a non-string metadata value gives null instead of throwing.
                val type = update.metadata["type"] as? String
                val entityId = update.entityId
                val serverUpdatedAt = update.updatedAt

                if (type == "person_bio") {
                    val existing = personCardDao.getById(entityId)
                    // An unknown person is only logged, not created. A known one changes only when
                    // the server time is strictly newer: server 2000 over local 1500 updates,
                    // equal 2000 does not. The copy appends a fixed marker line to notes, treating
                    // null notes as empty, takes the server time and clears isDirty; no other
                    // field from the server is copied.
                    if (existing == null) {
                        Log.d("Sync", "New person from server: $entityId")
                    } else if (serverUpdatedAt > existing.updatedAt) {
                        // Newer server data wins: append a marker to the notes
                        val updatedPerson = existing.copy(
                            notes = (existing.notes ?: "") + "\n[守护者已为您整合最新记忆]",
                            updatedAt = serverUpdatedAt,
                            isDirty = false
                        )
                        personCardDao.update(updatedPerson)
                        Log.d("Sync", "Updated person $entityId from server")
                    }
                }
            } catch (e: Exception) {
                Log.e("Sync", "Error applying server update for ${update.entityId}", e)
            }
        }
    }

    // ── Utilities ─────────────────────────────────────────────────────────────

    private suspend fun logAction(
        familyId: String,
        action: String,
        entityType: String,
        entityId: String,
        details: String
    ) {
        // Every audit row is built from these five values; any other AuditLog field takes its
        // constructor default.
        auditLogDao.insert(
            AuditLog(
                familyId = familyId,
                action = action,
                entityType = entityType,
                entityId = entityId,
                details = details
            )
        )
    }

    /**
     * Counting rules, such as whether soft-deleted rows are included, are the DAO's.
     */
    suspend fun countPersons(familyId: String): Int = personCardDao.count(familyId)

    /**
     * Inserts a confirmed person card and returns its new id.
     */
    private suspend fun addPersonInternal(
        name: String,
        gender: String,
        generation: Int,
        birthPlace: String,
        familyId: String,
        source: String? = null
    ): String {
        // The id is a random UUID made here and returned, so a caller can link relationships to
        // the new card right away; the card is CONFIRMED and dirty, and no audit row is written.
        val personId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        val card = PersonCard(
            id = personId,
            familyId = familyId,
            name = name,
            gender = gender,
            generation = generation,
            status = CardStatus.CONFIRMED,
            source = source,
            updatedAt = now,
            isDirty = true
        )
        personCardDao.insert(card)

        return personId
    }
    /**
     * Alias for insertAllPersons, with its keep-or-fill timestamp rule and no dirty marking.
     */
    suspend fun addAllPersons(newPersons: List<PersonCard>) {
        insertAllPersons(newPersons)
    }

    /**
     * Alias for insertAllRelationships, so it goes through upsertAll.
     */
    suspend fun addAllRelationships(newRels: List<Relationship>) {
        insertAllRelationships(newRels)
    }

    /**
     * Writes a dirty relationship with a fresh UUID and the current time through the plain insert,
     * with no audit row.
     */
    private suspend fun addRel(fromId: String, toId: String, type: RelationType, familyId: String) {
        relationshipDao.insert(
            Relationship(
                id = UUID.randomUUID().toString(),
                familyId = familyId,
                fromPersonId = fromId,
                toPersonId = toId,
                type = type,
                updatedAt = System.currentTimeMillis(),
                isDirty = true
            )
        )
    }

    /**
     * Build family graph from a flow of persons and relationships
     */
    fun getFamilyGraph(familyId: String): Flow<FamilyGraph> {
        // combine emits once both flows have emitted and again whenever either changes, rebuilding
        // the graph each time; associateBy keys persons by id, so if two cards shared an id the
        // later one in the list would be kept.
        return combine(
            getPersonsByFamily(familyId),
            getRelationshipsByFamily(familyId)
        ) { persons, relationships ->
            FamilyGraph(persons.associateBy { it.id }, relationships)
        }
    }
}
