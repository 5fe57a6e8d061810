/*
 * Shows the signed-in user's membership status and its end date, with a button to the diamond
 * shop. The current user is collected as state, so the text follows any change of that user.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 会员：当前会员状态与到期日，去钻石商城开通。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipScreen(viewModel: MainViewModel, onBack: () -> Unit, onDiamondShop: () -> Unit) {
    val currentUser by viewModel.currentUser.collectAsState()
    Column {
        TopAppBar(title = { Text("会员") }, navigationIcon = { TextButton(onClick = onBack) { Text("返回") } })
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            val user = currentUser
            // vipExpiry is treated as epoch milliseconds and formatted as year-month-day in the
            // China locale.
            val expiry = user?.vipExpiry?.let { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(it)) }
            // A user with no expiry who is still a member shows as "长期". No user, or an isVip that
            // is false or null, shows "尚未开通会员".
            Text(if (user?.isVip == true) "会员有效期至 ${expiry ?: "长期"}" else "尚未开通会员")
            Button(onClick = onDiamondShop, modifier = Modifier.padding(top = 16.dp)) { Text("前往钻石商城") }
        }
    }
}
