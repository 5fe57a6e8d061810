package com.mivator.familytree.ui.screens

import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.User
import java.io.File

// Reads and writes of the guardian tab's states, for its actions.
fun readHasSyncedData(state: State<Boolean>): Boolean = state.value
fun readIsSyncing(state: State<Boolean>): Boolean = state.value
fun readIsTyping(state: State<Boolean>): Boolean = state.value
fun readInputText(state: State<String>): String = state.value
fun writeInputText(state: MutableState<String>, value: String) { state.value = value }
fun readLoggedInUser(state: State<User?>): User? = state.value
fun readIsRecording(state: State<Boolean>): Boolean = state.value
fun writeIsRecording(state: MutableState<Boolean>, value: Boolean) { state.value = value }
fun readRecorder(state: State<MediaRecorder?>): MediaRecorder? = state.value
fun writeRecorder(state: MutableState<MediaRecorder?>, value: MediaRecorder?) { state.value = value }
fun readAudioFile(state: State<File?>): File? = state.value
fun writeAudioFile(state: MutableState<File?>, value: File?) { state.value = value }
