/*
 * Draws the privacy dialog's card: a full-width rounded surface with 8 dp side padding. Its
 * content comes from PrivacyDialogBody, which passes the preferences, the activity and the
 * dialog's visibility state to the PrivacyDialogContent function that takes prefs first. That call
 * does not reach this class, whose constructor takes the activity first.
 */
package com.mivator.familytree

import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class PrivacyDialogContent(
    private val activity: MainActivity,
    private val prefs: SharedPreferences,
    private val showPrivacyDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // RoundedCornerShape(24) is a percentage of the shorter side, so a 300 by 200 dp card gets
        // 48 dp corner radii.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            shape = RoundedCornerShape(24),
            color = Color(0xFFFBF8F2),
            content = PrivacyDialogBody(activity, prefs, showPrivacyDialog)
        )
    }
}

/** The dialog's body: the privacy text with its agree and decline buttons (PrivacyDialogContent.2.kt). */
private fun PrivacyDialogBody(
    activity: MainActivity,
    prefs: SharedPreferences,
    showPrivacyDialog: MutableState<Boolean>
): @Composable () -> Unit = { PrivacyDialogContent(prefs, activity, showPrivacyDialog) }
