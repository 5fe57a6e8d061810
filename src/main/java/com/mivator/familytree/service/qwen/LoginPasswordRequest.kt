/*
 * Carries a phone number and password for a password login request.
 */
package com.mivator.familytree.service.qwen

data class LoginPasswordRequest(
    val phone: String,
    val password: String
)
