package com.mivator.familytree

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The app's title over the main screen; the splash is edge to edge and other screens have their own bars. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FamilyTreeTopBar(currentRoute: String?) {
    if (currentRoute == "main_tree") {
        CenterAlignedTopAppBar(title = { Text(stringResource(R.string.app_name)) })
    }
}
