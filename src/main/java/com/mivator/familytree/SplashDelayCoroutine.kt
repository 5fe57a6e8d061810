package com.mivator.familytree

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.delay

class SplashDelayCoroutine(
    private val navController: NavHostController,
    private val isVisible: MutableState<Boolean>
) {
    // Shows the slogan, then replaces the splash screen with the main tree after five seconds.
    suspend fun run() {
        // Set before the delay, so the slogan fades in during the five-second wait.
        isVisible.value = true
        delay(5000)
        navController.navigate("main_tree", SplashPopUpConfig)
    }
}
