/*
 * Draws the add-photo icon with a Chinese accessibility label meaning "add photo", tinted with
 * TreeBlue from this package.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.runtime.Composable

@Composable
fun AddPhotoLabel() {
    androidx.compose.material3.Icon(
        Icons.Default.AddPhotoAlternate,
        contentDescription = "添加照片",
        tint = TreeBlue
    )
}
