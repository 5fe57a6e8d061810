/*
 * Drives the account screens through the real MainActivity under Robolectric, against the test
 * server that ServerTest provides. The tests cover SMS and password login, password setup, the
 * agreement pages, profile, settings, membership, the diamond shop and feedback. Each test calls
 * start() first, then acts either through Compose semantics nodes or directly on the view model,
 * and checks both the screen and the server's records. A @Before hook swaps the arch task executor
 * for the test's duration; the @After hook restores it and resets the stored user and last family.
 */
package com.mivator.familytree

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.mivator.familytree.data.local.UserPreferences
import com.mivator.familytree.service.qwen.ProxyClient
import com.mivator.familytree.ui.components.WebAppInterface
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.URI

/** The account: login, password, agreements, profile, settings, membership, the shop, feedback. */
// A tall phone; a width qualifier would keep a dialog with a text field from ever idling
// (robolectric/robolectric#8460).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class AccountTest : ServerTest() {
    /**
     * Launches MainActivity for each test, so every test works on its own activity and view model.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter rather than a stored value, so it always reads the view model of the activity the
     * rule currently holds.
     */
    private val vm get() = rule.activity.viewModel
    private val base get() = "http://127.0.0.1:${URI(System.getProperty("familytree.proxyUrl")).port}/"

    /** Agrees to the privacy dialog and waits out the splash, logged out. */
    private fun start() {
        rule.onNodeWithText("同意并继续").performClick()
        // Moves the virtual main clock 6 s ahead so the splash's timed step runs without real
        // waiting.
        rule.mainClock.advanceTimeBy(6_000)
        rule.waitForIdle()
        // Any restored session is logged out, so every test begins signed out whatever was stored.
        if (vm.currentUser.value != null) vm.logout()
        rule.waitForIdle()
    }

    /**
     * Compose's test dispatcher resumes a screen's coroutine on the thread that finished its last
     * call (OkHttp's or DataStore's), where the app resumes it on the main thread; a screen that
     * navigates after a server call then trips Lifecycle's main-thread check. Threads other than
     * Room's are answered as the app sees them.
     */
    @Before
    fun screensResumeAsOnTheMainThread() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            private val default = DefaultTaskExecutor()
            override fun executeOnDiskIO(runnable: Runnable) = default.executeOnDiskIO(runnable)
            override fun postToMainThread(runnable: Runnable) = default.postToMainThread(runnable)
            // arch_disk_io is the thread-name prefix of DefaultTaskExecutor's disk threads. Those
            // threads keep their true answer, so Room's own main-thread assertions still hold;
            // every other thread claims to be main.
            override fun isMainThread() = default.isMainThread || !Thread.currentThread().name.startsWith("arch_disk_io")
        })
    }

    @After
    fun loggedOutOnDemo() = runBlocking {
        // A null delegate puts back the default executor, so the override does not outlive this
        // test.
        ArchTaskExecutor.getInstance().setDelegate(null)
        // Stored preferences outlive the activity, so the user is cleared and the last family is
        // reset to the demo family id for whatever runs next.
        vm.userPreferences.clearUser()
        vm.userPreferences.saveLastFamilyId("demo_ming_zhu_family")
    }

    /**
     * Logs in through the view model rather than the UI: it requests a code, reads that code back
     * from the server's record, and optionally sets a password. The !! fails fast if the login
     * produced no user.
     */
    private fun logIn(phone: String, password: String? = null): User {
        runBlocking {
            vm.sendVerificationCode(phone)
            vm.loginWithCode(phone, server.smsCode(phone)!!)
            if (password != null) vm.setPassword(password)
        }
        rule.waitForIdle()
        return vm.currentUser.value!!
    }

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun clickButton(text: String) {
        // Requiring a click action picks the button out from any non-clickable node with the same
        // text, such as a title.
        rule.onNode(hasText(text) and hasClickAction()).performClick()
        rule.waitForIdle()
    }

    /**
     * Polls in real time, because server replies finish on real threads that the Compose clock
     * does not drive. Each round idles Compose, checks the condition and sleeps 50 ms. Past the
     * deadline it fails with the screen texts and the pending toast message.
     */
    private fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out: " + rule.screenTexts() + " msg=" + vm.toastMessage.value }
            Thread.sleep(50)
        }
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of throwing when nothing matches, so this
     * can be polled inside waitUntil.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The i-th text field on screen (login: phone, then code or password; feedback: text, then contact). */
    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]

    private fun webView(): WebView {
        // A depth-first search of the view tree from the window's decor view, returning the first
        // WebView found; the !! fails the test when none is shown.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(rule.activity.window.decorView)!!
    }

    /** Types a phone and the code the stand-in sent, on the login screen. */
    private fun smsLogin(phone: String) {
        // The previous code is remembered so the wait ends only on a newly recorded code, not on
        // one left over from an earlier login with the same phone.
        val earlier = server.smsCode(phone)
        field(0).performTextInput(phone)
        click("发送验证码")
        waitUntil { server.smsCode(phone).let { it != null && it != earlier } }
        // The resend countdown runs out first: its ticks behind a dialog would keep Compose busy.
        rule.mainClock.advanceTimeBy(61_000)
        field(1).performTextInput(server.smsCode(phone)!!)
        click("登录")
    }

    @Test
    fun smsLoginSendsTheCodeCountsDownAndKeepsTheSession() {
        start()
        click("登录")
        field(0).performTextInput("13944440001")
        // With autoAdvance off, the countdown moves only when the test advances the clock.
        rule.mainClock.autoAdvance = false
        click("发送验证码")
        // Frames are stepped one at a time while the send request completes on real threads, until
        // the countdown first shows 60s.
        waitUntil { rule.mainClock.advanceTimeByFrame(); shown("60s") }
        rule.mainClock.advanceTimeBy(30_000)
        // After 30 s the label reads 30s or 31s, depending on where within a second the countdown
        // started.
        assertTrue(shown("30s") || shown("31s"))
        // 61 s in total have passed, so the countdown is over and the send button's text is back.
        rule.mainClock.advanceTimeBy(31_000)
        rule.mainClock.autoAdvance = true
        rule.onNodeWithText("发送验证码").assertExists()
        val code = server.smsCode("13944440001")!!
        // Makes a wrong code by raising the last digit by one modulo 10: "123459" becomes
        // "123450", differing in one place only.
        field(1).performTextInput(code.dropLast(1) + (code.last() - '0' + 1) % 10)
        click("登录")
        waitUntil { shown("验证码错误或已失效") }
        field(1).performTextClearance()
        field(1).performTextInput(code)
        click("登录")
        // SMS login of a new number opens the new-password dialog, which shows the session was
        // created.
        waitUntil { shown("设置新密码") }
        val user = vm.currentUser.value!!
        // A newly registered account is credited 100 diamonds on the server, and the app's balance
        // must catch up to the same value.
        assertEquals(100, server.balance(user.id))
        waitUntil { vm.diamondBalance.value == 100 }
        // What a restart reads back.
        val kept = runBlocking { UserPreferences(rule.activity).userFlow.first() }!!
        assertEquals(user.id to "13944440001", kept.id to kept.phone)
    }

    @Test
    fun smsLoginOfANewUserRegistersWithDiamondsAndAnExistingOneKeepsTheirAccount() {
        start()
        val first = logIn("13944440002")
        assertEquals(100, server.balance(first.id))
        // Changing the balance to 7 tells a kept account apart from a fresh registration, which
        // would show 100 again.
        server.setBalance(first.id, 7)
        vm.logout()
        click("登录")
        smsLogin("13944440002")
        waitUntil { vm.currentUser.value != null }
        val again = vm.currentUser.value!!
        assertEquals(first.id, again.id)
        assertEquals(7, server.balance(again.id))
    }

    @Test
    fun passwordLoginFromAReasonWithTheScreensMessages() {
        start()
        logIn("13944440003", password = "secret1")
        vm.logout()
        rule.waitForIdle()
        click("更多")
        click("个人资料")
        // Opening the profile while logged out shows this prompt; confirming it leads to the login
        // screen, where the test switches to password login.
        rule.onNodeWithText("请先登录后查看个人资料").assertExists()
        click("确定")
        click("密码登录")
        field(0).performTextInput("13944440003")
        field(1).performTextInput("wrong-one")
        click("登录")
        waitUntil { shown("账号或密码错误") }
        field(1).performTextClearance()
        field(1).performTextInput("secret1")
        click("登录")
        // A successful login returns to the page showing "更多功能"; the earlier wrong password must
        // not have blocked it.
        waitUntil { shown("更多功能") }
        assertEquals("13944440003", vm.currentUser.value?.phone)
    }

    @Test
    fun aNewUserSetsAPassword() {
        start()
        click("登录")
        smsLogin("13944440004")
        waitUntil { shown("设置新密码") }
        // Adding hasSetTextAction limits the match to the input carrying that text, not some other
        // node with the same words.
        rule.onNode(hasSetTextAction() and hasText("新密码")).performTextInput("secret42")
        rule.onNode(hasSetTextAction() and hasText("确认密码")).performTextInput("secret42")
        click("确定")
        waitUntil { !shown("设置新密码") && shown("族谱") }
        // Logging in straight through ProxyClient shows the password was stored on the server, not
        // only accepted by the dialog.
        assertTrue(runBlocking { ProxyClient.loginWithPassword("13944440004", "secret42") }.success)
    }

    @Test
    fun passwordRulesAtLeastSixCharactersAndBothEntriesEqual() {
        start()
        click("登录")
        smsLogin("13944440005")
        waitUntil { shown("设置新密码") }
        val password = rule.onNode(hasSetTextAction() and hasText("新密码"))
        val confirm = rule.onNode(hasSetTextAction() and hasText("确认密码"))
        password.performTextInput("abc123")
        confirm.performTextInput("abc12")
        click("确定")
        rule.onNodeWithText("两次输入的密码不一致").assertExists()
        // The mismatch was caught before any request, so the server still refuses "abc123".
        assertFalse(runBlocking { ProxyClient.loginWithPassword("13944440005", "abc123") }.success)
        password.performTextClearance()
        password.performTextInput("abc12")
        // Both entries are now "abc12", so they match and only the six-character minimum can fail.
        click("确定")
        waitUntil { shown("密码至少 6 位") }
        rule.onNodeWithText("设置新密码").assertExists()
        rule.onNodeWithText("两次输入的密码不一致").assertDoesNotExist()
        // The length message must be shown inside the dialog, which stays open, and the earlier
        // mismatch message must be gone.
        rule.onNode(hasText("密码至少 6 位") and hasAnyAncestor(isDialog())).assertExists()
        clickButton("取消")
        // Cancelling closes the dialog without sending the user back to the login screen.
        waitUntil { !shown("设置新密码") && !shown("登录注册") }
    }

    @Test
    fun agreementsOpenInTheInAppWebView() {
        start()
        click("登录")
        click("《用户协议》")
        // The login title disappearing marks the web page replacing the login screen.
        waitUntil { shown("登录注册").not() }
        assertEquals(base + "user-agreement.html", shadowOf(webView()).lastLoadedUrl)
        // Fetches the page from the test server over HTTP to confirm it is actually served with
        // the agreement text.
        assertTrue(URI(base + "user-agreement.html").toURL().readText().contains("用户协议"))
        // Going back returns to the login screen so the second link can be tapped.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        click("《隐私政策》")
        waitUntil { shown("登录注册").not() }
        assertEquals(base + "privacy-policy.html", shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun profileShowsTheAccountEditsTheNameCopiesTheIdAndLogsOut() {
        start()
        val user = logIn("13944440006")
        click("我的")
        // Profile details load asynchronously; the test waits for the membership status, the shop
        // links and the 100-diamond balance together.
        waitUntil { shown("普通用户") && shown("成为VIP") && shown("充值中心") && shown("100") }
        rule.onNodeWithText(user.name).assertExists()
        // The screen shows only the first 8 characters of the id, while the copy button must place
        // the full id on the clipboard.
        rule.onNodeWithText("账号 ID: ${user.id.take(8)}").assertExists()
        rule.onNodeWithContentDescription("复制").performClick()
        rule.waitForIdle()
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(user.id, clipboard.primaryClip!!.getItemAt(0).text)

        // The name row is the first clickable node beside the name text; clicking it opens the
        // rename dialog.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(user.name))).onFirst().performClick()
        rule.onNodeWithText("修改昵称").assertExists()
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("族长")
        click("保存")
        waitUntil { shown("族长") && vm.currentUser.value?.name == "族长" }
        // Confirms the new name reached the server, not only the local state.
        assertEquals("族长", runBlocking { ProxyClient.getUserInfo(user.id) }.data!!.name)

        click("退出登录")
        click("退出")
        // The stored session is cleared in the background; the user stays gone once it is.
        waitUntil { shown("登录") && vm.currentUser.value == null && runBlocking { UserPreferences(rule.activity).userFlow.first() } == null }
        assertNull(vm.currentUser.value)
    }

    @Test
    fun aLoggedOutUserGetsNoProfile() {
        start()
        // A logged-out user has no "我的" tab, and settings hides both account buttons, as
        // SettingsScreen does when currentUser is null.
        rule.onNodeWithText("我的").assertDoesNotExist()
        click("设置")
        rule.onNodeWithText("编辑资料").assertDoesNotExist()
        rule.onNodeWithText("退出登录").assertDoesNotExist()
        click("返回")
        click("更多")
        click("个人资料")
        rule.onNodeWithText("请先登录后查看个人资料").assertExists()
        assertTrue(shown("登录注册"))
    }

    @Test
    fun settingsMoreFunctionsAndMembershipDoWhatTheirRoutesPass() {
        start()
        logIn("13944440007")
        click("设置")
        click("编辑资料")
        rule.onNodeWithText("个人中心").assertExists()
        waitUntil { shown("成为VIP") }
        click("成为VIP")
        rule.onNodeWithText("尚未开通会员").assertExists()
        click("前往钻石商城")
        rule.onNodeWithText("钻石充值").assertExists()
        // Four back presses unwind shop, membership, profile and settings, in that order, to the
        // main screen.
        repeat(4) { rule.activity.onBackPressedDispatcher.onBackPressed(); rule.waitForIdle() }
        click("更多")
        click("个人资料")
        rule.onNodeWithText("个人中心").assertExists()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        click("设置")
        // Logging out from settings lands on the login screen with no current user.
        click("退出登录")
        assertTrue(shown("登录注册"))
        assertNull(vm.currentUser.value)
    }

    @Test
    fun diamondShopLoadsThePayPageWithTheBridgeAndTheBalanceStays() {
        start()
        val user = logIn("13944440008")
        waitUntil { shown("钻石 100") }
        click("钻石 100")
        rule.onNodeWithText("钻石充值").assertExists()
        val web = shadowOf(webView())
        // The pay page receives the user's id as a query parameter.
        assertEquals(base + "pay/diamondpay.html?userId=${user.id}", web.lastLoadedUrl)
        // The page must have the app's bridge registered under the name AndroidApp.
        assertTrue(web.getJavascriptInterface("AndroidApp") is WebAppInterface)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        // After leaving without paying, a refreshed balance stays 100 on screen and on the server.
        vm.refreshDiamondBalance()
        waitUntil { shown("钻石 100") }
        assertEquals(100, server.balance(user.id))
    }

    @Test
    fun feedbackIsSentAndTheAboutDialogOpens() {
        start()
        val user = logIn("13944440009")
        click("更多")
        click("意见反馈")
        field(0).performTextInput("希望能打印整本族谱")
        field(1).performTextInput("wx_zhang")
        clickButton("提交反馈")
        waitUntil { shown("感谢您的反馈！您的意见对我们非常重要 🙏") }
        // A successful submit closes the feedback form, so its button is gone.
        rule.onNodeWithText("提交反馈").assertDoesNotExist()
        // The server received exactly one feedback entry, carrying the content, the contact and
        // the logged-in user's id.
        assertEquals(mapOf("content" to "希望能打印整本族谱", "contact" to "wx_zhang", "userId" to user.id), server.feedback.single())
        click("关于")
        rule.onNodeWithText("关于星忆族谱").assertExists()
        rule.onNodeWithText("备案号：陕ICP备17018967号-2A").assertExists()
        click("确定")
        rule.onNodeWithText("关于星忆族谱").assertDoesNotExist()
    }

    @Test
    fun feedbackLengthRules() {
        start()
        click("更多")
        click("意见反馈")
        val text = field(0)
        // Only four characters remain after the surrounding spaces are trimmed, which is below the
        // five-character minimum.
        text.performTextInput("  四个字啊  ")
        clickButton("提交反馈")
        waitUntil { shown("请输入至少5字的反馈内容") }
        text.performTextClearance()
        text.performTextInput("字".repeat(500))
        rule.onNodeWithText("500/500").assertExists()
        // Input stops at 500 characters: the counter reads 500/500, and one more character leaves
        // it unchanged.
        text.performTextInput("多")
        rule.onNodeWithText("500/500").assertExists()
        val contact = field(1)
        contact.performTextInput("1".repeat(101))
        // The contact field is capped below 101 characters, so the full string never appears.
        rule.onNodeWithText("1".repeat(101)).assertDoesNotExist()
        // The rejected four-character text must never have reached the server.
        assertTrue(server.feedback.none { it["content"] == "四个字啊" })
    }
}
