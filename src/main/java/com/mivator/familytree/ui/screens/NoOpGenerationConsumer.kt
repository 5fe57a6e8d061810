/*
 * Accepts a string and ignores it, for callbacks that must change nothing.
 */
package com.mivator.familytree.ui.screens

// 空操作：(String) -> Unit
object NoOpGenerationConsumer : (String) -> Unit {

    override fun invoke(value: String) {}
}
