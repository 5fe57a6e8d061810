/*
 * Returns a composable showing the default-styled text "新性别" (new gender).
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun NewGenderLabel(): @Composable (() -> Unit)? = { Text("新性别") }
