/*
 * Drives the family tree UI under Robolectric on a tall, narrow screen. The switcher is used to
 * create, rename, switch, delete and reload the demo family. The generation list is checked for
 * its demo guard, clan filter, search and automatic numbering. The star field is checked in its
 * radial and tree layouts. Each test starts at the main screen, seeds extra families through the
 * view model's repository, and opens them by their row in the switcher. Results are checked both
 * on screen and in storage; eventually is given a query and the condition to wait for.
 */
package com.mivator.familytree.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import android.content.Context
import androidx.compose.ui.geometry.Offset
import com.mivator.familytree.MainActivity
import com.mivator.familytree.guardian.AppTestSupport
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1000dp")
class FamilyTreeTest : AppTestSupport() {
    @Test
    fun familySwitcherCreatesRenamesSwitchesAndDeletes() {
        startToMainScreen()
        val repo = vm.repository
        rule.onNodeWithContentDescription("切换族谱").performClick()
        rule.onNodeWithText("选择族谱").assertExists()
        // The switcher list scrolls, so the last scrollable node is scrolled until the create
        // entry is in view.
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("新建族谱"))
        rule.onNodeWithText("新建族谱").performClick()
        // Confirm waits for a name; a name over the 7-character limit is not taken.
        rule.onNodeWithText("确定").assertIsNotEnabled()
        // This name has eight characters, so the counter stays at 0/7.
        rule.onNodeWithText("0/7").performTextInput("赵氏家族宗谱大全")
        rule.onNodeWithText("0/7").assertExists()
        rule.onNodeWithText("0/7").performTextInput("赵氏")
        rule.onNodeWithText("确定").performClick()
        // Waits until the new family is stored, then picks it out by name.
        val created = eventually({ repo.getAllFamilies().first() }) { list -> list.any { it.name == "赵氏" } }.first { it.name == "赵氏" }
        rule.waitForIdle()
        assertEquals(created.id, vm.currentFamilyId.value)
        // The new family is also saved as the last opened family in user preferences.
        assertEquals(created.id, runBlocking { vm.userPreferences.lastFamilyIdFlow.first() })
        // The header follows the stored family through Room's flow, which answers off the main thread.
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithContentDescription("切换族谱").assertTextEquals("赵氏") }.isSuccess }

        // Rename through the row's edit button.
        rule.onNodeWithContentDescription("切换族谱").performClick()
        // The row's first clickable child; index 1 is used for delete further down.
        familyRow("赵氏").onChildren().filter(hasClickAction())[0].performClick()
        rule.onNodeWithText("重命名族谱").assertExists()
        // Replaces the text of the field that still holds the old name.
        rule.onNode(hasSetTextAction() and hasText("赵氏")).performTextReplacement("赵氏宗亲")
        rule.onNodeWithText("确定").performClick()
        eventually({ repo.getAllFamilies().first() }) { list -> list.any { it.name == "赵氏宗亲" } }
        rule.waitForIdle()
        // The header follows the stored family through Room's flow, which answers off the main thread.
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithContentDescription("切换族谱").assertTextEquals("赵氏宗亲") }.isSuccess }

        // Switching back to the demo family is remembered.
        rule.onNodeWithContentDescription("切换族谱").performClick()
        familyRow("明朝朱氏（演示）").performClick()
        rule.waitForIdle()
        assertEquals("demo_ming_zhu_family", vm.currentFamilyId.value)
        // Waits for the preference write that follows the switch.
        assertEquals("demo_ming_zhu_family", eventually({ vm.userPreferences.lastFamilyIdFlow.first() }) { it == "demo_ming_zhu_family" })

        // Deleting the family asks first; the demo family's row offers no edit or delete.
        rule.onNodeWithContentDescription("切换族谱").performClick()
        // The demo row has no clickable children.
        familyRow("明朝朱氏（演示）").onChildren().filter(hasClickAction()).assertCountEquals(0)
        // The second clickable child of the row opens the delete confirmation.
        familyRow("赵氏宗亲").onChildren().filter(hasClickAction())[1].performClick()
        rule.onNodeWithText("删除族谱").assertExists()
        rule.onNodeWithText("删除").performClick()
        // Once the row is gone from storage, find returns null for the created id.
        assertNull(eventually({ repo.getAllFamilies().first() }) { list -> list.none { it.id == created.id } }.find { it.id == created.id })

        // The demo family, once gone, is loaded again from the list's footer.
        runBlocking { repo.deleteFamily("demo_ming_zhu_family") }
        rule.onNodeWithContentDescription("切换族谱").performClick()
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("加载演示数据"))
        rule.onNodeWithText("加载演示数据").performClick()
        // The reloaded demo family has six persons again.
        assertEquals(6, eventually({ repo.getPersonsByFamilyOnce("demo_ming_zhu_family") }) { it.size == 6 }.size)
    }

    @Test
    fun treeGroupsSearchesFiltersAndNumbersGenerations() {
        startToMainScreen()
        rule.onNodeWithContentDescription("切换族谱").performClick()
        familyRow("明朝朱氏（演示）").performClick()
        // The demo family by generation, with the totals on the first header.
        waitForText("共6人 · 3世")
        listOf("第1世", "第2世", "第3世", "朱元璋", "马皇后", "朱棣", "朱高炽").forEach { rule.onNodeWithText(it).assertExists() }
        // The demo family is guarded: its add card shows the restriction, which offers a family of one's own.
        rule.onAllNodesWithText("添加")[0].performClick()
        rule.onNodeWithText("演示数据禁止修改").assertExists()
        rule.onNodeWithText("确定").performClick()
        // Confirming the restriction offers to create a family, and cancel returns to the tree.
        rule.onNodeWithText("新建族谱").assertExists()
        rule.onNodeWithText("取消").performClick()
        // Clan relatives only: the empress, of another surname, leaves the tree.
        rule.onNodeWithText("全部").performClick()
        rule.onNodeWithText("宗亲").assertExists()
        rule.onNodeWithText("马皇后").assertDoesNotExist()
        rule.onNodeWithText("宗亲").performClick()
        // Search by name lists the hits; a hit opens the person.
        rule.onNodeWithText("按人名搜索人物").performTextInput("朱高")
        rule.onNodeWithText("朱高炽").assertExists()
        rule.onNodeWithText("朱元璋").assertDoesNotExist()
        rule.onNodeWithText("朱高炽").performClick()
        rule.onNodeWithText("家族关系").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()
        // Clears the search field before the next part.
        rule.onNode(hasSetTextAction()).performTextClearance()

        // A family whose members have no generation yet: numbering follows parents and spouses.
        val family = Family(name = "钱氏")
        val grand = PersonCard(familyId = family.id, name = "钱大", gender = "男")
        val wife = PersonCard(familyId = family.id, name = "孙氏", gender = "女")
        val son = PersonCard(familyId = family.id, name = "钱二", gender = "男")
        runBlocking {
            vm.repository.addFamily(family)
            listOf(grand, wife, son).forEach { vm.repository.addPerson(it) }
            vm.repository.addRelationship(Relationship(familyId = family.id, fromPersonId = grand.id, toPersonId = son.id))
            vm.repository.addRelationship(Relationship(familyId = family.id, fromPersonId = son.id, toPersonId = wife.id, type = RelationType.SPOUSE))
        }
        rule.onNodeWithContentDescription("切换族谱").performClick()
        familyRow("钱氏").performClick()
        // All three wait in the unknown group.
        waitForText("待确认世代")
        rule.onNodeWithText("3人").assertExists()
        rule.onNodeWithContentDescription("自动生成世代").performClick()
        rule.onNodeWithText("确认生成").performClick()
        // Generations are stored for all three: the son one below his father, and his wife the
        // same as him.
        val numbered = eventually({ vm.repository.getPersonsByFamilyOnce(family.id) }) { list -> list.all { it.generation != null } }
        assertEquals(mapOf("钱大" to 1, "钱二" to 2, "孙氏" to 2), numbered.associate { it.name to it.generation })
        rule.onNodeWithText("已自动生成 3 人的世代").assertExists()
        // Two generations remain, and the unknown group disappears.
        waitForText("共3人 · 2世")
        rule.onNodeWithText("待确认世代").assertDoesNotExist()
    }

    @Test
    fun starFieldSelectsAndOpensPersons() {
        startToMainScreen()
        // Radial mode and an unseen guide are written to this preferences file before the screen
        // opens.
        val prefs = rule.activity.getSharedPreferences("starfield_prefs", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the values are in place before the star field reads
        // them.
        prefs.edit().putString("layout_mode", "radial").putBoolean("dont_show_guide", false).commit()
        val family = Family(name = "周氏")
        val root = PersonCard(familyId = family.id, name = "周一", gender = "男", generation = 1)
        val son = PersonCard(familyId = family.id, name = "周二", gender = "男", generation = 2)
        runBlocking {
            vm.repository.addFamily(family)
            listOf(root, son).forEach { vm.repository.addPerson(it) }
            vm.repository.addRelationship(Relationship(familyId = family.id, fromPersonId = root.id, toPersonId = son.id))
        }
        rule.onNodeWithContentDescription("切换族谱").performClick()
        familyRow("周氏").performClick()
        waitForText("周二")
        // 3D switches to the star field, which opens on the gesture guide.
        rule.onNodeWithText("3D").performClick()
        // The gesture guide, dismissed for good.
        rule.onNodeWithText("下次不再提示").performClick()
        rule.onNodeWithText("点击屏幕任意处开始").performClick()
        // The guide choice was persisted.
        assertTrue(prefs.getBoolean("dont_show_guide", false))
        // In the radial layout the root sits at the centre: a tap there selects it.
        rule.mainClock.advanceTimeBy(3_000)
        val top = rule.onNodeWithText("设置").fetchSemanticsNode().boundsInRoot.bottom
        val bottom = rule.onNodeWithText("族谱").fetchSemanticsNode().boundsInRoot.top
        // The tap lands at the horizontal centre, midway between the bottom of 设置 and the top of
        // 族谱, where the radial root is drawn.
        rule.onRoot().performTouchInput { click(Offset(centerX, (top + bottom) / 2)) }
        rule.onNodeWithText("周一").assertExists()
        // The tree layout is kept in the prefs; the search selects a person, whose card opens them.
        rule.onNodeWithText("树状").performClick()
        rule.waitForIdle()
        // Tree mode is written under the same key.
        assertEquals("tree", prefs.getString("layout_mode", null))
        rule.onNodeWithText("星环").assertExists()
        rule.onNodeWithText("搜索..").performTextInput("周二")
        // The search hit is the clickable 周二 node that is not the text field itself.
        rule.onNode(hasText("周二") and hasClickAction() and !hasSetTextAction()).performClick()
        rule.mainClock.advanceTimeBy(1_000)
        // After a further second of clock time, the selected person's card opens the person page.
        rule.onNodeWithText("周二").performClick()
        rule.onNodeWithText("家族关系").assertExists()
        waitForText("周一")
    }
}
