/*
 * No-argument callback that navigates the held controller to the fixed profile route.
 */
package com.mivator.familytree

import androidx.navigation.NavHostController

class ProfileNavigator(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("profile")
    }
}
