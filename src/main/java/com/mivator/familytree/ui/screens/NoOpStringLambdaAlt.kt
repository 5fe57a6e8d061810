/*
 * A String callback that accepts any value and does nothing.
 */
package com.mivator.familytree.ui.screens

internal object NoOpStringLambdaAlt : Function1<String, Unit> {
    override fun invoke(it: String) {
        // 忽略输入
    }
}
