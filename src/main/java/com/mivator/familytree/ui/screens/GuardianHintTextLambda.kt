/*
 * Placeholder hint 问问守护者... (ask the guardian...) shown in the ambient text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val GuardianHintTextLambda: @Composable () -> Unit = { Text("问问守护者...") }
