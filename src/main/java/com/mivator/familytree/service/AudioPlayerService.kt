/*
 * Plays one audio track at a time, from a local file or an http(s) URL, through a single
 * MediaPlayer held in this object, and publishes playback status as a StateFlow that callers can
 * observe. play prepares the player asynchronously; its prepared listener resumes from a
 * per-person position kept in SharedPreferences, starts playback and launches a coroutine that
 * refreshes the position every 500 ms. pause, stop, seekTo, restart and the progress loop all
 * write that saved position, and completion resets it to 0. Until init runs, prefs is null, so
 * saved positions read as 0 and writes are dropped.
 */
package com.mivator.familytree.service

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 全局音频播放器单例
 * 确保同一时间只有一个音频在播放
 */
object AudioPlayerService {
    private const val TAG = "AudioPlayerService"

    /**
     * The Main dispatcher keeps the progress loop's MediaPlayer calls and state writes on the main
     * thread, and SupervisorJob stops one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var mediaPlayer: MediaPlayer? = null
    private var updateJob: Job? = null

    // 播放状态
    data class PlaybackState(
        val isPlaying: Boolean = false,
        val isLoading: Boolean = false,
        val isPaused: Boolean = false,
        val personId: String? = null,
        val personName: String? = null,
        val audioPath: String? = null,
        val duration: Int = 0,
        val currentPosition: Int = 0,
        val errorMessage: String? = null
    )

    /**
     * Each transition either copies the current state or replaces it; a fresh PlaybackState()
     * stands for idle, with no track loaded.
     */
    private val _playbackState = MutableStateFlow(PlaybackState())
    val playbackState: StateFlow<PlaybackState> = _playbackState

    // 播放进度持久化
    private const val PREFS_NAME = "audio_player_prefs"
    /**
     * Positions are stored per personId, so personId "p1" uses the key "position_p1", and a
     * missing key reads as 0.
     */
    private const val KEY_PREFIX_POSITION = "position_"
    private var prefs: SharedPreferences? = null
    private var context: Context? = null

    /**
     * Keeps the application context rather than the one passed in, so this object never holds on
     * to an Activity.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private fun getSavedPosition(personId: String): Int {
        return prefs?.getInt(KEY_PREFIX_POSITION + personId, 0) ?: 0
    }

    private fun savePosition(personId: String, position: Int) {
        prefs?.edit()?.putInt(KEY_PREFIX_POSITION + personId, position)?.apply()
    }

    /**
     * Acts as a toggle: for the person already playing it pauses. For any other person, or the
     * same person while paused, it stops and saves the old track, then reloads and seeks to the
     * saved position.
     */
    fun play(audioPath: String, personId: String, personName: String) {
        val current = _playbackState.value
        if (current.isPlaying && current.personId == personId) {
            // 同一音频，暂停播放
            pause()
            return
        }

        // 停止之前的播放并释放资源
        stop()

        Log.d(TAG, "播放音频: $audioPath")
        // isLoading stays true until the prepared listener runs, so a stop during loading skips
        // saving and does not overwrite stored progress with the 0 position held here.
        _playbackState.value = PlaybackState(isLoading = true, personId = personId, personName = personName, audioPath = audioPath)

        val player = MediaPlayer()
        try {

            // 支持网络 URL 和本地文件路径
            val isRemote = audioPath.startsWith("http://") || audioPath.startsWith("https://")
            if (isRemote) {
                Log.d(TAG, "播放远程URL")
            } else {
                Log.d(TAG, "播放本地文件: $audioPath")
                val file = File(audioPath)
                // A missing file sets an error state and returns before mediaPlayer is assigned,
                // so later controls find no player.
                if (!file.exists()) {
                    Log.e(TAG, "文件不存在: $audioPath")
                    _playbackState.value = PlaybackState(errorMessage = "文件不存在")
                    player.release()
                    return
                }
                Log.d(TAG, "文件大小: ${file.length()} bytes")
            }
            player.setDataSource(audioPath)
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player.prepareAsync()

            player.setOnPreparedListener { mp ->
                Log.d(TAG, "MediaPlayer 准备完成, duration: ${mp.duration} ms")
                // 恢复保存的播放位置（距离结尾超过1秒才恢复）
                val savedPosition = getSavedPosition(personId)
                // Example with a 60000 ms track: a saved 30000 seeks to 30000; a saved 59500 is
                // not below 59000, so playback starts at 0.
                val seekTo = if (savedPosition > 0 && savedPosition < mp.duration - 1000) {
                    mp.seekTo(savedPosition)
                    savedPosition
                } else {
                    0
                }
                _playbackState.value = _playbackState.value.copy(
                    isPlaying = true,
                    isLoading = false,
                    isPaused = false,
                    duration = mp.duration,
                    currentPosition = seekTo
                )
                Log.d(TAG, "开始播放, duration: ${mp.duration}, position: $seekTo")
                mp.start()
                startProgressUpdate()
            }

            player.setOnCompletionListener {
                Log.d(TAG, "播放完成")
                // Clearing the position means the next play of this person starts at the
                // beginning.
                savePosition(personId, 0) // 播放完成，清除保存的进度
                _playbackState.value = PlaybackState()
                releaseMediaPlayer()
            }

            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            player.setOnErrorListener { _, what, extra ->
                Log.e(TAG, "播放错误: what=$what, extra=$extra")
                _playbackState.value = PlaybackState(
                    errorMessage = "播放失败"
                )
                releaseMediaPlayer()
                true
            }

            // Assigned only once setup has succeeded; the early return and the catch both leave
            // mediaPlayer null, as stop left it.
            mediaPlayer = player

        } catch (e: Exception) {
            Log.e(TAG, "播放失败", e)
            // setDataSource or prepareAsync threw, so the unassigned player is released here and
            // the failure goes into errorMessage.
            player.release()
            _playbackState.value = PlaybackState(
                errorMessage = "播放失败: ${e.message}"
            )
        }
    }

    /**
     * Does nothing unless audio is actually playing; cancelling the loop stops it from overwriting
     * the saved pause position.
     */
    fun pause() {
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                val currentPersonId = _playbackState.value.personId
                currentPersonId?.let { savePosition(it, player.currentPosition) }
                _playbackState.value = _playbackState.value.copy(
                    isPlaying = false,
                    isPaused = true,
                    currentPosition = player.currentPosition
                )
                updateJob?.cancel()
            }
        }
    }

    fun resume() {
        mediaPlayer?.let { player ->
            if (!player.isPlaying) {
                player.start()
                _playbackState.value = _playbackState.value.copy(
                    isPlaying = true,
                    isPaused = false
                )
                startProgressUpdate()
            }
        }
    }

    fun stop() {
        // 保存当前播放位置
        val currentState = _playbackState.value
        // currentPosition comes from state, which the loop refreshes every 500 ms, so the saved
        // value can trail the player by up to half a second.
        if (!currentState.isLoading) currentState.personId?.let { savePosition(it, currentState.currentPosition) }
        mediaPlayer?.stop()
        releaseMediaPlayer()
        updateJob?.cancel()
        updateJob = null
        _playbackState.value = PlaybackState()
    }

    /**
     * Seeks to 0 and clears the saved position; if playback was paused, it also starts playing and
     * restarts the progress loop.
     */
    fun restart() {
        mediaPlayer?.let { player ->
            player.seekTo(0)
            val personId = _playbackState.value.personId
            personId?.let { savePosition(it, 0) }
            _playbackState.value = _playbackState.value.copy(currentPosition = 0)
            if (!player.isPlaying) {
                player.start()
                _playbackState.value = _playbackState.value.copy(isPlaying = true, isPaused = false)
                startProgressUpdate()
            }
        }
    }

    /**
     * The requested position is saved at once, so a stop before the next loop tick still keeps it.
     */
    fun seekTo(position: Int) {
        mediaPlayer?.let { player ->
            player.seekTo(position)
            val personId = _playbackState.value.personId
            personId?.let { savePosition(it, position) }
            _playbackState.value = _playbackState.value.copy(currentPosition = position)
        }
    }

    private fun releaseMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun startProgressUpdate() {
        // Cancelling the previous job keeps a single loop running, even when resume or restart
        // call this repeatedly.
        updateJob?.cancel()
        updateJob = scope.launch {
            while (isActive) {
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        val position = player.currentPosition
                        _playbackState.value = _playbackState.value.copy(
                            currentPosition = position
                        )
                        // 定期保存播放进度
                        val personId = _playbackState.value.personId
                        personId?.let { savePosition(it, position) }
                    }
                }
                delay(500)
            }
        }
    }

    fun release() {
        stop()
        // Once the scope is cancelled, later launches from startProgressUpdate never run, so
        // progress stops updating even if play is called again.
        scope.cancel()
    }
}
