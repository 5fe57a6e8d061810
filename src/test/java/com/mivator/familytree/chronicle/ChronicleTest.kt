/*
 * UI tests of the chronicle tab. Each test starts to the main screen, creates and switches to a
 * new family through AppTestSupport, then opens the tab. Events placed on the server through
 * ProxyClient have to be loaded by the screen. The assertions compare on-screen text, viewModel
 * state, the local repository and what ProxyClient reads back from the server.
 */
package com.mivator.familytree.chronicle

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.mivator.familytree.guardian.AppTestSupport
import com.mivator.familytree.screenTexts
import com.mivator.familytree.service.qwen.ManualChronicleEvent
import com.mivator.familytree.service.qwen.ProxyClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChronicleTest : AppTestSupport() {

    private fun openChronicle() {
        rule.onNodeWithText("编年史").performClick()
        rule.waitForIdle()
    }

    /**
     * Creates count manual TEXT events named 1 to count, with years 1801 upward, so their order on
     * screen is known in advance.
     */
    private fun serverEvents(familyId: String, count: Int) = runBlocking {
        ProxyClient.saveManualChronicleEvents(familyId, (1..count).map { ManualChronicleEvent(title = "事件$it", summary = "内容$it", yearLabel = "${1800 + it}年", type = "TEXT") })
    }

    /**
     * Reads one page of up to 100 events and returns their titles, or an empty list when the
     * response has no data.
     */
    private fun serverTitles(familyId: String) = runBlocking { ProxyClient.getChronicleEvents(familyId, 1, 100) }.data.orEmpty().map { it.title }

    @Test
    fun compileTheChronicle() {
        startToMainScreen()
        // A logged-in user is needed here; the user's server balance is checked after compiling.
        val userId = login()
        val familyId = family(tenPersons())
        openChronicle()
        rule.onNodeWithText("AI编纂").performClick()
        waitFor { shows("为了进行更精准的家族 AI 编纂") }
        // performScrollTo brings the button into view before the click.
        rule.onNodeWithText("开始编纂").performScrollTo().performClick()
        // One-second steps let the compile's polling advance. The test also waits for the
        // compiling flag to drop, so the stored results are final.
        waitFor(step = Duration.ofSeconds(1)) { shows("编纂完成，已记录于星辰之中。") && !vm.isCompilingChronicle.value }
        assertTrue(shows("张1出生"))
        assertEquals(50, server.balance(userId))
        // Ten stored events for the ten persons, matching the "共 10 条" count shown on screen.
        assertEquals(10, runBlocking { repository.getChronicleEventsByFamily(familyId) }.size)
        assertTrue(shows("共 10 条"))
    }

    @Test
    fun readTheChroniclePageByPage() {
        startToMainScreen()
        val familyId = family(tenPersons())
        serverEvents(familyId, 25)
        // family() switches to the family it creates, so the empty family is the current one when
        // the tab opens.
        val other = family(emptyList())
        openChronicle()
        // The other family's first page has come back before the switch.
        waitFor { shows("暂无编年史事件") && !vm.isLoadingChronicle.value }
        vm.switchFamily(familyId)
        waitFor { shows("共 25 条") && shows("事件1") }
        // Only the first page, 20 of the 25 events, is loaded at first.
        assertEquals(20, vm.chronicleEvents.value.size)
        // Scrolling to index 19, the last loaded row, makes the next page load and brings the
        // total to 25.
        rule.onNode(hasScrollAction()).performScrollToIndex(19)
        waitFor { vm.chronicleEvents.value.size == 25 }
        // Both pages together keep year order, 1801 to 1825.
        assertEquals((1..25).map { "${1800 + it}年" }, vm.chronicleEvents.value.map { it.yearLabel })
        // All 25 loaded events are also stored locally.
        assertEquals(25, runBlocking { repository.getChronicleEventsByFamily(familyId) }.size)
        // Switching back to the empty family must clear the list rather than keep the other
        // family's events.
        vm.switchFamily(other)
        waitFor { shows("暂无编年史事件") }
    }

    @Test
    fun addEditAndDeleteManualEvents() {
        startToMainScreen()
        val familyId = family(tenPersons())
        openChronicle()
        rule.onNodeWithText("添加事件").performClick()
        rule.onNodeWithText("年份").performTextInput("1950年")
        rule.onNodeWithText("标题").performTextInput("迁居西安")
        rule.onNodeWithText("内容").performTextInput("举家迁往西安")
        rule.onNodeWithText("保存").performClick()
        // The new event must appear on screen, and on the server as its only title.
        waitFor { shows("迁居西安") && shows("举家迁往西安") }
        assertEquals(listOf("迁居西安"), serverTitles(familyId))

        // There is only one event, so exactly one options button exists.
        rule.onNode(hasContentDescription("操作选项")).performClick()
        rule.onNodeWithText("✏️  编辑").performClick()
        rule.onNodeWithText("标题").performTextClearance()
        rule.onNodeWithText("标题").performTextInput("定居西安")
        rule.onNodeWithText("保存").performClick()
        // An edit replaces the title; the old one is gone on screen and on the server.
        waitFor { shows("定居西安") && !shows("迁居西安") }
        assertEquals(listOf("定居西安"), serverTitles(familyId))

        rule.onNode(hasContentDescription("操作选项")).performClick()
        rule.onNodeWithText("🗑️  删除").performClick()
        waitFor { shows("暂无编年史事件") }
        // A delete removes the event from the server as well.
        assertEquals(emptyList<String>(), serverTitles(familyId))

        // The demo family's chronicle can't be changed.
        vm.switchFamily("demo_ming_zhu_family")
        // The demo family's data reaches the screen before the add button is tried; a refusal
        // message is expected.
        settle()
        rule.onNodeWithText("添加事件").performClick()
        waitFor { shows("演示数据禁止修改") }
    }

    @Test
    fun exportAsImageAndShare() {
        startToMainScreen()
        val familyId = family(tenPersons())
        serverEvents(familyId, 3)
        openChronicle()
        // The events were put on the server after the family was created, so a refresh is needed
        // to load all three.
        vm.refreshChronicleEvents(familyId)
        waitFor { vm.chronicleEvents.value.size == 3 }
        rule.onNodeWithText("导出长图").performClick()
        waitFor { shows("导出成功") }
        val texts = rule.screenTexts()
        // The saved path is the text drawn right after its label, found by the drawing order of
        // screenTexts.
        val file = File(texts[texts.indexOf("编年史长图已保存到：") + 1])
        assertTrue(file.exists())
        assertEquals("编年史导出", file.parentFile!!.name)
        rule.onNodeWithText("直接分享").performClick()
        rule.waitForIdle()
        // Sharing starts a chooser, which Robolectric records instead of opening.
        val chooser = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The image is shared as a content URI from the app's FileProvider, and its path ends with
        // the exported file's name.
        assertEquals("com.mivator.familytree.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith(file.name))
    }
}
