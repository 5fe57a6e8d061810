package com.mivator.familytree.ui.screens

// 性别 OutlinedTextField（只读）的 onValueChange 空操作：(String) -> Unit
object NoOpGenderConsumer : (String) -> Unit {

    /**
     * Ignores edits because the field is read-only, so gender changes only through the menu items.
     */
    override fun invoke(value: String) {}
}
