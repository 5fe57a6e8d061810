package com.mivator.familytree.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.mivator.familytree.MainActivity
import com.mivator.familytree.ServerTest
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1000dp")
class LifeEventsTest : ServerTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repo get() = rule.activity.viewModel.repository

    /** Starts the program, adds a family holding the person and opens the person's page at its life events. */
    private fun openPerson(person: PersonCard) {
        rule.onNodeWithText("同意并继续").performClick()
        rule.mainClock.advanceTimeBy(6_000)
        rule.waitForIdle()
        val family = Family(name = person.name.take(1) + "氏")
        runBlocking { repo.addFamily(family); repo.addPerson(person.copy(familyId = family.id)) }
        rule.onNodeWithContentDescription("切换族谱").performClick()
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText(family.name))
        rule.onNode(hasText(family.name) and hasClickAction() and !hasContentDescription("切换族谱")).performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText(person.name).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(person.name).performClick()
        rule.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onLast()
            .performScrollToNode(hasText("生平经历"))
    }

    private fun events(personId: String, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            val list = runBlocking { repo.getLifeEventsList(personId) }
            if (list.size == count || System.currentTimeMillis() > deadline) return list.map { "${it.yearStart}:${it.description}" }
            Thread.sleep(50)
            rule.waitForIdle()
        }
    }

    private fun add(type: String, year: String, description: String) {
        rule.onNodeWithText("+").performClick()
        rule.onNodeWithText("事件名称（如：自由恋爱、学习经历等）").performTextInput(type)
        rule.onNodeWithText("开始日期").performTextInput(year)
        rule.onNodeWithText("描述（可选）").performTextInput(description)
        rule.onAllNodesWithText("添加").onLast().performClick()
        rule.waitForIdle()
    }

    @Test
    fun addEditAndDeleteLifeEventsKeptInYearOrder() {
        val p = PersonCard(familyId = "", name = "郑一", gender = "男", generation = 1)
        openPerson(p)
        rule.onNodeWithText("暂无生平经历记录").assertExists()
        add("工作", "1975", "进厂工作")
        add("学习", "1960", "入学读书")
        // Events are kept in year order, whatever order they were added in.
        assertEquals(listOf("1960:入学读书", "1975:进厂工作"), events(p.id, 2))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("入学读书").fetchSemanticsNodes().isNotEmpty() }
        // Edit through the action sheet.
        rule.onNodeWithText("进厂工作").performClick()
        rule.onNodeWithText("操作").assertExists()
        rule.onAllNodesWithText("编辑").onLast().performClick()
        rule.onNodeWithText("描述（可选）").performTextReplacement("进厂当工人")
        rule.onNodeWithText("开始日期").performTextReplacement("1950")
        rule.onAllNodesWithText("保存").onLast().performClick()
        rule.waitForIdle()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("进厂当工人").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("1950:进厂当工人", "1960:入学读书"), events(p.id, 2))
        // Delete, with its confirmation.
        rule.onNodeWithText("入学读书").performClick()
        rule.onAllNodesWithText("删除").onLast().performClick()
        rule.onNodeWithText("确定要删除这条生平经历吗？").assertExists()
        rule.onAllNodesWithText("删除").onLast().performClick()
        assertEquals(listOf("1950:进厂当工人"), events(p.id, 1))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("入学读书").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun generatesLifeEventsFromTheBiography() {
        val p = PersonCard(familyId = "", name = "邹二", gender = "女", generation = 1, biography = "1948年生于苏州。1966年考入师范学校。1970年成为教师。")
        openPerson(p)
        rule.onNodeWithText("✨").performClick()
        val list = events(p.id, 3)
        assertEquals(listOf("1948", "1966", "1970"), list.map { it.substringBefore(":") })
        rule.waitUntil(5_000) { rule.onAllNodesWithText("1970年成为教师", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
