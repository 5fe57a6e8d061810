/*
 * Shows the settings page: a top bar whose back button calls onBack, and the edit-profile and
 * logout buttons, which appear only while a user is logged in. Navigation is left entirely to the
 * caller's callbacks, and the login state comes from the view model's currentUser flow.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivator.familytree.MainViewModel

/** 设置：编辑资料、退出登录。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(viewModel: MainViewModel, onBack: () -> Unit, onEditProfile: () -> Unit, onLogout: () -> Unit) {
    // collectAsState re-reads the flow on every change, so the buttons appear or vanish as soon as
    // the login state changes.
    val currentUser by viewModel.currentUser.collectAsState()
    Column {
        TopAppBar(title = { Text("设置") }, navigationIcon = { TextButton(onClick = onBack) { Text("返回") } })
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            if (currentUser != null) {
                TextButton(onClick = onEditProfile) { Text("编辑资料") }
                // The logout is requested on the view model before the caller's onLogout callback
                // runs.
                TextButton(onClick = { viewModel.logout(); onLogout() }) { Text("退出登录") }
            }
        }
    }
}
