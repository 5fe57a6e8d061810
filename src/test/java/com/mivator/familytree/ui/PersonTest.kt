/*
 * UI tests of the person screens: manual entry from the capture tab, the detail page and its
 * relatives, edit and delete, photo and avatar picking, and batch edit and delete. startWithFamily
 * seeds a new family with copies of the given cards and relationships, then opens it, so each test
 * starts on that family's tree. Outcomes that save are read from the database through eventually,
 * since UI actions store in the background, and system pickers are answered by handing results to
 * the activity's shadow. Two tests end on the demo family, checking that its data refuses changes.
 */
package com.mivator.familytree.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.mivator.familytree.MainActivity
import com.mivator.familytree.guardian.AppTestSupport
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1000dp")
class PersonTest : AppTestSupport() {
    /**
     * A getter, so each use reaches the repository of the activity the rule currently holds.
     */
    private val repo get() = rule.activity.viewModel.repository

    /** Agrees to the privacy dialog, waits out the splash and opens a new family holding these persons. */
    private fun startWithFamily(name: String, vararg persons: PersonCard, rels: List<Relationship> = emptyList()): Family {
        startToMainScreen()
        val family = Family(name = name)
        runBlocking {
            repo.addFamily(family)
            // Cards and relationships are copied onto the new family's id, so the empty familyId
            // the person helper sets never reaches the store.
            persons.forEach { repo.addPerson(it.copy(familyId = family.id)) }
            rels.forEach { repo.addRelationship(it.copy(familyId = family.id)) }
        }
        openFamily(name)
        return family
    }

    /**
     * The parent is the from side and the child the to side; the type is whatever Relationship
     * defaults to.
     */
    private fun parent(p: PersonCard, c: PersonCard) = Relationship(fromPersonId = p.id, toPersonId = c.id)

    /** A clickable without text or description, such as a photo thumbnail. */
    private val unlabelled = SemanticsMatcher("no text") {
        // A node counts as unlabelled only when both keys are absent from its config, so a node
        // carrying either property is excluded.
        SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }

    /** The person page's list (drawn over the tree, so the last vertical list). */
    private fun detailPage() =
        rule.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onLast()

    /**
     * familyId is empty because startWithFamily sets it.
     */
    private fun person(name: String, gender: String, generation: Int? = null) = PersonCard(familyId = "", name = name, gender = gender, generation = generation)

    @Test
    fun manualEntryAddsAPersonWithParentsAndSpouse() {
        val father = person("冯父", "男", 1)
        val mother = person("冯母", "女", 1)
        val wife = person("冯妻", "女", 2)
        val family = startWithFamily("冯氏", father, mother, wife)
        rule.onNodeWithText("采集").performClick()
        // The first scrollable list on the capture tab is scrolled until the manual-entry item is
        // in view.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("手动录入家族成员"))
        rule.onNodeWithText("手动录入家族成员").performClick()
        // The name is required.
        rule.onNodeWithText("保存").performClick()
        rule.waitForIdle()
        // The refusal is seen only as a toast, so its text is read from the shadow.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("姓名 *").performTextInput("冯子")
        rule.onNodeWithText("世代").performClick()
        // 第2 世 selects generation 2, which the stored child must carry below.
        rule.onNodeWithText("第2 世").performClick()
        rule.onNodeWithText("父亲").performClick()
        rule.onNodeWithText("选择父亲").assertExists()
        rule.onNodeWithText("冯父").performClick()
        rule.onNodeWithText("母亲").performClick()
        rule.onNodeWithText("冯母").performClick()
        rule.onNodeWithText("配偶").performClick()
        rule.onNodeWithText("冯妻").performClick()
        rule.onNodeWithText("保存").performClick()
        rule.waitForIdle()
        assertEquals("已添加", ShadowToast.getTextOfLatestToast())
        // Polls until the child is stored, then takes it; its gender is expected as 男 although
        // none was chosen, so that value comes from the form itself.
        val child = eventually({ repo.getPersonsByFamilyOnce(family.id) }) { list -> list.any { it.name == "冯子" } }.first { it.name == "冯子" }
        assertEquals(2, child.generation)
        assertEquals("男", child.gender)
        val rels = eventually({ repo.getRelationshipsByFamilyOnce(family.id) }) { it.size == 3 }
        // Maps names to ids so relation rows can be compared by name; the names in this family are
        // unique.
        val ids = repo.let { runBlocking { it.getPersonsByFamilyOnce(family.id) } }.associate { it.name to it.id }
        assertEquals(
            setOf(Triple("冯父", "冯子", RelationType.PARENT_CHILD), Triple("冯母", "冯子", RelationType.PARENT_CHILD), Triple("冯子", "冯妻", RelationType.SPOUSE)),
            rels.map { r -> Triple(ids.entries.first { it.value == r.fromPersonId }.key, ids.entries.first { it.value == r.toPersonId }.key, r.type) }.toSet()
        )
        // The new member shows on the tree.
        rule.onNodeWithText("族谱").performClick()
        rule.onNodeWithText("冯子").assertExists()
    }

    @Test
    fun detailPageOpensFromTheTreeAndItsRelatives() {
        val father = person("何父", "男", 1)
        // Same name as the father but a later generation, so tapping 何父 must open the chooser
        // instead of a page.
        val namesake = person("何父", "男", 3)
        val son = person("何子", "男", 2)
        val grandson = person("何孙", "男", 3)
        startWithFamily("何氏", father, namesake, son, grandson, rels = listOf(parent(father, son), parent(son, grandson)))
        waitForText("何子")
        rule.onNodeWithText("何子").performClick()
        rule.onNodeWithText("家族关系").assertExists()
        // The son has both parents and children, so both sections show.
        waitForText("子女")
        rule.onNodeWithText("父母").assertExists()
        // Scrolling to the end of the page brings the relatives' names on screen.
        detailPage().performScrollToNode(hasText("来源与版本"))
        // The father's name is shared, so tapping it asks which one is meant (the page is drawn over the tree).
        rule.onAllNodesWithText("何父").onLast().performClick()
        rule.onNodeWithText("选择要查看的人物").assertExists()
        // The chooser rows carry the generation, and 第1世 picks the real father, whose page has
        // children but no parents.
        rule.onNodeWithText("第1世 ").performClick()
        // 父母 disappearing is the sign that the father's page has replaced the son's.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("父母").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("子女").assertExists()
        // A relative opens its own page.
        rule.onAllNodesWithText("何子").onLast().performClick()
        waitForText("父母")
        // The grandson's page has parents only, so 子女 vanishes and 父母 remains.
        rule.onAllNodesWithText("何孙").onLast().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("子女").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("父母").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("家族关系").assertDoesNotExist()
    }

    @Test
    fun editAndDeleteAPerson() {
        val father = person("许甲", "男", 1)
        val son = person("许乙", "男", 2)
        val family = startWithFamily("许氏", father, son)
        waitForText("许乙")
        rule.onNodeWithText("许乙").performClick()
        rule.onNodeWithContentDescription("编辑").performClick()
        rule.onNodeWithText("编辑个人信息").assertExists()
        // The name field is found as the editable node holding the current name.
        rule.onNode(hasSetTextAction() and hasText("许乙")).performTextReplacement("许丙")
        // The father button is scrolled into view first, since the form may place it outside the
        // window.
        rule.onNode(hasText("父亲") and hasClickAction()).performScrollTo().performClick()
        rule.onNodeWithText("选择父亲").assertExists()
        // The last 许甲 match is taken as the chooser's row.
        rule.onAllNodesWithText("许甲").onLast().performClick()
        rule.onNodeWithText("保存").performClick()
        val edited = eventually({ repo.getPersonById(son.id) }) { it?.name == "许丙" }!!
        // The generation must survive an edit that changed only the name and father.
        assertEquals(2, edited.generation)
        val rels = eventually({ repo.getRelationshipsByFamilyOnce(family.id) }) { it.isNotEmpty() }
        // Exactly one relation, father to son, is written.
        assertEquals(listOf(father.id to son.id), rels.map { it.fromPersonId to it.toPersonId })
        waitForText("许丙")
        // Delete, after the confirmation; the page closes and the tree drops the person.
        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("删除人物").assertExists()
        rule.onNodeWithText("删除").performClick()
        // Deleting marks the card isDeleted rather than removing it, since getPersonById still
        // returns it here.
        assertTrue(eventually({ repo.getPersonById(son.id) }) { it?.isDeleted == true }!!.isDeleted)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("许丙").fetchSemanticsNodes().isEmpty() }
        // The father stays on the tree.
        rule.onNodeWithText("许甲").assertExists()
        // A demo person's page answers 编辑资料 with the restriction dialog.
        openFamily("明朝朱氏（演示）")
        waitForText("朱棣")
        rule.onNodeWithText("朱棣").performClick()
        rule.onNodeWithText("编辑资料").performClick()
        rule.onNodeWithText("演示数据禁止修改").assertExists()
        rule.onNodeWithText("编辑个人信息").assertDoesNotExist()
    }

    @Test
    fun photosArePickedPreviewedAndDeletedAndTheAvatarShows() {
        val family = startWithFamily("曹氏", person("曹一", "男", 1))
        val shadow = shadowOf(rule.activity)
        val picked = Uri.parse("content://media/external/images/media/7")
        val avatar = Uri.parse("content://media/external/images/media/8")
        // A picked image stays readable after a restart only under a persisted read grant.
        val persisted = { rule.activity.contentResolver.persistedUriPermissions.filter { it.isReadPermission }.map { it.uri } }
        waitForText("曹一")
        rule.onNodeWithText("曹一").performClick()
        detailPage().performScrollToNode(hasText("暂无照片"))
        rule.onNodeWithContentDescription("添加照片").performClick()
        // Answers the photo picker with the first URI.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        // single, because the family holds one person.
        val cardId = runBlocking { repo.getPersonsByFamilyOnce(family.id) }.single().id
        // The photo row stores the URI string exactly as picked.
        eventually({ repo.getPersonPhotos(cardId).first() }) { it.isNotEmpty() }.single().also { assertEquals(picked.toString(), it.photoUri) }
        // Exactly one persisted read grant exists, for the picked photo.
        assertEquals(listOf(picked), persisted())
        rule.waitUntil(5_000) { rule.onAllNodesWithText("暂无照片").fetchSemanticsNodes().isEmpty() }
        // The thumbnail opens the preview, where the photo is deleted.
        detailPage().performScrollToNode(hasText("来源与版本"))
        // The thumbnail has neither text nor description, so it is found as the last unlabelled
        // clickable.
        rule.onAllNodes(hasClickAction() and unlabelled).onLast().performClick()
        rule.onNodeWithText("关闭").assertExists()
        rule.onNodeWithText("删除").performClick()
        assertTrue(eventually({ repo.getPersonPhotos(cardId).first() }) { it.isEmpty() }.isEmpty())
        // The header's avatar picks the person's avatar, shown on the tree's card.
        detailPage().performScrollToIndex(0)
        // The header's 曹 text is tapped, which launches the picker answered on the next line.
        rule.onAllNodesWithText("曹").onLast().performClick()
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(avatar))
        // Polls until avatarUri is set, then compares it with the picked URI.
        assertEquals(avatar.toString(), eventually({ repo.getPersonById(cardId) }) { it?.avatarUri != null }!!.avatarUri)
        // Membership rather than equality, since the grant for the earlier photo may still be
        // present.
        assertTrue(avatar in persisted())
        rule.onNodeWithContentDescription("返回").performClick()
        // Once the page closes, the tree's card is found by a content description equal to the
        // person's name.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("曹一").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun batchEditAndDeleteTheSelectedPersons() {
        val head = person("高一", "男", 1)
        val a = person("高二", "男", 2)
        val b = person("高三", "女", 2)
        val family = startWithFamily("高氏", head, a, b)
        waitForText("高三")
        // The long press starts selection with 高二; a plain tap then adds 高三.
        rule.onNodeWithText("高二").performTouchInput { longClick() }
        rule.onNodeWithText("高三").performClick()
        rule.onNodeWithText("已选 2 人").assertExists()
        rule.onNodeWithText("批量修改").performClick()
        rule.onNodeWithText("已选择 2 个人物").assertExists()
        // Toggles are taken by position: the first before the generation choice and the second
        // before the father choice.
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onNodeWithText("世代").performClick()
        rule.onNodeWithText("第3 世").performClick()
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.onNode(hasText("父亲") and hasClickAction()).performClick()
        rule.onAllNodesWithText("高一").onLast().performClick()
        rule.onNodeWithText("保存").performClick()
        // Waits until both selected persons are at generation 3.
        val edited = eventually({ repo.getPersonsByFamilyOnce(family.id) }) { list -> list.count { it.generation == 3 } == 2 }
        assertEquals(setOf("高二", "高三"), edited.filter { it.generation == 3 }.map { it.name }.toSet())
        val rels = eventually({ repo.getRelationshipsByFamilyOnce(family.id) }) { it.size == 2 }
        // Each selected person gets a father link from 高一.
        assertEquals(setOf(head.id to a.id, head.id to b.id), rels.map { it.fromPersonId to it.toPersonId }.toSet())
        // Batch delete asks first.
        waitForText("第3世")
        rule.onNodeWithText("高二").performTouchInput { longClick() }
        rule.onNodeWithText("高三").performClick()
        rule.onNodeWithText("批量删除").performClick()
        rule.onNodeWithText("确定要删除选中的 2 个人物吗？此操作不可撤销。").assertExists()
        rule.onNodeWithText("删除").performClick()
        // Only the head remains once both selected persons are deleted.
        val left = eventually({ repo.getPersonsByFamilyOnce(family.id) }) { it.size == 1 }
        assertEquals(listOf("高一"), left.map { it.name })
        // The demo family's persons are guarded.
        openFamily("明朝朱氏（演示）")
        waitForText("朱棣")
        // Selection still works on demo persons; the refusal comes only at 批量删除.
        rule.onNodeWithText("朱棣").performTouchInput { longClick() }
        rule.onNodeWithText("批量删除").performClick()
        rule.onNodeWithText("演示数据禁止修改").assertExists()
    }
}
