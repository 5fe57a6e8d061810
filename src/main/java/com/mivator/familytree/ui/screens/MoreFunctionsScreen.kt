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

/** 更多功能：个人资料与设置；未登录时先去登录。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreFunctionsScreen(
    viewModel: MainViewModel,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    onProfile: () -> Unit,
    onLogin: (String?) -> Unit
) {
    val currentUser by viewModel.currentUser.collectAsState()
    Column {
        TopAppBar(title = { Text("更多功能") }, navigationIcon = { TextButton(onClick = onBack) { Text("返回") } })
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            TextButton(onClick = { if (currentUser != null) onProfile() else onLogin("请先登录后查看个人资料") }) { Text("个人资料") }
            TextButton(onClick = onSettings) { Text("设置") }
        }
    }
}
