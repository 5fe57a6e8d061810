// Stand-in for the ByteDance AppLog SDK's InitConfig: holds the settings the app gives it.
package com.bytedance.applog

class InitConfig(val appId: String, val channel: String) {
    var uriConfig = 0
        private set
    var autoStart = true
        private set
    var logEnable = false
        private set
    var deferredALink = false
        private set

    fun setUriConfig(config: Int) { uriConfig = config }
    fun setAutoStart(enable: Boolean) { autoStart = enable }
    fun setLogEnable(enable: Boolean) { logEnable = enable }
    fun enableDeferredALink() { deferredALink = true }
}
