/*
 * Carries a message with an optional action route and button text, decoded from one string by
 * parse, which strips an optional marker prefix and splits on triple pipes.
 */
package com.mivator.familytree.service.qwen

data class InsufficientDiamondsInfo(
    val message: String,
    val actionRoute: String = "",
    val actionText: String = ""
) {
    companion object {
        // 格式: [INSUFFICIENT_DIAMONDS:]message|||actionRoute|||actionText
        fun parse(encoded: String): InsufficientDiamondsInfo {
            val payload = if (encoded.startsWith("INSUFFICIENT_DIAMONDS:")) {
                encoded.removePrefix("INSUFFICIENT_DIAMONDS:")
            } else {
                encoded
            }
            // For example, "INSUFFICIENT_DIAMONDS:Low|||/shop" gives message Low, route /shop and
            // empty text, and any parts after the third are ignored.
            val parts = payload.split("|||")
            return InsufficientDiamondsInfo(
                message = parts.getOrElse(0) { payload },
                actionRoute = parts.getOrElse(1) { "" },
                actionText = parts.getOrElse(2) { "" }
            )
        }
    }
}
