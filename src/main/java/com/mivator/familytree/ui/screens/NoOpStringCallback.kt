/*
 * Singleton (String) -> Unit callback whose invoke ignores the text it receives.
 */
package com.mivator.familytree.ui.screens

object NoOpStringCallback : Function1<String, Unit> {
    override fun invoke(text: String) {
        // 无操作
    }
}
