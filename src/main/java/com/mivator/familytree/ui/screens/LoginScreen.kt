/*
 * Builds a phone-number sign-in screen in Compose with two modes, SMS code and password, whose
 * state lives in remembered variables inside LoginScreen. Each button click launches a coroutine
 * on the screen's scope that calls a MainViewModel method and turns a thrown exception's message
 * into errorMessage. A successful code login opens SetPasswordDialog, whose confirmed password
 * goes to vm.setPassword before onBack runs. A successful password login calls onBack directly. A
 * LaunchedEffect keyed on countdown drives the resend timer, and an optional reason dialog sits
 * above the screen until dismissed.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.mivator.familytree.MainViewModel

/**
 * Entry composable for sign-in. reason, when non-null, is shown once in a dialog on first
 * composition. onBack is called after a password login succeeds, after a new password is saved,
 * and when the set-password dialog is cancelled. onNavigateToWebUrl receives the agreement or
 * privacy address when the user taps the links at the bottom.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    vm: MainViewModel,
    onBack: () -> Unit,
    reason: String? = null,
    onNavigateToWebUrl: (String) -> Unit = {}
) {
    // The phone field is drawn outside the mode branch, so the number survives switching between
    // the two tabs.
    var phoneNumber by remember { mutableStateOf("") }
    // Code and password are remembered at this level rather than inside the branch, so switching
    // tabs hides a field without clearing what was typed.
    var verificationCode by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // True only while a send request is running; it keeps the send button disabled so one tap
    // cannot start a second request.
    var isSendingCode by remember { mutableStateOf(false) }
    // Decides both which input is shown and which view-model call the login button makes.
    var loginMode by remember { mutableStateOf(LoginMode.SMS_CODE) }
    var passwordVisible by remember { mutableStateOf(false) }
    // Seconds left before another code may be sent. Zero means sending is allowed; any positive
    // value keeps the effect at the bottom ticking.
    var countdown by remember { mutableIntStateOf(0) }
    // Disables the login button and swaps its label for a spinner while a login call is running.
    var isLoading by remember { mutableStateOf(false) }
    // Set to true only after a code login succeeds. It opens SetPasswordDialog at the end of this
    // function.
    var showSetPassword by remember { mutableStateOf(false) }
    // Cleared at the start of every send or login attempt. It is also passed to SetPasswordDialog
    // as its message, so a failed setPassword shows up inside the dialog.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // remember has no key, so the initial value is computed once. If reason later changes from
    // null to text, the dialog will not reopen.
    var showReasonDialog by remember { mutableStateOf(reason != null) }  // 默认显示 reason 对话框
    // Coroutines launched here belong to this composition and are cancelled when LoginScreen
    // leaves it.
    val scope = rememberCoroutineScope()

    val PrimaryBlue = Color(0xFF1976D2)
    val TextGray = Color(0xFF9E9E9E)
    val BgGray = Color(0xFFF5F5F5)
    val ErrorRed = Color(0xFFE53935)

    // ShowReason dialog first
    if (showReasonDialog && reason != null) {
        // Dialog draws in its own window, so it sits above the Scaffold even though it is emitted
        // first. Both an outside tap or back press and the button below close it.
        Dialog(
            onDismissRequest = { showReasonDialog = false }
        ) {
            Surface(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                shape = RoundedCornerShape(24.dp),
                color = Color(0xFFFBF8F2)
            ) {
                Column(modifier = androidx.compose.ui.Modifier.padding(24.dp)) {
                    Text(reason)
                    TextButton(onClick = { showReasonDialog = false }) {
                        Text("确定")
                    }
                }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("登录注册") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        },
        containerColor = Color(0xFFF7F3ED)
    ) { padding ->
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo
            Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
            // The content lambda is empty, so only the bordered circle is drawn where a logo would
            // go.
            Surface(
                modifier = androidx.compose.ui.Modifier.size(140.dp),
                shape = CircleShape,
                color = Color.Transparent,
                border = BorderStroke(2.dp, Color(0xFFEAE3D6))
            ) {}
            Spacer(modifier = androidx.compose.ui.Modifier.height(24.dp))
            Text(
                text = "登录注册",
                fontSize = 28.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                color = Color(0xFF4A3F35)
            )
            Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
            Text(
                text = "给子孙留下一片星空",
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic,
                color = Color(0xFFAAA59D)
            )
            Spacer(modifier = androidx.compose.ui.Modifier.height(40.dp))

            // Tab 切换：验证码登录 / 密码登录
            Row(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFEAE3D6))
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Recomputed on every recomposition, so the tab highlight always follows
                // loginMode. Tapping a tab only changes the mode and does not touch errorMessage.
                val smsSelected = loginMode == LoginMode.SMS_CODE
                Box(
                    modifier = androidx.compose.ui.Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (smsSelected) Color(0xFFFFFCF6) else Color.Transparent)
                        .clickable { loginMode = LoginMode.SMS_CODE },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "验证码登录",
                        color = if (smsSelected) Color(0xFF4A3F35) else Color(0xFFAAA59D),
                        fontWeight = FontWeight.Bold
                    )
                }
                val passwordSelected = loginMode == LoginMode.PASSWORD
                Box(
                    modifier = androidx.compose.ui.Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (passwordSelected) Color(0xFFFFFCF6) else Color.Transparent)
                        .clickable { loginMode = LoginMode.PASSWORD },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "密码登录",
                        color = if (passwordSelected) Color(0xFF4A3F35) else Color(0xFFAAA59D),
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = androidx.compose.ui.Modifier.height(24.dp))

            // Built once per recomposition and shared by the phone, code and password fields so
            // they all look the same.
            val fieldColors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color(0xFF4A3F35),
                unfocusedTextColor = Color(0xFF4A3F35),
                focusedContainerColor = Color(0xFFFFFCF6),
                unfocusedContainerColor = Color(0xFFFFFCF6),
                cursorColor = Color(0xFFB89C7D),
                focusedBorderColor = Color(0xFFEAE3D6),
                unfocusedBorderColor = Color(0xFFEAE3D6)
            )

            // The phone text is not checked here. Any non-blank text enables sending, and the raw
            // string is passed to the view model.
            OutlinedTextField(
                value = phoneNumber,
                onValueChange = { phoneNumber = it },
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                placeholder = { Text("请输入手机号") },
                leadingIcon = { Icon(Icons.Default.Phone, null) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = fieldColors
            )

            Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))

            // Only one of the code row or the password field exists at a time. The login button
            // reads loginMode again when clicked, so the field that is showing always matches the
            // call that is made.
            if (loginMode == LoginMode.SMS_CODE) {
                // 验证码模式：验证码输入 + 发送按钮
                Row(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth().height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedTextField(
                        value = verificationCode,
                        onValueChange = { verificationCode = it },
                        modifier = androidx.compose.ui.Modifier.weight(1f).fillMaxHeight(),
                        placeholder = { Text("验证码") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = fieldColors
                    )

                    Spacer(modifier = androidx.compose.ui.Modifier.width(12.dp))

                    // The button is enabled only when the phone is non-blank, no send is running
                    // and countdown is 0. Clicking clears the old error and calls
                    // vm.sendVerificationCode.
                    Button(
                        onClick = {
                            scope.launch {
                                isSendingCode = true
                                errorMessage = null
                                try {
                                    vm.sendVerificationCode(phoneNumber)
                                    // Set only when the send returns without throwing. A failed
                                    // send leaves countdown at 0, so the user can retry at once.
                                    // Setting 60 changes the LaunchedEffect key and starts the
                                    // ticking.
                                    countdown = 60
                                } catch (e: Exception) {
                                    errorMessage = e.message
                                } finally {
                                    // Runs on success and failure alike, so the button never stays
                                    // disabled because of a thrown error.
                                    isSendingCode = false
                                }
                            }
                        },
                        modifier = androidx.compose.ui.Modifier.fillMaxHeight().width(120.dp),
                        enabled = phoneNumber.isNotBlank() && !isSendingCode && countdown == 0,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFEAE3D6),
                            disabledContainerColor = Color(0xFFEAE3D6).copy(alpha = 0.5f)
                        )
                    ) {
                        // While counting, the label shows the remaining seconds, for example
                        // "42s"; at 0 it goes back to the send text.
                        Text(if (countdown > 0) "${countdown}s" else "发送验证码")
                    }
                }
            } else {
                // 密码模式
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    placeholder = { Text("请输入密码") },
                    trailingIcon = {
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            // One flag drives both the icon and the visualTransformation below.
                            // The crossed-out eye shows while the text is visible.
                            Icon(if (passwordVisible) Icons.Default.VisibilityOff else Icons.Default.Visibility, null)
                        }
                    },
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = fieldColors
                )
            }

            Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))

            // 错误提示
            if (errorMessage != null) {
                // The null check just above happens in the same composition, so the non-null
                // assertion reads the value that was tested.
                Text(
                    text = errorMessage!!,
                    color = Color(0xFFE53935),
                    fontSize = 12.sp,
                    modifier = androidx.compose.ui.Modifier.padding(bottom = 8.dp)
                )
            }

            Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))

            // 登录按钮
            Button(
                onClick = {
                    scope.launch {
                        // Clear the error before setting the loading flag so a stale message
                        // disappears while the spinner shows.
                        errorMessage = null
                        isLoading = true
                        try {
                            // The branch is chosen from the mode at click time, not at the time
                            // the button was drawn.
                            if (loginMode == LoginMode.SMS_CODE) {
                                vm.loginWithCode(phoneNumber, verificationCode)
                                // A code login does not leave the screen. It opens the
                                // set-password dialog instead, and navigation happens from there.
                                showSetPassword = true
                            } else {
                                vm.loginWithPassword(phoneNumber, password)
                                // Reached only if loginWithPassword returns without throwing. Any
                                // exception skips onBack and goes to the catch.
                                onBack()
                            }
                        } catch (e: Exception) {
                            // If the exception has no message, errorMessage stays null and no
                            // error text appears. The user then sees only the button becoming
                            // enabled again.
                            errorMessage = e.message
                        } finally {
                            // Runs on every path, including after onBack, so the button is never
                            // left disabled.
                            isLoading = false
                        }
                    }
                },
                enabled = !isLoading,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A3F35)),
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = androidx.compose.ui.Modifier.size(24.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("登录")
                }
            }

            // Takes all the leftover height in the column, which pushes the agreement row to the
            // bottom of the screen.
            Spacer(modifier = androidx.compose.ui.Modifier.weight(1f))

            // 协议链接
            val uriHandler = LocalUriHandler.current
            Row(
                modifier = androidx.compose.ui.Modifier.padding(bottom = 32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("登录即代表同意 ", color = Color(0xFFAAA59D), fontSize = 12.sp)
                Text(
                    text = "《用户协议》",
                    color = Color(0xFFB89C7D),
                    fontSize = 12.sp,
                    modifier = androidx.compose.ui.Modifier.clickable {
                        // The system property is read on each tap. If it is not set, the literal
                        // fallback address is passed instead.
                        onNavigateToWebUrl(System.getProperty("familytree.agreementUrl") ?: "https://app.example/agreement")
                    }
                )
                Text(" 和 ", color = Color(0xFFAAA59D), fontSize = 12.sp)
                Text(
                    text = "《隐私政策》",
                    color = Color(0xFFB89C7D),
                    fontSize = 12.sp,
                    modifier = androidx.compose.ui.Modifier.clickable {
                        // Same pattern as the agreement link, using its own property name and
                        // fallback.
                        onNavigateToWebUrl(System.getProperty("familytree.privacyUrl") ?: "https://app.example/privacy")
                    }
                )
            }
        }
    }

    // 设置密码弹窗
    if (showSetPassword) {
        // The dialog is emitted after the Scaffold and stays open until one of its callbacks sets
        // showSetPassword to false. Its message is the screen-level errorMessage.
        SetPasswordDialog(
            message = errorMessage,
            onDismiss = {
                showSetPassword = false
                onBack()
            },
            onConfirm = { newPassword ->
                scope.launch {
                    try {
                        // If this throws, the dialog stays open. The message is written to the
                        // login screen's error text, which the dialog shows under its fields.
                        vm.setPassword(newPassword)
                        // The dialog closes and the screen is left only after setPassword returns
                        // normally.
                        showSetPassword = false
                        onBack()
                    } catch (e: Exception) {
                        // This catch does not clear showSetPassword, so the dialog stays up with
                        // the new message.
                        errorMessage = e.message
                    }
                }
            }
        )
    }

    // 倒计时
    LaunchedEffect(countdown) {
        // The effect restarts whenever countdown changes. At 0 it does nothing, which ends the
        // chain.
        if (countdown > 0) {
            // If countdown changes during this wait, or the screen leaves composition, the delay
            // is cancelled and the decrement is skipped.
            delay(1000)
            // Each decrement changes the key and relaunches the effect. Starting from 60, it
            // reaches 0 after about 60 one-second steps, and then the send button is enabled
            // again.
            countdown--
        }
    }
}

/**
 * Modal dialog that collects a new password twice. It calls onConfirm with the text only when both
 * entries are equal, and it never closes itself: hiding it is up to the caller through the state
 * that emits it. message is an outside error shown only while there is no local mismatch error.
 */
@Composable
private fun SetPasswordDialog(
    message: String?,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // These values are remembered inside the dialog, so they start empty each time the dialog
    // enters composition again.
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    var confirmPassword by remember { mutableStateOf("") }
    // Holds only the mismatch error set by the confirm button. It is cleared when a matching pair
    // is submitted.
    var error by remember { mutableStateOf<String?>(null) }

    val WarmBrown = Color(0xFF4A3F35)
    val AccentBrown = Color(0xFFB89C7D)
    val BgCream = Color(0xFFF7F3ED)
    val FieldBg = Color(0xFFFFFCF6)
    val BorderColor = Color(0xFFEAE3D6)
    val MutedText = Color(0xFFAAA59D)
    val ErrorRed = Color(0xFFE53935)
    // Unlike the login fields, the focused border and label use the accent colour, so the active
    // field stands out.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = WarmBrown,
        unfocusedTextColor = WarmBrown,
        focusedContainerColor = FieldBg,
        unfocusedContainerColor = FieldBg,
        cursorColor = AccentBrown,
        focusedBorderColor = AccentBrown,
        unfocusedBorderColor = BorderColor,
        focusedLabelColor = AccentBrown,
        unfocusedLabelColor = MutedText
    )

    // 弹窗不响应外部点击或返回键关闭
    Dialog(onDismissRequest = {}) {
        Card(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = BgCream)
        ) {
            Column(modifier = androidx.compose.ui.Modifier.padding(20.dp)) {
                Text("设置新密码", color = WarmBrown, fontWeight = FontWeight.Bold)
                Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))

                // Computed once per recomposition and used only by the first field. The second
                // field has no toggle of its own.
                val eyeIcon = if (passwordVisible) Icons.Default.VisibilityOff else Icons.Default.Visibility
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = { Text("新密码") },
                    singleLine = true,
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            Icon(eyeIcon, null)
                        }
                    },
                    colors = fieldColors
                )

                // The confirm field reads the same passwordVisible flag, so one tap on the eye
                // reveals or hides both fields.
                OutlinedTextField(
                    value = confirmPassword,
                    onValueChange = { confirmPassword = it },
                    label = { Text("确认密码") },
                    singleLine = true,
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    colors = fieldColors
                )

                // A local mismatch error takes precedence. The outside message shows only when
                // error is null, for example after a matching pair was sent and setPassword
                // failed.
                if (error != null) {
                    Text(error!!, color = ErrorRed)
                } else if (message != null) {
                    Text(message, color = ErrorRed)
                }

                Row {
                    // In LoginScreen this hides the dialog and calls onBack, leaving the screen
                    // after the code login without a password being set.
                    TextButton(onClick = onDismiss) { Text("取消") }
                    Button(
                        onClick = {
                            if (password != confirmPassword) {
                                error = "两次输入的密码不一致"
                            } else {
                                error = null
                                // The dialog stays visible after this call until the caller hides
                                // it, so it remains open while the caller's save is still running.
                                onConfirm(password)
                            }
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = AccentBrown)
                    ) { Text("确定") }
                }
            }
        }
    }
}
