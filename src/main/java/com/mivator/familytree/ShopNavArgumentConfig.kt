package com.mivator.familytree

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Makes a navigation argument an optional string that is null when absent. nullable must be true
 * for that null default to be accepted.
 */
object ShopNavArgumentConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.nullable = true
        builder.defaultValue = null
    }
}
