/*
 * Holds the label and URL for one profile button.
 */
package com.mivator.familytree.service.qwen

data class ProfileButtonConfig(
    val label: String,
    val url: String
)
