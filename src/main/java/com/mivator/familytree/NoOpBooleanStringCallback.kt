/*
 * A shared callback that takes a Boolean and a String and does nothing with them.
 */
package com.mivator.familytree

object NoOpBooleanStringCallback : (Boolean, String) -> Unit {
        override fun invoke(p1: Boolean, p2: String) {}
    }
