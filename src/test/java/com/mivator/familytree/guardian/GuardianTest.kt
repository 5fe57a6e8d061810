/*
 * Drives the guardian screen end to end under Robolectric. A small family syncs in place and a
 * large one through FamilySyncService. Questions are asked in text and by voice, and each is
 * charged against the test server's diamond balance. Older messages page in by swiping. Helpers
 * open the tab by its label, confirm the sync inside its dialog, and push a family to the server
 * with syncDelta so question tests begin with synced data. A shadow MediaRecorder writes a clip on
 * stop, which gives the voice path a file to send.
 */
package com.mivator.familytree.guardian

import android.app.NotificationManager
import android.content.Context
import android.media.MediaRecorder
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.mivator.familytree.data.entity.GuardianMessageEntity
import com.mivator.familytree.screenTexts
import com.mivator.familytree.service.FamilySyncService
import com.mivator.familytree.service.qwen.ProxyClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GuardianTest : AppTestSupport() {

    private fun openGuardian() {
        rule.onNodeWithText("守护者").performClick()
        // Lets the tab switch settle before callers look for its content.
        rule.waitForIdle()
    }

    /**
     * The sync label also appears outside the dialog, so the match is limited to nodes inside a
     * dialog, scrolled into view before the click.
     */
    private fun confirmSync() = rule.onNode(hasText("同步数据") and hasAnyAncestor(isDialog())).performScrollTo().performClick()

    private fun syncOnServer(familyId: String) {
        // Uploads without the UI and ignores the progress callback.
        runBlocking { FamilySyncService.syncDelta(rule.activity, familyId) { _, _ -> } }
    }

    @Test
    fun smallFamilySyncsInPlace() {
        startToMainScreen()
        login()
        val familyId = family(tenPersons())
        openGuardian()
        waitFor { shows("10") } // the dirty count badge
        rule.onNodeWithText("同步数据").performClick()
        // Waits until both estimate placeholders are gone before choosing options.
        waitFor { shows("数据预估") && shows("计算中").not() && shows("估算中").not() }
        // Ticking cloud backup makes this sync also create the single backup counted below.
        rule.onNodeWithText("同时进行云端备份").performScrollTo().performClick()
        confirmSync()
        waitFor { shows("同步成功") }
        assertTrue(vm.hasSyncedData.value)
        // The server's own status, not just local state, must report all ten members.
        assertEquals("已同步 10 位成员", runBlocking { ProxyClient.service.getSyncStatus(familyId).message })
        assertTrue(runBlocking { repository.getDirtyPersons(familyId, 0) }.isEmpty())
        assertTrue(runBlocking { repository.getLastSyncTimestamp(familyId) } > 0)
        assertEquals(1, runBlocking { ProxyClient.getCloudBackups(vm.currentUser.value!!.id) }.data?.size)
        // The badge goes away once no person is dirty.
        waitFor { rule.screenTexts().none { it == "10" } }
    }

    @Test
    fun largeFamilySyncsInTheForegroundService() {
        startToMainScreen()
        login()
        // A biography of 300 repeats is enough data to move the sync out to the service.
        val familyId = family(tenPersons(), biography = "家族往事".repeat(300))
        openGuardian()
        rule.onNodeWithText("同步数据").performClick()
        waitFor { shows("数据较多，同步将在后台进行") }
        confirmSync()
        waitFor { shows("同步任务已启动，完成后将通知您") }
        // The shadow application only records the start request. The test then builds the service
        // from that intent and runs it by hand.
        val intent = shadowOf(rule.activity.application).nextStartedService
        assertEquals(FamilySyncService::class.java.name, intent.component?.className)
        // create() then startCommand with flags 0 and start id 1 runs the sync this intent asks
        // for.
        Robolectric.buildService(FamilySyncService::class.java, intent).create().startCommand(0, 1)
        waitFor { shows("同步完成，已更新 10 位人物信息") }
        assertFalse(vm.isSyncing.value)
        val notifications = shadowOf(rule.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // The completion notification carries the same update count as the screen.
        assertTrue(notifications.any { shadowOf(it).contentText == "已更新 10 位人物信息" })
        assertTrue(runBlocking { repository.getDirtyPersons(familyId, 0) }.isEmpty())
    }

    @Test
    fun askInText() {
        startToMainScreen()
        val userId = login()
        // Two extra persons share the name 李明 with different years, which the chooser needs later.
        val familyId = family(tenPersons() + listOf("李明" to "1950", "李明" to "1980"))
        syncOnServer(familyId)
        openGuardian()
        waitFor { shows("讲讲家族的故事") }
        // Tapping a suggested question sends it, and the answer's heading quotes it back.
        rule.onNodeWithText("讲讲家族的故事").performClick()
        waitFor { shows("关于「讲讲家族的故事」") }
        // The balance is read after the first answer, so the typed question alone must cost one
        // diamond.
        val balance = server.balance(userId)!!
        rule.onNodeWithText("问问守护者...").performTextInput("李明是谁")
        rule.onNodeWithText("发送").performClick()
        waitFor { shows("关于「李明是谁」") && !vm.isGuardianTyping.value }
        assertEquals(balance - 1, server.balance(userId))
        // The two questions and their two answers are stored as four messages.
        assertEquals(4, runBlocking { repository.getGuardianMessagesBefore(familyId, Long.MAX_VALUE, 20) }.size)
        // The name shared by two persons opens the chooser.
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("关于「李明是谁」", substring = true)), useUnmergedTree = true)[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        // Picking the row with 1980 opens that person, and the chooser closes.
        waitFor { shows("找到多个名为「李明」的人物，请选择：") }
        rule.onAllNodes(hasText("1980") and hasAnyAncestor(isDialog()))[0].performClick()
        waitFor { !shows("选择人物") }
        // An answer that comes after a switch to another family is kept for its own family only.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        // Back leaves the person page and returns to the chat.
        waitFor { !shows("编辑资料") }
        rule.onNodeWithText("问问守护者...").performTextInput("张1是谁")
        rule.onNodeWithText("发送").performClick()
        // The 1 ms wait catches the moment typing starts, so the family switch happens while the
        // answer is still pending.
        waitFor(Duration.ofMillis(1)) { vm.isGuardianTyping.value }
        vm.switchFamily("demo_ming_zhu_family")
        waitFor { !vm.isGuardianTyping.value }
        // Six messages: the earlier four plus this question and its late answer, all stored under
        // the first family.
        assertEquals(6, runBlocking { repository.getGuardianMessagesBefore(familyId, Long.MAX_VALUE, 20) }.size)
        // The late answer is not shown in the other family's chat.
        assertFalse(shows("关于「张1是谁」"))
    }

    /** The recorder writes a 3-second clip (48 000 bytes) where it was told to. */
    @Implements(MediaRecorder::class)
    class ClipWritingRecorder : ShadowMediaRecorder() {
        /**
         * Runs the shadow's own stop first, then fills the file at outputPath so the app finds a
         * recorded clip there.
         */
        @Implementation
        override fun stop() {
            super.stop()
            File(outputPath).writeBytes(ByteArray(48_000))
        }
    }

    @Test
    @Config(shadows = [ClipWritingRecorder::class])
    fun askByVoice() {
        startToMainScreen()
        val userId = login()
        val familyId = family(tenPersons())
        syncOnServer(familyId)
        openGuardian()
        // Waits until the view model sees synced data before recording.
        waitFor { vm.hasSyncedData.value }
        val balance = server.balance(userId)!!
        rule.onNode(hasContentDescription("开始录音")).performClick()
        rule.onNode(hasContentDescription("停止录音")).performClick()
        // The question line names the clip file and shows its length as about 3 seconds.
        waitFor { shows("语音提问《voice_") && shows("约 3 秒") }
        // A voice question costs two diamonds, one more than the typed question in askInText.
        assertEquals(balance - 2, server.balance(userId))
    }

    @Test
    fun olderMessagesLoadOnScrollingUp() {
        startToMainScreen()
        val familyId = family(tenPersons())
        // Creates 25 messages in index order, alternating between the user and the guardian.
        runBlocking {
            (0 until 25).forEach { repository.addGuardianMessage(GuardianMessageEntity(familyId = familyId, content = "消息$it", isFromUser = it % 2 == 0, createdAt = 1_000L + it)) }
        }
        openGuardian()
        waitFor { shows("消息24") }
        // At first only the newest 20 load, 消息5 to 消息24.
        assertEquals((5 until 25).map { "消息$it" }, vm.guardianMessages.value.map { it.content })
        // A downward swipe scrolls the list toward its top, which brings in the older 5.
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitFor { vm.guardianMessages.value.size == 25 }
        assertEquals((0 until 25).map { "消息$it" }, vm.guardianMessages.value.map { it.content })
    }
}
