/*
 * A String callback that ignores its argument, shared through one INSTANCE.
 */
package com.mivator.familytree.ui.screens

import kotlin.jvm.internal.Lambda

class EmptyStringCallback : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) { }

    companion object {
        @JvmField
        val INSTANCE = EmptyStringCallback()
    }
}
