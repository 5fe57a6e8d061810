/*
 * A shared singleton no-op callback, usable wherever a () -> Unit is required.
 */
package com.mivator.familytree.ui.screens

/**
 * 空操作
 */
object EmptyAction : () -> Unit {
    override fun invoke() {}
}
