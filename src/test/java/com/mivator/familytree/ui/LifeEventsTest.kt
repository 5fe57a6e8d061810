/*
 * Drives the person page's life-events section and its biography tools through Robolectric and the
 * Compose test rule. It checks both the screen and the repository behind the activity's view
 * model. Each test seeds data straight into the repository, then uses openPerson to reach the
 * person's page scrolled to the life-events heading before tapping through the UI. Writes made
 * through the UI land asynchronously, so reads go through events and biographyAfterUpload. These
 * poll the repository and advance the main looper between reads until the expected state appears
 * or a deadline passes. File attachments are answered by registering a stream with the shadow
 * content resolver and handing a result to the activity's last started-for-result intent.
 */
package com.mivator.familytree.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.mivator.familytree.CaptureTest
import com.mivator.familytree.MainActivity
import com.mivator.familytree.guardian.AppTestSupport
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.screenTexts
import java.io.ByteArrayInputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The fixed qualifiers give every test the same narrow, tall window, which the explicit scrolls
 * and the bounds comparison in clickIconAbove work against.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1000dp")
class LifeEventsTest : AppTestSupport() {
    /**
     * A getter, so each use reaches the repository of the activity the rule currently holds rather
     * than one fixed when the test class is built.
     */
    private val repo get() = rule.activity.viewModel.repository

    /** Starts the program, adds a family holding the person and opens the person's page at its life events. */
    private fun openPerson(person: PersonCard) {
        startToMainScreen()
        // The family is named from the person's first character plus 氏, e.g. 郑一 gives 郑氏, and
        // openFamily then finds it by that name.
        val family = Family(name = person.name.take(1) + "氏")
        // The person is copied onto the new family's id, so callers can pass any familyId, as the
        // tests do with an empty one.
        runBlocking { repo.addFamily(family); repo.addPerson(person.copy(familyId = family.id)) }
        openFamily(family.name)
        // Repository writes reach the screen asynchronously, so the click waits until the person's
        // name is drawn; clicking earlier would find no node.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(person.name).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(person.name).performClick()
        // The last vertically scrollable node is taken as the person page's list, and it is
        // scrolled until the 生平经历 heading is in view.
        rule.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onLast()
            .performScrollToNode(hasText("生平经历"))
    }

    /**
     * Uses the same matcher as openPerson, so it scrolls the page opened there; it throws when no
     * node matches, which the attachment test relies on by wrapping it in runCatching.
     */
    private fun scrollTo(matcher: SemanticsMatcher) =
        rule.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onLast()
            .performScrollToNode(matcher)

    /** Taps the round icon button drawn above a label of the biography dialog (the top row's buttons are in another window). */
    private fun clickIconAbove(label: String) {
        // Root coordinates, so the label's bounds compare directly with the buttons' bounds below.
        val under = rule.onNodeWithText(label).fetchSemanticsNode().boundsInRoot
        // Only clickables with a dialog ancestor count, which keeps the page's own buttons behind
        // the dialog out of the search.
        val inDialog = hasClickAction() and hasAnyAncestor(isDialog())
        val buttons = rule.onAllNodes(inDialog).fetchSemanticsNodes()
        // The first dialog button whose horizontal centre lies within the label's width and whose
        // bottom is at most one pixel below the label's top is chosen; e.g. a label spanning x
        // 100..200 with top 400 matches a button centred at 150 ending at 400.5. If none
        // qualifies, index is -1 and the click below fails.
        val index = buttons.indexOfFirst { it.boundsInRoot.center.x in under.left..under.right && it.boundsInRoot.bottom <= under.top + 1 }
        // The collection is queried again and indexed, because clicking needs an interaction
        // rather than the fetched node; this assumes the same node order as the fetch above.
        rule.onAllNodes(inDialog)[index].performClick()
        rule.waitForIdle()
    }

    /** Answers the file picker with one text file, the way the system would. */
    private fun attach(name: String, text: String) {
        // Opening the picker first gives the activity a started-for-result intent for the result
        // below to answer.
        clickIconAbove("选择文件")
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/$name")
        // The text is registered as UTF-8 bytes under this URI, so when the app opens the URI the
        // shadow resolver returns exactly this content.
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(text.toByteArray()))
        val shadow = shadowOf(rule.activity)
        // Delivers RESULT_OK with the URI as data to the picker's intent;
        // nextStartedActivityForResult takes that intent off the shadow's list, so each attach
        // needs its own picker launch.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitForIdle()
    }

    /**
     * Taps 上传 and polls the stored biography until it differs from before, returning the new
     * value. If ten seconds pass without a change, it returns before itself; a null result means
     * the biography changed to none or the person was not found.
     */
    private fun biographyAfterUpload(personId: String, before: String?): String? {
        rule.onNodeWithText("上传").performScrollTo().performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val bio = runBlocking { repo.getPersonById(personId) }?.biography
            // The comparison is against the previous text rather than an expected one, so the
            // caller receives whatever the upload produced and asserts on it.
            if (bio != before) return bio
            Thread.sleep(50)
            // Real sleep lets background work progress, then 100 ms of simulated time on the main
            // looper runs the callbacks it posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
        }
        return before
    }

    /**
     * Polls the stored life events until there are exactly count of them or five seconds pass, and
     * returns them as year:description strings, e.g. 1960:入学读书. After the deadline the list comes
     * back whatever its size, so the caller's assertEquals reports the mismatch; order is the
     * repository's own.
     */
    private fun events(personId: String, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            val list = runBlocking { repo.getLifeEventsList(personId) }
            if (list.size == count || System.currentTimeMillis() > deadline) return list.map { "${it.yearStart}:${it.description}" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
        }
    }

    /**
     * The + button opens the add form, and the last 添加 node is taken as that form's confirm
     * button.
     */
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
        // familyId is left empty because openPerson replaces it with the new family's id.
        val p = PersonCard(familyId = "", name = "郑一", gender = "男", generation = 1)
        openPerson(p)
        rule.onNodeWithText("暂无生平经历记录").assertExists()
        // Events are added in reverse year order, so the check below shows sorting by year rather
        // than by insertion.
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
        // Moving the start year to 1950 makes this event the earlier one, so the expected order
        // flips.
        rule.onNodeWithText("开始日期").performTextReplacement("1950")
        rule.onAllNodesWithText("保存").onLast().performClick()
        rule.waitForIdle()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("进厂当工人").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("1950:进厂当工人", "1960:入学读书"), events(p.id, 2))
        // Delete, with its confirmation.
        rule.onNodeWithText("入学读书").performClick()
        // The first 删除 opens the confirmation; the second, again the last match, is the dialog's
        // confirm button.
        rule.onAllNodesWithText("删除").onLast().performClick()
        rule.onNodeWithText("确定要删除这条生平经历吗？").assertExists()
        rule.onAllNodesWithText("删除").onLast().performClick()
        assertEquals(listOf("1950:进厂当工人"), events(p.id, 1))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("入学读书").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun generatesLifeEventsFromTheBiography() {
        // Each sentence starts with a year, and those three years are what the generated events
        // must carry.
        val p = PersonCard(familyId = "", name = "邹二", gender = "女", generation = 1, biography = "1948年生于苏州。1966年考入师范学校。1970年成为教师。")
        openPerson(p)
        // Generation from the biography is charged, so the test signs in and waits for the
        // starting balance before the tap.
        login()
        waitFor { shows("钻石 100") }
        rule.onNodeWithText("✨").performClick()
        val list = events(p.id, 3)
        // Only the years are compared, since the test does not fix the generated descriptions.
        assertEquals(listOf("1948", "1966", "1970"), list.map { it.substringBefore(":") })
        rule.waitUntil(5_000) { rule.onAllNodesWithText("1970年成为教师", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The charge shows in the top row.
        waitFor { shows("钻石 95") }
    }

    @Test
    @Config(shadows = [CaptureTest.Microphone::class])
    fun recordedClipCompletesTheBiography() {
        val p = PersonCard(familyId = "", name = "钱三", gender = "男", generation = 1, biography = "1930年生于宁波。")
        openPerson(p)
        scrollTo(hasContentDescription("语音补全助理"))
        rule.onNodeWithContentDescription("语音补全助理").performClick()
        // RECORD_AUDIO is granted before the record tap so no permission request comes between the
        // tap and the recording.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        clickIconAbove("开始录音")
        rule.onNodeWithText("录音中...").assertExists()
        rule.onNodeWithText("停止录音").performClick()
        // The recorded clip's name starts with bio_voice_, and the appended biography below cites
        // that name.
        waitFor(timeoutMs = 10_000) { shows("已录制音频: bio_voice_") }
        // Append is the default mode: the clip's account follows the old biography.
        val bio = biographyAfterUpload(p.id, p.biography)!!
        // The biography is the assertion message, so a failure prints what was actually stored.
        assertTrue(bio, bio.startsWith("1930年生于宁波。\n\n资料《bio_voice_"))
        // The 传记补全 dialog disappearing shows the completion closed once the upload finished.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("传记补全").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun attachedFilesReplaceOrAppendToTheBiographyAndItsEvents() {
        val p = PersonCard(familyId = "", name = "孙四", gender = "女", generation = 1, biography = "旧的传记。")
        openPerson(p)
        scrollTo(hasContentDescription("语音补全助理"))
        rule.onNodeWithContentDescription("语音补全助理").performClick()
        // The second radio button is picked, which the assertions below show is the replace mode.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick()
        attach("回忆.txt", "1960年考入浙江大学。")
        rule.onNodeWithText("回忆.txt").assertExists()
        // Replace drops the old biography; the events come from the new material.
        assertEquals("1960年考入浙江大学。", biographyAfterUpload(p.id, p.biography))
        assertEquals(listOf("1960:1960年考入浙江大学"), events(p.id, 1))
        // The voice button comes back once the update has finished.
        rule.waitUntil(5_000) { runCatching { scrollTo(hasContentDescription("语音补全助理")) }.isSuccess }
        rule.onNodeWithContentDescription("语音补全助理").performClick()
        attach("工作.txt", "1970年到上海工作。")
        // Append keeps it and adds the new material; the stored events are kept, the new one joins them.
        assertEquals("1960年考入浙江大学。\n\n1970年到上海工作。", biographyAfterUpload(p.id, "1960年考入浙江大学。"))
        assertEquals(listOf("1960:1960年考入浙江大学", "1970:1970年到上海工作"), events(p.id, 2))
    }

    @Test
    fun demoFamilyGetsTheRestrictionDialogInsteadOfTheCompletion() {
        startToMainScreen()
        // The demo family is not seeded by this test; it is expected to exist after startup.
        openFamily("明朝朱氏（演示）")
        waitFor(timeoutMs = 10_000) { shows("朱棣") }
        rule.onNodeWithText("朱棣").performClick()
        scrollTo(hasContentDescription("语音补全助理"))
        rule.onNodeWithContentDescription("语音补全助理").performClick()
        rule.onNodeWithText("演示数据禁止修改").assertExists()
        rule.onNodeWithText("传记补全").assertDoesNotExist()
    }

    @Test
    fun readsTheBiographyAloudWithTheFloatingBar() {
        // Every media file gets a 600-second duration and no preparation delay, so playback is
        // still running while pause and resume are tried.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val p = PersonCard(familyId = "", name = "李五", gender = "男", generation = 1, biography = "1948年生于苏州。")
        openPerson(p)
        scrollTo(hasText("朗读传记"))
        rule.onNodeWithText("朗读传记").performClick()
        // The floating bar's title is the person's name followed by the playback state.
        waitFor(timeoutMs = 10_000) { shows("李五 · 正在朗读") }
        rule.onNodeWithText("暂停").performClick()
        waitFor(timeoutMs = 10_000) { shows("李五 · 已暂停") }
        rule.onNodeWithText("继续").performClick()
        waitFor(timeoutMs = 10_000) { shows("李五 · 正在朗读") }
        rule.onNodeWithContentDescription("停止并关闭").performClick()
        // Closing removes the bar, so no text containing the name and separator remains.
        rule.waitUntil(5_000) { rule.screenTexts().none { it.contains("李五 · ") } }
    }
}
