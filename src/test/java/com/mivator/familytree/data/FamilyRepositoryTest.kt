/*
 * Exercises FamilyRepository, taken from the running FamilyArchiveApp, without the UI. setUp
 * stores a family of father, mother and son. It adds two relationships with the default type from
 * each parent to the son, and a spouse relationship from father to mother. The tests read these
 * back, build the graph from them, and follow the dirty flag and soft delete through edits.
 */
package com.mivator.familytree.data

import androidx.test.core.app.ApplicationProvider
import com.mivator.familytree.FamilyArchiveApp
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.data.repository.FamilyRepository
import com.mivator.familytree.data.repository.buildFamilyGraph
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FamilyRepositoryTest {
    private lateinit var repository: FamilyRepository
    /**
     * JUnit makes a new instance for each test, so each test gets new objects and ids.
     */
    private val family = Family(name = "李氏")
    private val father = PersonCard(familyId = family.id, name = "李父", gender = "男", generation = 1)
    private val mother = PersonCard(familyId = family.id, name = "王母", gender = "女", generation = 1)
    private val son = PersonCard(familyId = family.id, name = "李子", gender = "男", generation = 2)

    @Before
    fun setUp() = runBlocking {
        repository = ApplicationProvider.getApplicationContext<FamilyArchiveApp>().repository
        repository.addFamily(family)
        listOf(father, mother, son).forEach { repository.addPerson(it) }
        // No type is given, so the default type applies. The count check below shows it is
        // PARENT_CHILD.
        repository.addRelationship(Relationship(familyId = family.id, fromPersonId = father.id, toPersonId = son.id))
        repository.addRelationship(Relationship(familyId = family.id, fromPersonId = mother.id, toPersonId = son.id))
        repository.addRelationship(
            Relationship(familyId = family.id, fromPersonId = father.id, toPersonId = mother.id, type = RelationType.SPOUSE)
        )
    }

    @Test
    fun familyIsStoredAndReadBack() = runBlocking {
        repository.addLifeEvent(LifeEvent(personId = son.id, yearStart = "1990", description = "出生"))
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        repository.addPersonPhoto(son.id, photo.path, "合影")

        assertEquals("李氏", repository.getFamilyById(family.id).first()?.name)
        // Persons come back in the order they were added.
        assertEquals(listOf("李父", "王母", "李子"), repository.getPersonsByFamilyOnce(family.id).map { it.name })
        val relationships = repository.getRelationshipsByFamilyOnce(family.id)
        // Both parent links to the son are PARENT_CHILD.
        assertEquals(2, relationships.count { it.type == RelationType.PARENT_CHILD && it.toPersonId == son.id })
        assertEquals(listOf("出生"), repository.getLifeEventsByFamily(family.id).map { it.description })
        val stored = repository.getPersonPhotos(son.id).first().single()
        // The photo keeps the path exactly as passed in.
        assertEquals(photo.path, stored.photoUri)
        assertEquals("合影", stored.description)
        assertEquals("5289df737df57326fcdd22597afb1fac", stored.hash)
        // The son's ancestors are both parents; a set is used because their order is not checked.
        assertEquals(setOf("李父", "王母"), repository.getAncestors(son.id).map { it.name }.toSet())
    }

    @Test
    fun graphIndexesPersonsAndEdges() = runBlocking {
        val graph = buildFamilyGraph(
            repository.getPersonsByFamilyOnce(family.id),
            repository.getRelationshipsByFamilyOnce(family.id)
        )
        assertEquals(setOf(father.id, mother.id, son.id), graph.nodes.keys)
        // Neighbors follow fromPersonId to toPersonId. The father reaches the son and, through the
        // spouse edge, the mother. The mother reaches only the son, and the son reaches no one.
        assertEquals(setOf(son.id, mother.id), graph.getNeighbors(father.id).toSet())
        assertEquals(listOf(son.id), graph.getNeighbors(mother.id))
        assertTrue(graph.getNeighbors(son.id).isEmpty())
        // getFamilyGraph gives the same nodes as building the graph by hand.
        assertEquals(graph.nodes.keys, repository.getFamilyGraph(family.id).first().nodes.keys)
    }

    @Test
    fun editsAreDirtyUntilSyncedAndDeletesAreSoft() = runBlocking {
        // All three persons added in setUp start dirty.
        val dirty = repository.getDirtyPersons(family.id, 0)
        assertEquals(3, dirty.size)
        repository.markPersonsSynced(dirty.map { it.id })
        assertTrue(repository.getDirtyPersons(family.id, 0).isEmpty())

        val before = repository.getPersonById(son.id)!!.updatedAt
        // The 5 ms pause makes the new updatedAt larger than the old one.
        Thread.sleep(5)
        repository.updatePerson(repository.getPersonById(son.id)!!.copy(notes = "新备注"))
        val updated = repository.getPersonById(son.id)!!
        assertTrue(updated.isDirty)
        assertTrue(updated.updatedAt > before)

        // The delete is soft. The row stays, flagged deleted and dirty so that a sync can send it.
        // Family listings leave it out.
        repository.deletePerson(father.id)
        val deleted = repository.getPersonById(father.id)!!
        assertTrue(deleted.isDeleted && deleted.isDirty)
        assertFalse(repository.getPersonsByFamilyOnce(family.id).any { it.id == father.id })

        // Bulk inserts keep a positive incoming updatedAt and the given dirty flag.
        repository.insertAllPersons(listOf(PersonCard(familyId = family.id, name = "导入", updatedAt = 5_000)))
        val imported = repository.getPersonsByFamilyOnce(family.id).single { it.name == "导入" }
        assertEquals(5_000, imported.updatedAt)
        // The import keeps PersonCard's default dirty flag, so it does not count as a local edit.
        assertFalse(imported.isDirty)
    }
}
