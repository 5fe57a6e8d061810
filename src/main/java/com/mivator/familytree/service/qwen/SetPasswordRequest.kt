/*
 * Carries a phone number together with the password to set for it.
 */
package com.mivator.familytree.service.qwen

data class SetPasswordRequest(val phone: String, val password: String)
