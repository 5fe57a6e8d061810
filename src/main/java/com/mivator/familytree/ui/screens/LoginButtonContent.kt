/*
 * Chooses what the login button row shows, based on the shared loading flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.LoginButtonContent(isLoading: androidx.compose.runtime.MutableState<Boolean>) {
    // While a login request runs, the label is replaced by a 24dp white spinner; LoginButtonClick
    // sets the flag and LoginRequestTask clears it.
    if (readIsLoading(isLoading)) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White
        )
    } else {
        // Idle state: the combined login / register label.
        Text(
            text = "登录 / 注册",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
