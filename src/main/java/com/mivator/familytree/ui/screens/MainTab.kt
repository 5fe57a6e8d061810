package com.mivator.familytree.ui.screens

import com.mivator.familytree.R

/** The main screen's tabs, in the order of the bottom navigation. */
enum class MainTab(val label: String, val activeIconRes: Int, val defaultIconRes: Int) {
    TREE("族谱", R.drawable.tab_tree_active, R.drawable.tab_tree_default),
    CAPTURE("采集", R.drawable.tab_capture_active, R.drawable.tab_capture_default),
    GUARDIAN("守护者", R.drawable.tab_guardian_active, R.drawable.tab_guardian_default),
    CHRONICLE("编年史", R.drawable.tab_chronicle_active, R.drawable.tab_chronicle_default)
}
