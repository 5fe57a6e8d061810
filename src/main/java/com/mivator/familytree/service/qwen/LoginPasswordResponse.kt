/*
 * Reports a login's outcome, and message, userId and name default to null.
 */
package com.mivator.familytree.service.qwen

data class LoginPasswordResponse(
    val success: Boolean,
    val message: String? = null,
    val userId: String? = null,
    val name: String? = null
)
