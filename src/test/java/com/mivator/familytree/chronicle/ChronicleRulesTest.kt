/*
 * Checks chronicle rules that work below the chronicle screen. These are the viewModel's ordering
 * by year label, the merge of server and local manual events, the give-up on a compile job that
 * never leaves processing, and the size of the exported image. AppTestSupport supplies
 * MainActivity, vm, repository and the shared server.
 */
package com.mivator.familytree.chronicle

import android.graphics.BitmapFactory
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.ChronicleType
import com.mivator.familytree.guardian.AppTestSupport
import com.mivator.familytree.service.ChronicleImageExportService
import com.mivator.familytree.service.FamilySyncService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChronicleRulesTest : AppTestSupport() {

    /**
     * All events share the family "fam", time 0 and type TEXT. Any ordering therefore has to come
     * from yearLabel alone.
     */
    private fun event(id: String, yearLabel: String, isManual: Boolean = false, title: String = "事件$id") =
        ChronicleEvent(id, "fam", title, "内容$id", 0L, yearLabel, ChronicleType.TEXT, isManual = isManual)

    @Test
    fun eventsAreOrderedByTheirYearAndMergedWithManualOnes() {
        // The list is written straight into the backing state. The read-back order c, b, a, d puts
        // "公元前" first, then the range starting 1800, then 1950 and the bare 2001, so labels
        // without "年" sort as well.
        vm._chronicleEvents.value = listOf(event("a", "1950年"), event("b", "约1800-1820年"), event("c", "公元前"), event("d", "2001"))
        rule.waitForIdle()
        assertEquals(listOf("c", "b", "a", "d"), vm.chronicleEvents.value.map { it.id })

        val server = listOf(event("s1", "1900年"), event("m2", "1930年", isManual = true, title = "服务器版"))
        val local = listOf(event("m1", "1920年", isManual = true), event("old", "1910年"), event("m2", "1930年", isManual = true, title = "本地版"))
        // From the result: server events stay, with server first. The local manual m1 is added.
        // The local non-manual "old" is dropped. For the duplicate id m2, the server's copy wins
        // over the local one.
        val merged = vm.mergeChronicle(server, local)
        assertEquals(listOf("s1", "m2", "m1"), merged.map { it.id })
        assertEquals("服务器版", merged[1].title)
    }

    @Test
    fun compileGivesUpWhenTheJobOutlastsItsPolls() {
        startToMainScreen()
        val familyId = family(tenPersons())
        // The family is synced to the server first, so the compile job has persons to work on.
        runBlocking { FamilySyncService.syncDelta(rule.activity, familyId) { _, _ -> } }
        // With Int.MAX_VALUE processing polls the job never finishes. The finally block restores 1
        // because the server is shared by every test in the class.
        server.chronicleJobProcessingPolls = Int.MAX_VALUE
        try {
            vm.compileChronicle(familyId)
            // Each 3-second step moves the looper clock past the poll delays quickly. The 60 s
            // limit is real time.
            waitFor(step = Duration.ofSeconds(3), timeoutMs = 60_000) { !vm.isCompilingChronicle.value }
            assertEquals("编纂超时，请稍后重试。", vm.toastMessage.value)
            // A timed-out compile stores no events locally.
            assertEquals(0, runBlocking { repository.getChronicleEventsByFamily(familyId) }.size)
        } finally {
            server.chronicleJobProcessingPolls = 1
        }
    }

    @Test
    fun imageIsFullWidthAndGrowsWithTheEvents() {
        // Exports count events with years 1901 onward, ignores progress, and decodes the file to
        // its width and height.
        fun size(count: Int) = runBlocking {
            val file = ChronicleImageExportService(rule.activity).exportToImage("测试", (1..count).map { event("$it", "${1900 + it}年") }) { _, _ -> }
            BitmapFactory.decodeByteArray(file.readBytes(), 0, file.length().toInt()).let { it.width to it.height }
        }
        // With no events the image is still 1080 by 1920, so that size is its floor.
        assertEquals(1080 to 1920, size(0))
        // 710 for the header, the timeline's end and the footer, and 273 for an event of one title line and one summary line.
        assertEquals(1080 to 710 + 6 * 273, size(6))
        // Six events give 710 + 6 × 273 = 2348 px. A seventh event must change the height.
        assertFalse(size(7).second == size(6).second)
    }
}
