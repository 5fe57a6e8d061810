/*
 * Builds the root screen, which has a privacy dialog gated on the stored agreement flag and a box
 * layering a toast banner, an insufficient-diamonds dialog, the scaffolded navigation content and
 * a floating audio bar. The toast message and family list come from the activity's view model as
 * collected state. The navigation controller created here is shared by the scaffold content and
 * the diamonds card, and its current route drives the top bar and the audio bar. Each dialog's
 * visibility lives in remembered state that is handed to its content.
 */
package com.mivator.familytree

import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

/**
 * hasAgreedPrivacy only seeds the dialog state on first composition; remember ignores later
 * changes to the argument.
 */
@Composable
fun PrivacyGateContent(activity: MainActivity, hasAgreedPrivacy: Boolean, prefs: SharedPreferences) {
    Surface(modifier = Modifier.fillMaxSize()) {
        val context = LocalContext.current
        // The State object itself is kept so toastEffect can receive it, while toastMessage below
        // reads its value.
        val toastState = activity.viewModel.toastMessage.collectAsState()
        val toastMessage by toastState
        val allFamilies by activity.viewModel.allFamilies.collectAsState()
        val showPrivacy = remember { mutableStateOf(!hasAgreedPrivacy) }
        if (showPrivacy.value) {
            // The empty dismiss lambda means an outside tap or back press leaves the privacy
            // dialog open; only clearing showPrivacy hides it.
            Dialog(onDismissRequest = {}) {
                // The trailing () invokes the composable that the factory call returns, with
                // showPrivacy passed in so that content can change it.
                PrivacyDialogContent(activity, prefs, showPrivacy)()
            }
        }
        val coroutineScope = rememberCoroutineScope()
        Box(modifier = Modifier.fillMaxSize()) {
            // The banner below shows only messages longer than 8 characters: a 9-character message
            // appears there, while an 8-character one or null does not.
            toastEffect(context, toastState, activity)
            // Longer messages are shown as a banner at the top instead of a system toast
            AnimatedVisibility(
                visible = toastMessage != null && toastMessage!!.length > 8,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .zIndex(100f)
                    .padding(start = 20.dp, top = 48.dp, end = 20.dp),
                enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
            ) {
                // orEmpty keeps the text non-null during the exit animation, when the message may
                // already be null.
                Text(text = toastMessage.orEmpty())
            }
            val navController = rememberNavController()
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            // This is null while the back stack has no entry; the top bar then gets null and the
            // audio bar falls back to "splash".
            val currentRoute = navBackStackEntry?.destination?.route
            // Non-null means the diamonds dialog is shown; the same holder goes to the collector
            // and the card so both can update it.
            val insufficientState = remember { mutableStateOf<InsufficientDiamondsInfo?>(null) }
            var insufficientInfo by insufficientState
            LaunchedEffect(allFamilies) {
            }
            // With key Unit the effect starts once and runs until this composable leaves;
            // collector objects built on later recompositions are ignored.
            LaunchedEffect(Unit, InsufficientDiamondsCollector(activity, insufficientState))
            if (insufficientInfo != null) {
                // The local copy gives the dialog a fixed non-null value for this composition.
                val info = insufficientInfo!!
                // Clearing the state on dismiss removes the dialog on the next recomposition.
                Dialog(onDismissRequest = { insufficientInfo = null }) {
                    InsufficientDiamondsCard(info, insufficientState, navController)()
                }
            }
            Scaffold(topBar = { FamilyTreeTopBar(currentRoute = currentRoute) }) { padding ->
                ScaffoldContent(padding, navController, currentRoute, activity)
            }
            // The floating audio bar stays over every screen but the splash, above the tab bar.
            Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 88.dp)) {
                FloatingAudioBarContent(currentRoute ?: "splash")()
            }
        }
    }
}
