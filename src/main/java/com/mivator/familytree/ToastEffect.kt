package com.mivator.familytree

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// Short messages use a system toast; longer ones stay on the in-app banner for a while before being cleared.
@Composable
internal fun toastEffect(context: Context, toastMessage: State<String?>, activity: MainActivity) {
    // The effect is keyed on the message, so a different message restarts the wait. A null message
    // does nothing.
    LaunchedEffect(toastMessage.value) {
        toastMessage.value?.let { msg ->
            if (msg.length <= 8) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); delay(2000) }
            else delay(5000)
            activity.viewModel.clearToast()
        }
    }
}
