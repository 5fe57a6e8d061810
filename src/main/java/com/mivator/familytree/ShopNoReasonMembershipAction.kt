/*
 * Used as a () -> Unit callback; each call navigates to the "membership" route.
 */
package com.mivator.familytree

import androidx.navigation.NavHostController

class ShopNoReasonMembershipAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("membership")
    }
}
