/*
 * Plays a spoken version of a person's biography, reusing a locally stored audio file when one
 * exists and otherwise asking QwenClient for an audio URL, downloading it and handing the file to
 * AudioPlayerService. The object keeps shared state: a StateFlow of TtsState, one background
 * scope, and the current job and person id. A newer request or stop replaces these, so an older
 * job drops its result. Cache files are named by an MD5 of person id, name, gender and a biography
 * hash, so changing any of them misses the old file.
 */
package com.mivator.familytree.service

import android.content.Context
import android.util.Log
import com.mivator.familytree.service.qwen.QwenClient
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * TTS 播放服务
 * 管理文生语音的完整流程：文本转语音 -> 下载音频 -> 缓存 -> 播放
 */
object TtsService {
    
    private const val TAG = "TtsService"
    /**
     * Subfolder of context.filesDir that holds every downloaded audio file; clearCache empties it.
     */
    private const val TTS_CACHE_DIR = "tts_cache"
    
    /**
     * TTS 播放状态
     */
    sealed class TtsState {
        object Idle : TtsState()
        object Loading : TtsState()
        /**
         * Carries the person id so observers can tell whose audio is active.
         */
        data class Playing(val personId: String) : TtsState()
        data class Error(val message: String) : TtsState()
    }
    
    /**
     * Only this object writes the state; callers observe it through the read-only ttsState.
     */
    private val _ttsState = MutableStateFlow<TtsState>(TtsState.Idle)
    val ttsState: StateFlow<TtsState> = _ttsState
    
    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    // 当前请求任务
    private var currentJob: Job? = null
    /**
     * Id of the latest request; a running job compares its own id against it to discard stale
     * results, and stop sets it to null so any pending job drops its result.
     */
    private var currentPersonId: String? = null
    
    /**
     * 播放或生成 TTS
     * 如果已缓存，直接播放；否则生成音频
     */
    fun playOrGenerateTts(
        context: Context,
        personId: String,
        name: String,
        gender: String?,
        biography: String,
        onStateChanged: ((TtsState) -> Unit)? = null
    ) {
        // 如果正在播放该成员，停止播放
        val playbackState = AudioPlayerService.playbackState.value
        // Acts as a toggle: asking again for the person whose audio is playing stops it instead of
        // restarting. If the player is not playing, the request proceeds normally.
        if (playbackState.isPlaying && playbackState.personId == personId) {
            AudioPlayerService.stop()
            _ttsState.value = TtsState.Idle
            onStateChanged?.invoke(TtsState.Idle)
            return
        }
        
        // 取消之前的请求
        currentJob?.cancel()
        // Set before the cache lookup so an older job for another person fails its id check even
        // if cancellation has not reached it yet.
        currentPersonId = personId
        
        // 检查本地是否已有音频文件
        val existingPath = getCachedAudioPath(context, personId, name, gender, biography)
        // A cache hit plays at once, with no Loading state and no network call.
        if (existingPath != null) {
            // 播放已缓存的音频
            AudioPlayerService.play(existingPath, personId, name)
            _ttsState.value = TtsState.Playing(personId)
            onStateChanged?.invoke(TtsState.Playing(personId))
            return
        }
        
        // 生成新音频
        generateAndPlay(context, personId, gender, biography, name, onStateChanged)
    }
    
    /**
     * 生成音频（支持 .wav 和 .mp3 格式）
     */
    private fun generateAndPlay(
        context: Context,
        personId: String,
        gender: String?,
        biography: String,
        name: String,
        onStateChanged: ((TtsState) -> Unit)?
    ) {
        _ttsState.value = TtsState.Loading
        onStateChanged?.invoke(TtsState.Loading)
        
        // The job is stored so the next request or stop can cancel it; SupervisorJob keeps one
        // failed job from cancelling the scope.
        currentJob = scope.launch {
            try {
                // 调用 TTS API（返回音频 URL）
                val audioUrl = QwenClient.textToSpeech(biography, gender)
                
                // 检查请求的成员是否已改变
                if (currentPersonId != personId) {
                    // Stale check after the slow API call; it returns without touching state.
                    return@launch
                }
                
                // 生成文件唯一标识和缓存文件
                val fileKey = generateCacheKey(personId, name, gender, biography)
                // 根据 URL 扩展名确定文件格式
                val extension = if (audioUrl.endsWith(".wav")) "wav" else "mp3"
                // The extension comes only from the URL suffix: "x.wav" gives wav, while
                // "x.wav?sig=1" or anything else gives mp3.
                val audioFile = getCachedAudioFile(context, fileKey, extension)
                
                // 下载音频文件到本地（在 IO 线程）
                withContext(Dispatchers.IO) {
                    try {
                        Log.d(TAG, "开始下载音频: $audioUrl")
                        val connection = URL(audioUrl).openConnection()
                        // Allows 30 seconds to connect and 60 seconds between reads.
                        connection.connectTimeout = 30000
                        connection.readTimeout = 60000
                        
                        connection.getInputStream().use { inputStream ->
                        FileOutputStream(audioFile).use { outputStream ->
                        
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        var totalBytes = 0L
                        
                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytes += bytesRead
                        }
                        
                        outputStream.flush()
                        
                        Log.d(TAG, "音频已缓存: ${audioFile.absolutePath}, 大小: ${totalBytes} bytes, 格式: ${extension}")
                        }
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "缓存音频失败", e)
                        // Removes a partly written file so a truncated, non-empty file is not
                        // later found as cached. The rethrow then reaches the outer handler, which
                        // reports Error.
                        audioFile.delete()
                        throw e
                    }
                }
                
                // 切换到主线程播放
                withContext(Dispatchers.Main) {
                    // Checks again after the download because the request may have changed
                    // meanwhile; if so, no state is changed.
                    if (currentPersonId == personId) {
                        // A zero-length download is reported as a cache failure rather than
                        // played.
                        if (audioFile.exists() && audioFile.length() > 0) {
                            AudioPlayerService.play(audioFile.absolutePath, personId, name)
                            _ttsState.value = TtsState.Playing(personId)
                            onStateChanged?.invoke(TtsState.Playing(personId))
                        } else {
                            _ttsState.value = TtsState.Error("音频缓存失败")
                            onStateChanged?.invoke(TtsState.Error("音频缓存失败"))
                        }
                    }
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // 协程被取消，不报告错误
                Log.d(TAG, "TTS任务被取消")
            } catch (e: Exception) {
                // Reached on API, network or file failures; cancellation is caught separately
                // above, so it is never reported as an error.
                Log.e(TAG, "TTS生成失败", e)
                withContext(Dispatchers.Main) {
                    if (currentPersonId == personId) {
                        _ttsState.value = TtsState.Error("生成失败: ${e.message}")
                        onStateChanged?.invoke(TtsState.Error("生成失败: ${e.message}"))
                    }
                }
            }
        }
    }
    
    /**
     * 停止播放
     */
    fun stop() {
        AudioPlayerService.stop()
        // Cancels the job and clears the id, so a job already past its last cancellation point
        // still fails its id check.
        currentJob?.cancel()
        currentJob = null
        currentPersonId = null
        _ttsState.value = TtsState.Idle
    }
    
    /**
     * 获取缓存目录
     */
    private fun getCacheDir(context: Context): File {
        val cacheDir = File(context.filesDir, TTS_CACHE_DIR)
        if (!cacheDir.exists()) {
            // Created on demand; every lookup and write goes through here.
            cacheDir.mkdirs()
        }
        return cacheDir
    }
    
    /**
     * 生成缓存文件名（不含扩展名）
     */
    private fun generateCacheKey(
        personId: String,
        name: String,
        gender: String?,
        biography: String
    ): String {
        // A null gender becomes an empty string, so null and "" give the same key.
        val content = "$personId|$name|${gender ?: ""}|${biography.hashCode()}"
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(content.toByteArray())
        // MD5 yields 16 bytes, and "%02x" turns each into two lowercase hex digits, giving a
        // 32-character name.
        return digest.joinToString("") { "%02x".format(it) }
    }
    
    /**
     * 获取缓存音频文件（默认 WAV）
     */
    private fun getCachedAudioFile(context: Context, key: String, extension: String = "wav"): File {
        // The default is never used here, since generateAndPlay always passes the extension.
        return File(getCacheDir(context), "$key.$extension")
    }
    
    /**
     * 清除所有缓存
     */
    fun clearCache(context: Context) {
        try {
            val cacheDir = getCacheDir(context)
            // A null listing is skipped. Only plain files are removed, and a failure is logged
            // instead of thrown.
            cacheDir.listFiles()?.forEach { it.delete() }
        } catch (e: Exception) {
            Log.e(TAG, "清除缓存失败", e)
        }
    }
    
    /**
     * 获取已缓存的音频路径（不生成新音频）
     * 支持检查 WAV 和 MP3 两种格式
     */
    fun getCachedAudioPath(context: Context, personId: String, name: String, gender: String?, biography: String): String? {
        val fileKey = generateCacheKey(personId, name, gender, biography)
        // 检查 WAV 和 MP3 两种格式的缓存文件
        val cachedFile = findCachedAudioFile(context, fileKey)
        return cachedFile?.absolutePath
    }
    
    /**
     * 查找缓存的音频文件（支持多种格式）
     */
    private fun findCachedAudioFile(context: Context, key: String): File? {
        val cacheDir = getCacheDir(context)
        // 优先检查 WAV，其次 MP3
        val extensions = listOf("wav", "mp3")
        // WAV is checked first, so it wins if both formats exist. Zero-length files count as
        // absent.
        for (ext in extensions) {
            val file = File(cacheDir, "$key.$ext")
            if (file.exists() && file.length() > 0) {
                return file
            }
        }
        return null
    }
    
    /**
     * 检查是否有缓存
     */
    fun hasCachedAudio(context: Context, personId: String, name: String, gender: String?, biography: String): Boolean {
        // Uses the same lookup as getCachedAudioPath but returns only whether a usable file
        // exists.
        return findCachedAudioFile(context, generateCacheKey(personId, name, gender, biography)) != null
    }
    
    /**
     * 释放资源
     */
    fun release() {
        stop()
        // The scope is not recreated, so this is meant only for final shutdown.
        scope.cancel()
    }
}
