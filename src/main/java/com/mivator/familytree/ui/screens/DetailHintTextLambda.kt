/*
 * Placeholder text 详细描述这件大事的经过... that prompts for a detailed account of an event.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val DetailHintTextLambda: @Composable () -> Unit = { Text("详细描述这件大事的经过...") }
