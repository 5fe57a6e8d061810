/*
 * Shows the splash screen: a full-screen cropped image, a slogan that fades in near the bottom and
 * a small fixed caption below it. A LaunchedEffect runs SplashDelayCoroutine, which sets the
 * shared isVisible state to start the fade. Five seconds later it navigates to the main tree and
 * removes the splash from the back stack.
 */
package com.mivator.familytree

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class WelcomeScreen(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Starts false so AnimatedVisibility first composes hidden and plays the enter fade when
        // the coroutine flips it. Starting true would show the slogan with no fade.
        val isVisible = remember { mutableStateOf(false) }

        // Keyed on Unit, so it runs once while this screen stays composed. It is cancelled,
        // skipping the navigation, if the screen leaves composition before the five seconds pass.
        LaunchedEffect(Unit) {
            SplashDelayCoroutine(navController, isVisible).run()
        }

        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.welcomepic),
                contentDescription = "Welcome",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The 3500 ms fade ends 1.5 s before the 5000 ms delay runs out, so the slogan stays
            // fully shown briefly before navigation.
            AnimatedVisibility(
                visible = isVisible.value,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 64.dp),
                enter = fadeIn(animationSpec = tween(3500)),
                content = { AnimatedTextContent("给子孙留下一片星空")(this) }
            )
            Text(
                "备案号：陕ICP备17018967号-2A",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 20.dp),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 11.sp
            )
        }
    }
}
