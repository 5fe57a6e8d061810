package com.mivator.familytree.ui.screens

import androidx.compose.ui.graphics.Color

// The family tree's palette, shared by the tree, the person pages and their pickers.

/** Accent for selections and links (check marks, "新建族谱"). */
val TreeBlue = Color(0xFF6A5C50)

/** Secondary text: counts, placeholders, search icon. */
val TreeGray = Color(0xFF9C8C7E)

/** Busy indicators and the voice assistant. */
val TreeOrange = Color(0xFFD08A5E)

/** Thin rules between list items. */
val TreeLightGray = Color(0xFFE3D9CC)

/** Delete actions. */
val TreeRed = Color(0xFFD32F2F)
