/*
 * Runs the app's clients against the test server from ServerTest. It covers SMS and password
 * login, diamond deduction, chronicle events, cloud backups, the background sync service,
 * feedback, photo analysis and text-to-speech caching. Calls go through ProxyClient, QwenClient,
 * the application's diamondManager and repository, and TtsService. Each test then reads the
 * server's recorded state or the local store to check the effect. Background work is awaited by
 * polling with a ten-second deadline rather than by a fixed wait.
 */
package com.mivator.familytree.service

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.mivator.familytree.FamilyArchiveApp
import com.mivator.familytree.ServerTest
import com.mivator.familytree.data.entity.ChronicleType
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.model.CaptureMode
import com.mivator.familytree.service.billing.BillingResult
import com.mivator.familytree.service.qwen.FeedbackRequest
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import com.mivator.familytree.service.qwen.ManualChronicleEvent
import com.mivator.familytree.service.qwen.ProxyClient
import com.mivator.familytree.service.qwen.QwenClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServerClientsTest : ServerTest() {
    /**
     * A getter, so each use fetches the application of the current test run.
     */
    private val app get() = ApplicationProvider.getApplicationContext<FamilyArchiveApp>()

    private fun newUser(phone: String): String = runBlocking {
        ProxyClient.sendSmsCode(phone)
        // Reads the code from the fake server instead of from an SMS. Both the code and userId
        // must be non-null, or the !! throws.
        ProxyClient.verifySmsCode(phone, server.smsCode(phone)!!).userId!!
    }

    @Test
    fun smsAndPasswordLogin() = runBlocking {
        ProxyClient.sendSmsCode("13800000001")
        val first = ProxyClient.verifySmsCode("13800000001", server.smsCode("13800000001")!!)
        // The first verification of a new number registers it.
        assertEquals(true, first.isNewUser)
        assertTrue(ProxyClient.setPassword("13800000001", "secret1").success)
        val byPassword = ProxyClient.loginWithPassword("13800000001", "secret1")
        // Password login reaches the same account that SMS created.
        assertEquals(first.userId, byPassword.userId)
        assertFalse(ProxyClient.loginWithPassword("13800000001", "wrong").success)
        ProxyClient.sendSmsCode("13800000001")
        // A second SMS login on the same number no longer counts as a new user.
        assertEquals(false, ProxyClient.verifySmsCode("13800000001", server.smsCode("13800000001")!!).isNewUser)
    }

    @Test
    fun diamondsAreDeductedUntilShort() = runBlocking {
        val userId = newUser("13800000002")
        // With twelve diamonds, one deduction of 10 leaves 2, and a second deduction finds too
        // few.
        server.setBalance(userId, 12)
        val ok = app.diamondManager.checkAndDeductFromServer(userId, 10, "GUARDIAN_MSG")
        assertEquals(2, (ok as BillingResult.Success).remainingBalance)
        assertEquals(2, server.balance(userId))
        val short = app.diamondManager.checkAndDeductFromServer(userId, 10, "GUARDIAN_MSG") as BillingResult.Error
        // A shortfall comes back in the message with this prefix, and
        // InsufficientDiamondsInfo.parse reads the shop route from it.
        assertTrue(short.message.startsWith("INSUFFICIENT_DIAMONDS:"))
        assertEquals("diamond_shop", InsufficientDiamondsInfo.parse(short.message).actionRoute)
        // The failed deduction leaves the balance at 2.
        assertEquals(2, server.balance(userId))
    }

    @Test
    fun chronicleIsSavedListedAndDeleted() = runBlocking {
        // The event is sent with a null id. The listed copy has an id, which the delete uses.
        val event = ManualChronicleEvent(null, "迁居西安", "举家迁居", "1950年", 0L, ChronicleType.TEXT.name, "", "")
        assertTrue(ProxyClient.saveManualChronicleEvents("fam_c", listOf(event)).success)
        val listed = ProxyClient.getChronicleEvents("fam_c").data!!
        assertEquals(listOf("迁居西安"), listed.map { it.title })
        assertTrue(ProxyClient.deleteChronicleEvent(listed.single().id!!).success)
        assertTrue(ProxyClient.getChronicleEvents("fam_c").data.orEmpty().isEmpty())
    }

    @Test
    fun backupIsUploadedListedDownloadedAndDeleted() = runBlocking {
        val userId = newUser("13800000003")
        // The downloaded body must equal this file's text exactly.
        val file = File(app.cacheDir, "backup.json").apply { writeText("""{"family":{"name":"李氏"}}""") }
        assertTrue(ProxyClient.uploadCloudBackup(file, "fam_b", userId, "李氏", "backup.json").success)
        // single() fails unless exactly one backup is listed for the user.
        val record = ProxyClient.getCloudBackups(userId).data!!.single()
        assertEquals("fam_b", record.familyId)
        assertEquals(file.readText(), ProxyClient.downloadCloudBackup(record.id, userId).string())
        assertTrue(ProxyClient.deleteCloudBackup(record.id, userId).success)
        assertTrue(ProxyClient.getCloudBackups(userId).data.orEmpty().isEmpty())
    }

    @Test
    fun syncPacksDirtyRowsAndMarksThemSynced() = runBlocking {
        val family = Family(name = "同步家族")
        app.repository.addFamily(family)
        app.repository.addPerson(PersonCard(familyId = family.id, name = "张三"))
        // Starts the service with ACTION_START_SYNC and the family id. The sync then finishes
        // asynchronously.
        val intent = Intent(app, FamilySyncService::class.java)
            .setAction(FamilySyncService.ACTION_START_SYNC).putExtra(FamilySyncService.EXTRA_FAMILY_ID, family.id)
        Robolectric.buildService(FamilySyncService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds. Idling the main looper between checks lets posted work run.
        while (app.repository.getDirtyPersons(family.id, 0).isNotEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(app.repository.getDirtyPersons(family.id, 0).isEmpty())
        // The server side now reports data for the family.
        assertTrue(ProxyClient.service.getSyncStatus(family.id).hasData)
        assertTrue(app.repository.getLastSyncTimestamp(family.id) > 0)
    }

    @Test
    fun feedbackIsSent() = runBlocking {
        assertTrue(ProxyClient.service.submitFeedback(FeedbackRequest("界面很好", "a@b.c", "u1")).success)
        // The server has recorded exactly this one feedback entry.
        assertEquals("界面很好", server.feedback.single()["content"])
    }

    @Test
    fun personPhotoAnalysisIsParsed() = runBlocking {
        // A 64-byte file holding the values 0 to 63, named after a person.
        val photo = File(app.cacheDir, "王小明.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val data = QwenClient.analyzePersonInfoImage(photo)
        assertEquals(CaptureMode.PERSON_INFO, data.captureMode)
        // Only the presence of a name is checked, not its value.
        assertNotNull(data.analysisResult?.persons?.firstOrNull()?.name)
    }

    @Test
    fun ttsClipIsFetchedOnceThenPlayedFromCache() {
        // The same four values are passed both to the cache lookup and to playback.
        val args = arrayOf("p1", "李白", "男", "床前明月光")
        assertEquals(null, TtsService.getCachedAudioPath(app, args[0], args[1], args[2], args[3]))
        // The first call fetches from the server, and the file reaches the cache asynchronously,
        // hence the polling.
        TtsService.playOrGenerateTts(app, args[0], args[1], args[2], args[3])
        val deadline = System.currentTimeMillis() + 10_000
        while (TtsService.getCachedAudioPath(app, args[0], args[1], args[2], args[3]) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        val cached = TtsService.getCachedAudioPath(app, args[0], args[1], args[2], args[3])
        assertNotNull(cached)
        // The request count after the first fetch; playing again from the cache must not raise it.
        val fetched = server.ttsRequests
        TtsService.stop()
        TtsService.playOrGenerateTts(app, args[0], args[1], args[2], args[3])
        assertEquals(fetched, server.ttsRequests)
    }
}
