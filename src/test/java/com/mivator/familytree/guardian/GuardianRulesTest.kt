/*
 * Checks the guardian screen's rules through the running app. Sync is refused for the demo family
 * and for a family below ten persons. A sync sends only changed rows and files the server does not
 * already hold. Chat history pages in twenty at a time. Assistant failures end in a message rather
 * than an answer. Each test starts at the main screen, then drives the UI by visible text or calls
 * the view model and repository directly, waiting on a condition before each assertion.
 */
package com.mivator.familytree.guardian

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivator.familytree.data.entity.GuardianMessageEntity
import com.mivator.familytree.service.FamilySyncService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GuardianRulesTest : AppTestSupport() {

    @Test
    fun syncNeedsAFamilyOfYourOwnWithTenPersons() {
        startToMainScreen()
        // The demo family is tried first. Its restriction dialog must be dismissed before the next
        // click can reach the sync button again.
        vm.switchFamily("demo_ming_zhu_family")
        rule.onNodeWithText("守护者").performClick()
        settle()
        rule.onNodeWithText("同步数据").performClick()
        waitFor { shows("演示数据禁止修改") }
        rule.onNodeWithText("我知道了").performClick()
        // One person is dropped from tenPersons(), so this refusal comes from the head count
        // rather than from the demo guard.
        family(tenPersons().drop(1))
        rule.onNodeWithText("同步数据").performClick()
        waitFor { shows("当前族谱人数不足10人，无法同步数据") }
        // Once the count check fails, the estimate dialog must not open.
        assertFalse(shows("数据预估"))
    }

    @Test
    fun syncPackageHoldsChangedRowsAndUnknownFilesOnly() {
        startToMainScreen()
        val familyId = family(tenPersons())
        // A 500-byte file with every byte set to 7; b.jpg below is written with exactly these
        // bytes.
        val photo = File(rule.activity.filesDir, "a.jpg").apply { writeBytes(ByteArray(500) { 7 }) }
        val samePhoto = File(rule.activity.filesDir, "b.jpg").apply { writeBytes(photo.readBytes()) }
        val persons = runBlocking { repository.getPersonsByFamilyOnce(familyId) }
        runBlocking { repository.updatePerson(persons[0].copy(avatarUri = "file://${photo.path}")) }
        // The progress callback is ignored; only the pair's first element and the null case are
        // checked.
        fun sync() = runBlocking { FamilySyncService.syncDelta(rule.activity, familyId) { _, _ -> } }

        // The first sync counts all ten rows as changed and uploads the one avatar file.
        // Afterwards no person is dirty since timestamp 0.
        assertEquals("同步完成：10 条记录，1 个文件", sync()!!.first.message)
        assertTrue(runBlocking { repository.getDirtyPersons(familyId, 0) }.isEmpty())
        // One changed person, whose photo the server already holds.
        runBlocking { repository.updatePerson(persons[1].copy(avatarUri = "file://${samePhoto.path}")) }
        // The edited row is counted, but no file is, even though its avatar path differs from the
        // one already sent.
        assertEquals("同步完成：1 条记录，0 个文件", sync()!!.first.message)
        // With nothing changed since the last call, syncDelta returns null instead of a result.
        assertNull(sync())
    }

    @Test
    fun historyLoadsOlderPagesBeforeTheNewer() {
        startToMainScreen()
        val familyId = family(tenPersons())
        // Creates 45 messages with createdAt 1000 to 1044, so their order in time matches their
        // index.
        runBlocking {
            (0 until 45).forEach { repository.addGuardianMessage(GuardianMessageEntity(familyId = familyId, content = "消息$it", createdAt = 1_000L + it)) }
        }
        vm.openGuardian(familyId)
        // The first page holds 20. Two more loads bring 40 and then the last 5, after which
        // hasMore turns false.
        waitFor { vm.guardianMessages.value.size == 20 }
        vm.loadMoreGuardianMessages()
        waitFor { vm.guardianMessages.value.size == 40 }
        assertTrue(vm.hasMoreGuardianMessages.value)
        vm.loadMoreGuardianMessages()
        waitFor { vm.guardianMessages.value.size == 45 }
        assertFalse(vm.hasMoreGuardianMessages.value)
        // Older pages go in front of newer ones, so the whole list reads oldest first, from 消息0 to
        // 消息44.
        assertEquals((0 until 45).map { "消息$it" }, vm.guardianMessages.value.map { it.content })
    }

    @Test
    fun streamErrorAndShortfallLines() {
        startToMainScreen()
        login()
        val familyId = family(tenPersons())
        // Not synced: the server has no knowledge base for the family.
        vm.askGuardian("张1是谁", familyId)
        // The typing flag clears when the reply is done. The last chat line is then the prompt
        // asking the user to sync first.
        waitFor { !vm.isGuardianTyping.value }
        assertEquals("请先点击右上角进行数据同步，守护者需要您的家族知识库才能回答问题哦。", vm.guardianMessages.value.last().content)
        // The test server answers the next question with this error map, and its message becomes
        // the last chat line.
        server.assistantError = mapOf("error" to "SERVER_BUSY", "message" to "服务繁忙，请稍后再试")
        vm.askGuardian("张2是谁", familyId)
        waitFor { !vm.isGuardianTyping.value }
        assertEquals("服务繁忙，请稍后再试", vm.guardianMessages.value.last().content)
        // Here the error carries actionRoute and actionText, so it is shown with a button instead
        // of as a chat line. The question therefore stays the last message.
        server.assistantError = mapOf("error" to "INSUFFICIENT_DIAMONDS", "message" to "钻石不足，请充值", "actionRoute" to "diamond_shop", "actionText" to "购买钻石")
        vm.askGuardian("张3是谁", familyId)
        waitFor { shows("钻石不足，请充值") && shows("购买钻石") }
        assertEquals("张3是谁", vm.guardianMessages.value.last().content)
        // Only the questions are kept.
        assertEquals(3, runBlocking { repository.getGuardianMessagesBefore(familyId, Long.MAX_VALUE, 20) }.size)
    }
}
