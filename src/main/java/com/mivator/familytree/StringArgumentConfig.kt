/*
 * Each time it is invoked, it writes fixed values into fields of the given g and its a member, and
 * it keeps no state of its own.
 */
package com.mivator.familytree

import m4.g
import m4.r0_2

object StringArgumentConfig : (g) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: g) {
        builder.a.a = r0_2.j as r0_2<Any?>
        builder.a.b = true
        builder.b = null
        builder.a.c = null
        builder.a.d = true
    }
}
