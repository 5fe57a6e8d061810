/*
 * Carries the profile-button result: a success flag, an exemption flag and two optional buttons.
 */
package com.mivator.familytree.service.qwen

data class ProfileButtonsResponse(
    val success: Boolean,
    val isExempt: Boolean = false,
    val button1: ProfileButtonConfig? = null,
    val button2: ProfileButtonConfig? = null
)
