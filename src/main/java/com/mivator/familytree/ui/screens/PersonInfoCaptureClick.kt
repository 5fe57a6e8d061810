/*
 * Click handler for person-info capture that requires a logged-in user. Without one it goes to
 * login with a message; otherwise it selects person-info mode.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.User
import com.mivator.familytree.data.model.CaptureMode

internal class PersonInfoCaptureClick(
    private val onNavigateToLogin: (String) -> Unit,
    private val isLoggedIn: State<User?>,
    private val showCaptureSourceDialog: MutableState<CaptureMode?>,
) : () -> Unit {
    override fun invoke() {
        // isLoggedIn is read on each click, so a login completed after construction is seen.
        if (isLoggedIn.value == null) {
            onNavigateToLogin("请先登录后再使用采集功能")
        } else {
            showCaptureSourceDialog.value = CaptureMode.PERSON_INFO
        }
    }
}
