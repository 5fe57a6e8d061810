/*
 * Shows a diamond top-up page in an embedded web view, pointed at a payment URL that carries the
 * current user's id. The user comes from the view model as Compose state, so a change of user
 * rebuilds the URL and reloads the view. An effect sends the user back when the screen was opened
 * with a reason but nobody is logged in.
 */
package com.mivator.familytree.ui.screens

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.ui.components.InternalWebView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiamondShopScreen(vm: MainViewModel, onBack: () -> Unit, onNavigateToMembership: () -> Unit = {}, reason: String? = null) {
    val user by vm.currentUser.collectAsState()
    val userID = user?.id ?: ""
    // The base must end with a slash, since the path is appended directly; the id is inserted
    // without URL encoding.
    val targetUrl = "${System.getProperty("familytree.payUrl") ?: "https://pay-service.example/"}pay/diamondpay.html?userId=$userID"

    // Keyed on the URL, so this logs again whenever the user changes.
    LaunchedEffect(targetUrl) {
        Log.d("DiamondShopScreen", "Loading URL: $targetUrl, UserID: $userID")
    }

    // 带有进入原因但没有登录用户时直接返回
    LaunchedEffect(reason) {
        // Keyed only on reason, so this runs once on entry; a later logout won't trigger it.
        if (reason != null && user == null) {
            onBack()
        }
    }

    Scaffold(
        topBar = { 
            TopAppBar(
                title = { Text("钻石充值") },
                navigationIcon = { 
                    IconButton(
                        onClick = onBack
                    ) {
                        Icon(Icons.Default.ArrowBack, null)
                    }
                }
            ) 
        }
    ) { p -> 
        Box(modifier = Modifier.fillMaxSize().padding(p)) {
            InternalWebView(targetUrl)
        }
    }
}
