/*
 * Returns a composable showing the default-styled text "新母亲" (new mother).
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun NewMotherLabel(): @Composable (() -> Unit)? = { Text("新母亲") }
