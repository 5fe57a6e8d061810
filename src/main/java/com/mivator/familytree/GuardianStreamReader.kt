/*
 * Sends a family assistant question through the proxy with streaming on and reads the reply as
 * server-sent event lines. Each data line is parsed as JSON. Text chunks have image markdown and
 * source_image objects removed, then are appended and published to _guardianResponseText so a
 * concurrent poller can show progress. Error payloads end the read early with a prefixed string.
 * The accumulated text is returned on [DONE] or at the end of the stream.
 */
package com.mivator.familytree

import android.util.Log
import com.mivator.familytree.service.qwen.FamilyAssistantRequest
import com.mivator.familytree.service.qwen.ProxyClient
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

internal suspend fun MainViewModel.readGuardianStream(
    familyId: String,
    query: String,
    currentHistory: List<Map<String, String>>
): String {
    // Without a signed-in user, a fixed id is sent instead.
    val userId = _currentUser.value?.id ?: "android_user"
    val request = FamilyAssistantRequest(
        userId,
        familyId,
        query,
        true,
        currentHistory
    )
    val body = ProxyClient.service.askFamilyAssistantStream(request)
    val reader = BufferedReader(InputStreamReader(body.byteStream(), Charsets.UTF_8), 8192)
    val imageMarkdownRegex = Regex("""!\[.*?\]\(http.*?\)""")
    // Removes a whole object like {"source_image": "a.png"}. The fallback below catches values
    // that are not quoted strings, such as {source_image: null}.
    val sourceImageRegex = Regex("""\{\s*"?source_image"?\s*:\s*"[^"]*"\s*\}""")
    val sourceImageFallbackRegex = Regex("""\{\s*"?source_image"?\s*:\s*[^}]*\}""")
    val fullText = StringBuilder()

    try {
        try {
            while (true) {
                val line = reader.readLine() ?: break
                Log.d("Guardian", "收到行: ${line.take(100)}")
                if (!line.startsWith("data:")) continue
                // Drops the five-character data: prefix, so 'data: {"text":"hi"}' yields
                // '{"text":"hi"}'.
                val data = line.substring(5).trim()
                if (data == "[DONE]") {
                    Log.d("Guardian", "收到DONE信号")
                    break
                }
                // A malformed line is only logged and skipped, and reading continues with the next
                // line.
                try {
                    val json = JSONObject(data)
                    when {
                        json.has("text") -> {
                            val rawText = json.getString("text")
                            val displayText = rawText
                                .replace(imageMarkdownRegex, "")
                                .replace(sourceImageRegex, "")
                                .replace(sourceImageFallbackRegex, "")
                            fullText.append(displayText)
                            // The whole accumulated text is published each time, not just the new
                            // chunk.
                            _guardianResponseText.value = fullText.toString()
                            Log.d("Guardian", "累积文本: ${fullText.toString().take(100)}")
                        }
                        json.has("error") -> {
                            val errorMsg = json.getString("error")
                            when {
                                errorMsg == "NO_DATA" -> {
                                    Log.d("Guardian", "未同步数据")
                                    return "ERROR:请先点击右上角进行数据同步，守护者需要您的家族知识库才能回答问题哦。"
                                }
                                // Returned after the prefix as message|||actionRoute|||actionText,
                                // with any missing field as an empty string.
                                errorMsg == "INSUFFICIENT_DIAMONDS" || json.optString("error_code") == "INSUFFICIENT_DIAMONDS" -> {
                                    val message = json.optString("message", "")
                                    val actionRoute = json.optString("actionRoute", "")
                                    val actionText = json.optString("actionText", "")
                                    return "INSUFFICIENT_DIAMONDS:" + message + "|||" + actionRoute + "|||" + actionText
                                }
                                else -> {
                                    // A message field, when present, is shown in place of the raw
                                    // error code.
                                    val finalError = if (json.has("message")) json.getString("message") else errorMsg
                                    return "ERROR:$finalError"
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Guardian", "Parse error: ${e.message}, data: ${data.take(100)}")
                }
            }
        } catch (e: Exception) {
            // A read failure discards any partial text already received and returns only the
            // error.
            Log.e("Guardian", "Network/Read error: ${e.message}")
            return "ERROR: 网络连接异常，请稍后再试。"
        }

        val result = fullText.toString()
        Log.d("Guardian", "最终文本: ${result.take(200)}")
        return result
    } finally {
        // Close failures are ignored so they never replace the result
        try {
            reader.close()
        } catch (e: Exception) {
        }
        try {
            body.close()
        } catch (e: Exception) {
        }
    }
}
