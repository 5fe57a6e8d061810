/*
 * Checks person rules without going through the screens. The first test builds a MainViewModel on
 * the application's repository and polls the database through eventually, since the view model's
 * writes complete asynchronously. The other two call SavePersonAction and
 * DuplicateNameClickHandler directly, passing plain mutableStateOf holders and reading the results
 * back from them and from the save callback.
 */
package com.mivator.familytree.ui

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.mivator.familytree.FamilyArchiveApp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.ui.screens.DuplicateNameClickHandler
import com.mivator.familytree.ui.screens.SavePersonAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonRulesTest {
    /**
     * A getter, so each use returns the Robolectric application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<FamilyArchiveApp>()

    /** Runs the main looper until the database shows what the check waits for. */
    private fun <T> eventually(read: suspend () -> T, check: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            // The looper is idled before every read so work posted to the main thread runs before
            // the database is checked.
            shadowOf(Looper.getMainLooper()).idle()
            val value = runBlocking { read() }
            if (check(value) || System.currentTimeMillis() > deadline) return value
            Thread.sleep(50)
        }
    }

    @Test
    fun relationshipsAreWrittenForFatherMotherAndSpouseAndReplacedOnSave() {
        val repo = app.repository
        val family = Family(name = "韩氏")
        val father = PersonCard(familyId = family.id, name = "韩父", gender = "男")
        val mother = PersonCard(familyId = family.id, name = "韩母", gender = "女")
        val wife = PersonCard(familyId = family.id, name = "韩妻", gender = "女")
        runBlocking {
            repo.addFamily(family)
            listOf(father, mother, wife).forEach { repo.addPerson(it) }
        }
        // A fresh view model on the same repository, independent of any activity.
        val vm = MainViewModel(repo)
        vm.switchFamily(family.id)
        // The last three arguments are the father id, the mother id and a one-element spouse list;
        // three relationship rows are expected from them.
        vm.addPersonManual("韩子", "男", null, null, 2, null, null, null, father.id, mother.id, listOf(wife.id))
        val rels = eventually({ repo.getRelationshipsByFamilyOnce(family.id) }) { it.size == 3 }
        val child = runBlocking { repo.getPersonsByFamilyOnce(family.id) }.single { it.name == "韩子" }
        // Parent rows point from parent to child and the spouse row from the new person to the
        // wife; comparing sets makes row order irrelevant.
        assertEquals(
            setOf(
                Triple(father.id, child.id, RelationType.PARENT_CHILD),
                Triple(mother.id, child.id, RelationType.PARENT_CHILD),
                Triple(child.id, wife.id, RelationType.SPOUSE)
            ),
            rels.map { Triple(it.fromPersonId, it.toPersonId, it.type) }.toSet()
        )
        // Saving an edit keeps only the parents and spouse chosen there.
        vm.savePerson(child, father.id, null, null)
        // Waits until the single father link has replaced all three rows, since the mother and
        // spouse passed as null must be dropped.
        val after = eventually({ repo.getRelationshipsByFamilyOnce(family.id) }) { it.size == 1 && it[0].type == RelationType.PARENT_CHILD }
        assertEquals(listOf(Triple(father.id, child.id, RelationType.PARENT_CHILD)), after.map { Triple(it.fromPersonId, it.toPersonId, it.type) })
    }

    @Test
    fun aBlankNameKeepsTheOldOneAndBlankTextsAreCleared() {
        // birthDate and notes start filled so the test can see them cleared.
        val person = PersonCard(familyId = "f", name = "韩子", notes = "旧要点", birthDate = "1900")
        var saved: PersonCard? = null
        var ids: List<String?> = emptyList()
        // State holders are passed in constructor order, with a whitespace-only name and blank
        // texts among them; the lambda records the card and the three relation ids it is handed,
        // and the action is invoked at once.
        SavePersonAction(
            person, { card, f, m, s -> saved = card; ids = listOf(f, m, s) },
            mutableStateOf("  "), mutableStateOf("女"), mutableStateOf(3), mutableStateOf(" "), mutableStateOf(""),
            mutableStateOf("生平"), mutableStateOf(""), mutableStateOf(""),
            mutableStateOf("father"), mutableStateOf(null), mutableStateOf("spouse")
        )()
        // The name entered was only spaces, so the card keeps its old name 韩子.
        assertEquals("韩子", saved!!.name)
        assertEquals("女", saved!!.gender)
        assertEquals(3, saved!!.generation)
        // Blank text fields are saved as null rather than as empty strings.
        assertNull(saved!!.birthDate)
        assertNull(saved!!.notes)
        assertEquals("生平", saved!!.biography)
        // Relation ids pass through unchanged, the null included.
        assertEquals(listOf("father", null, "spouse"), ids)
    }

    @Test
    fun aSharedNameOpensTheChooserAndAUniqueOneOpensThePerson() {
        // a and b share a name and c's is unique.
        val a = PersonCard(familyId = "f", name = "韩一")
        val b = PersonCard(familyId = "f", name = "韩一")
        val c = PersonCard(familyId = "f", name = "韩二")
        val chooserList = mutableStateOf<List<PersonCard>>(emptyList())
        val showChooser = mutableStateOf(false)
        val opened = mutableStateOf<PersonCard?>(null)
        val onName = DuplicateNameClickHandler(listOf(a, b, c), chooserList, showChooser, opened)
        // Tapping a shared name lists every person bearing it, in list order, and opens nobody.
        onName(a)
        assertTrue(showChooser.value)
        assertEquals(listOf(a, b), chooserList.value)
        assertNull(opened.value)
        // Reset by hand, so the next check shows that a unique tap never sets it.
        showChooser.value = false
        onName(c)
        assertFalse(showChooser.value)
        assertEquals(c, opened.value)
    }
}
