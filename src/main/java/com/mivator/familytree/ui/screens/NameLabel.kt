/*
 * Renders "姓名 *" (name) in the default style; the asterisk is part of the literal text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun NameLabel() {
    Text("姓名 *")
}
