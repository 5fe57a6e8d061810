// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog), which no registry
// serves: the members the app calls, keeping what it is given in memory and sending nothing.
package com.bytedance.applog

import android.app.Activity
import android.content.Context
import org.json.JSONObject

object AppLog {
    var config: InitConfig? = null
        private set
    var started = false
        private set
    var userUniqueId: String? = null
        private set
    val headers = mutableMapOf<String, Any?>()
    val events = mutableListOf<Pair<String, JSONObject?>>()
    var encryptAndCompress = false
        private set

    fun init(context: Context, config: InitConfig, activity: Activity? = null) {
        this.config = config
    }

    fun start() {
        started = true
    }

    fun setHeaderInfo(key: String, value: Any?) {
        headers[key] = value
    }

    fun onEventV3(event: String, params: JSONObject?) {
        // Like the SDK, events count only once logging has been started.
        if (started) events += event to params
    }

    fun setUserUniqueID(id: String?) {
        userUniqueId = id
    }

    fun setEncryptAndCompress(enable: Boolean) {
        encryptAndCompress = enable
    }
}
