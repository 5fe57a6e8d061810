/*
 * A click or callback action that does nothing.
 */
package com.mivator.familytree

private object NoopAction : () -> Unit {
    override fun invoke() {}
}
