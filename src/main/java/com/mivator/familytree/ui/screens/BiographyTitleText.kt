/*
 * A text slot that shows the biography title 传记 with default text styling.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val BiographyTitleText: (@Composable () -> Unit) = {
    Text("传记")
}
