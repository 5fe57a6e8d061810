package com.mivator.familytree.ui.screens

import androidx.compose.ui.graphics.Color

// The screens' shared accent, muted-text and notice colours.
val TreeBlue = Color(0xFF1976D2)
val TreeGray = Color(0xFF8A7F7A)
val TreeOrange = Color(0xFFD05C1E)
