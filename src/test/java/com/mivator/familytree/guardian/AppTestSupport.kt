package com.mivator.familytree.guardian

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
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
import com.mivator.familytree.MainActivity
import com.mivator.familytree.ServerTest
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.screenTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** Starts the program as a user does and sets up what a test needs: a login, a family. */
abstract class AppTestSupport : ServerTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    val vm get() = rule.activity.viewModel
    val repository get() = vm.repository

    /** The next start opens the demo family again, as a first start does. */
    @After
    fun reopenDemoFamilyNextTime() = runBlocking { vm.userPreferences.saveLastFamilyId("demo_ming_zhu_family") }

    fun startToMainScreen() {
        rule.onNodeWithText("同意并继续").performClick()
        rule.mainClock.advanceTimeBy(6_000)
        rule.waitForIdle()
    }

    /** Logs a new user in by SMS code; returns the user's id. */
    fun login(): String {
        val phone = "139" + (10_000_000..99_999_999).random()
        runBlocking {
            vm.sendVerificationCode(phone)
            vm.loginWithCode(phone, server.smsCode(phone)!!)
        }
        rule.waitForIdle()
        return vm.currentUser.value!!.id
    }

    /** A new family of the given persons (name, birth year), switched to. */
    fun family(persons: List<Pair<String, String?>>, biography: String? = null): String {
        val familyId = "fam_test_" + UUID.randomUUID()
        runBlocking {
            repository.addFamily(Family(id = familyId, name = "测试家族"))
            persons.forEach { (name, born) -> repository.addPerson(PersonCard(familyId = familyId, name = name, birthDate = born, biography = biography)) }
        }
        vm.switchFamily(familyId)
        settle()
        return familyId
    }

    fun tenPersons() = (1..10).map { "张$it" to "${1900 + it}" }

    /** Runs the main looper, its clock advancing by step a round, until cond holds. */
    fun waitFor(step: Duration = Duration.ofMillis(100), timeoutMs: Long = 20_000, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            rule.waitForIdle()
            if (cond()) return
            check(System.currentTimeMillis() < deadline) { "timed out; on screen: ${rule.screenTexts()}" }
            Thread.sleep(20)
        }
    }

    /** Lets the database's flows reach the screen. */
    fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.waitForIdle()
        Thread.sleep(30)
    }

    fun shows(text: String) = rule.screenTexts().any { it.contains(text) }

    /** A family's row in the switcher (the header above the tree names the current one too). */
    fun familyRow(name: String): SemanticsNodeInteraction {
        // Families left by other tests can push the row below the list's end, and a family just
        // stored reaches the list when the families query emits again.
        rule.waitUntil(5_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText(name)) }.isSuccess }
        return rule.onNode(hasText(name) and hasClickAction() and !hasContentDescription("切换族谱"))
    }

    /** Picks a family in the switcher. */
    fun openFamily(name: String) {
        rule.onNodeWithContentDescription("切换族谱").performClick()
        familyRow(name).performClick()
        rule.waitForIdle()
    }

    /** Polls the database (written on real threads) until the check passes. */
    fun <T> eventually(read: suspend () -> T, check: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            val value = runBlocking { read() }
            if (check(value) || System.currentTimeMillis() > deadline) return value
            Thread.sleep(50)
            rule.waitForIdle()
        }
    }

    /** Waits for a text that shows once the database answers. */
    fun waitForText(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
