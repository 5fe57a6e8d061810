/*
 * Returns a composable showing the default-styled text "母亲" (mother).
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun MotherLabel(): @Composable (() -> Unit)? = { Text("母亲") }
