/*
 * Makes a navigation argument an optional string that is null when absent. nullable must be true
 * for that null default to be accepted.
 */
package com.mivator.familytree

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgumentConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.nullable = true
        builder.defaultValue = null
    }
}
