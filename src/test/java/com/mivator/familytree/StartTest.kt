/*
 * Drives MainActivity through a first start under Robolectric, against the StubServer that
 * ServerTest starts for the class. Each test reaches the main screen the same way: it taps the
 * consent button and then advances the Compose main clock past the splash. The tests then call the
 * activity's viewModel directly to show messages, log in or raise a dialog. They check the result
 * on screen, in the latest toast or in the stored preferences.
 */
package com.mivator.familytree

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bytedance.applog.AppLog
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest : ServerTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Agrees to the privacy dialog and waits out the splash. */
    private fun startToMainScreen() {
        // The splash text must exist right after the tap, before the clock moves. The 6_000 ms
        // advance that follows is the time every test gives the splash to end.
        rule.onNodeWithText("同意并继续").performClick()
        rule.onNodeWithText("给子孙留下一片星空").assertExists()
        rule.mainClock.advanceTimeBy(6_000)
        // waitForIdle lets the frames scheduled by the clock jump settle before a test reads the
        // screen.
        rule.waitForIdle()
    }

    @Test
    fun consentSplashAndMainScreen() {
        rule.onNodeWithText("隐私政策与用户协议").assertExists()
        startToMainScreen()
        // Both checks are made only after agreeing: the flag written to app_prefs, and AppLog's
        // started state.
        val prefs = rule.activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("has_agreed_privacy", false))
        assertTrue(AppLog.started)
        MainTabLabels.forEach { rule.onNodeWithText(it).assertExists() }
        // The current family (the demo on a first start) is shown on the tree tab; the tabs switch.
        val family = runBlocking { rule.activity.viewModel.currentFamily.first() }!!.name
        // The name arrives through the currentFamily flow, so this waits for it. Exactly one node
        // means the name appears once on the tree tab.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(family).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("采集").performClick()
        // Compose assertions wait for idle, so the tab switch has been drawn by this point; on the
        // other tab the family name is gone.
        rule.onAllNodesWithText(family).assertCountEquals(0)
        rule.onNodeWithText("族谱").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText(family).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun shortMessagesToastAndLongOnesShowAsBanner() {
        startToMainScreen()
        // A 3-character text: it is expected as a toast, not as a node on screen.
        rule.activity.viewModel.showMessage("已保存")
        rule.waitForIdle()
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        val long = "这是一条超过八个字的提示"
        // A 12-character text shows as a node on screen. The latest toast below still reads the
        // first text, so this one did not raise a toast.
        rule.activity.viewModel.showMessage(long)
        rule.waitForIdle()
        rule.onNodeWithText(long).assertExists()
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        // After 6_000 ms on the test clock the long text has left the screen.
        rule.mainClock.advanceTimeBy(6_000)
        rule.waitForIdle()
        rule.onNodeWithText(long).assertDoesNotExist()
    }

    @Test
    fun insufficientDiamondsDialogLeadsToItsRoute() {
        startToMainScreen()
        // The shop turns a logged-out user with a reason straight back, so a user logs in first.
        val vm = rule.activity.viewModel
        // runBlocking makes the login finish before the dialog is emitted. server.smsCode reads
        // the code the server issued for that phone number.
        runBlocking {
            vm.sendVerificationCode("13900000001")
            vm.loginWithCode("13900000001", server.smsCode("13900000001")!!)
        }
        // The first and third fields are the texts the test finds and taps. The middle one is the
        // route that the tap is expected to open.
        vm.emitInsufficientDiamonds(InsufficientDiamondsInfo("钻石余额不足", "diamond_shop", "购买钻石"))
        rule.waitForIdle()
        rule.onNodeWithText("钻石余额不足").assertExists()
        rule.onNodeWithText("购买钻石").performClick()
        // 2_000 ms lets the navigation finish before the shop's title is checked.
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        rule.onNodeWithText("钻石充值").assertExists()
    }

    /**
     * Declared after the tests, but initialized with the instance, so the list exists before any
     * test runs.
     */
    private val MainTabLabels = listOf("族谱", "采集", "守护者", "编年史")
}
