/*
 * Used as a () -> Unit back callback; each call pops the top back-stack entry.
 */
package com.mivator.familytree

import androidx.navigation.NavHostController

class DiamondShopBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
