/*
 * Routes every app call through one shared singleton that builds its Retrofit proxy service
 * lazily, with thin suspend wrappers that turn arguments into request objects. Mutable fields hold
 * device, user, version and channel values. The OkHttp interceptor reads those fields on each
 * request, so updateCommonParams must run before any call that needs those headers. initClient can
 * replace the cached proxy service with one built on an outside client, while the local service
 * stays separate.
 */
package com.mivator.familytree.service.qwen

import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 代理服务器客户端
 *
 * 所有请求统一发送到代理服务器，并附加设备与用户信息请求头。
 */
object ProxyClient {

    // 代理地址
    val PROXY_URL: String = System.getProperty("familytree.proxyUrl") ?: "https://proxy.service.example/"
    // 本地开发地址（模拟器映射）
    const val LOCAL_URL = "http://10.0.2.2:3000/"

    /** 当前设备与用户信息，附加到请求头 */
    var deviceUuid: String? = null
    /**
     * A null field adds no header; currentFamilyId is set only by direct assignment, since
     * updateCommonParams does not touch it.
     */
    var currentUserId: String? = null
    var currentFamilyId: String? = null
    var userIp: String? = null
    var appVersion: String? = "1.0.0"
    var appChannel: String = "guanfang"

    /**
     * Cached services, built on first use by getService and getLocalService; null means not built
     * yet.
     */
    private var _service: ProxyService? = null
    private var _localService: ProxyService? = null

    private fun createDefaultClient(): OkHttpClient {
        // Timeouts are connect 120 s, read 180 s and write 120 s, and OkHttp retries failed
        // connections.
        return OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    // Headers are read from the fields at send time, so a later updateCommonParams
                    // affects every following request without rebuilding the client.
                    val request = chain.request().newBuilder().apply {
                        deviceUuid?.let { addHeader("X-Device-UUID", it) }
                        // The same deviceUuid value is sent under both X-Device-UUID and
                        // X-Device-UDID.
                        deviceUuid?.let { addHeader("X-Device-UDID", it) }
                        currentUserId?.let { addHeader("X-User-ID", it) }
                        currentFamilyId?.let { addHeader("X-Family-ID", it) }
                        userIp?.let { addHeader("X-User-IP", it) }
                        appVersion?.let { addHeader("X-App-Version", it) }
                        // X-App-Channel and X-Platform are always sent; appChannel stays
                        // "guanfang" until it is updated.
                        addHeader("X-App-Channel", appChannel)
                        addHeader("X-Platform", "1")
                    }.build()
                    return chain.proceed(request)
                }
            })
            .build()
    }

    private fun createLocalService(): ProxyService {
        val retrofit = Retrofit.Builder()
            .baseUrl(LOCAL_URL)
            .client(createDefaultClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Caching the local service lets later getLocalService calls reuse it; it gets its own
        // client, separate from the proxy one.
        val svc = retrofit.create(ProxyService::class.java)
        _localService = svc
        return svc
    }

    private fun createService(): ProxyService {
        val retrofit = Retrofit.Builder()
            .baseUrl(PROXY_URL)
            .client(createDefaultClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val svc = retrofit.create(ProxyService::class.java)
        _service = svc
        return svc
    }

    /**
     * Each getter returns the cached instance, or builds and caches it on the first call.
     */
    fun getLocalService(): ProxyService { return _localService ?: createLocalService() }
    fun getService(): ProxyService { return _service ?: createService() }
    /**
     * JvmName prevents a JVM signature clash between this property's default getter and the
     * getService function; Java callers see it as service().
     */
    @get:JvmName("service") val service: ProxyService get() = getService()

    /**
     * 用外部传入的 OkHttpClient 初始化服务
     */
    fun initClient(client: OkHttpClient) {
        // The given client is used as is, so the X- headers are added only if that client carries
        // its own interceptor; the cached local service is not changed.
        val retrofit = Retrofit.Builder()
            .baseUrl(PROXY_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        _service = retrofit.create(ProxyService::class.java)
    }

    /** 批量更新公共请求参数；appVersion / appChannel 为空时保持原值 */
    fun updateCommonParams(
        currentUserId: String?,
        deviceUuid: String?,
        userIp: String?,
        appVersion: String?,
        appChannel: String? = null
    ) {
        // currentUserId, deviceUuid and userIp are overwritten even with null, which drops their
        // headers. For example, updateCommonParams(null, "d1", null, null) keeps the current
        // appVersion and appChannel but removes X-User-ID and X-User-IP.
        this.currentUserId = currentUserId
        this.deviceUuid = deviceUuid
        this.userIp = userIp
        if (appVersion != null) {
            this.appVersion = appVersion
        }
        if (appChannel != null) {
            this.appChannel = appChannel
        }
    }

    // ---- 用户相关 ----

    suspend fun getUserInfo(userId: String): UserInfoResponse = getService().getUserInfo(userId)

    suspend fun updateUserInfoApi(userId: String, qwenUserId: String): UserInfoResponse =
        getService().updateUserInfo(userId, UpdateUserRequest(qwenUserId))

    suspend fun checkDiamonds(userId: String, amount: Int): CheckDiamondsResponse =
        getService().checkDiamonds(userId, CheckDiamondsRequest(amount))

    /**
     * The request body uses other names: amount is sent as cost, refId as relatedEntityId and
     * quantity as batchCount; unset optional values stay null.
     */
    suspend fun deductDiamonds(
        userId: String, amount: Int,
        type: String? = null, refId: String? = null,
        quantity: Int? = null, description: String? = null
    ): DeductDiamondsResponse =
        getService().deductDiamonds(userId, DeductDiamondsRequest(cost = amount, type = type, relatedEntityId = refId, batchCount = quantity, description = description))

    // ---- 钻石规则 ----

    suspend fun getDiamondRules(): DiamondRulesResponse = getService().getDiamondRules()

    // ---- 通知 ----

    suspend fun getNotification(): NotificationResponse = getService().getNotification()

    // ---- 短信验证码 ----

    suspend fun sendSmsCode(phone: String): SendSmsResponse =
        getService().sendSms(SendSmsRequest(phone))

    suspend fun loginWithPassword(account: String, password: String): LoginPasswordResponse =
        getService().loginPassword(LoginPasswordRequest(account, password))

    suspend fun verifySmsCode(phone: String, code: String): VerifySmsResponse =
        getService().verifySms(VerifySmsRequest(phone, code))

    suspend fun setPassword(userId: String, password: String): SetPasswordResponse =
        getService().setPassword(SetPasswordRequest(userId, password))

    // ---- 家族相关 ----

    suspend fun getFamilyDetail(familyId: String): FamilyDetailResponse =
        getService().getFamilyDetail(familyId)

    // ---- 云端备份 ----

    suspend fun uploadCloudBackup(
        file: File,
        familyId: String,
        uploaderId: String,
        backupType: String,
        fileName: String
    ): BackupUploadResponse {
        // The file part is sent as "backupFile" with type application/json and is named after
        // file.name, not the fileName argument.
        val requestFile = file.asRequestBody("application/json".toMediaType())
        val backupFile = MultipartBody.Part.createFormData("backupFile", file.name, requestFile)
        val fId = familyId.toRequestBody("text/plain".toMediaType())
        val uId = uploaderId.toRequestBody("text/plain".toMediaType())
        val bType = backupType.toRequestBody("text/plain".toMediaType())
        val fName = fileName.toRequestBody("text/plain".toMediaType())
        // backupType fills the familyName slot and fileName fills creatorName; familyId and
        // uploaderId go as plain-text parts.
        return getService().uploadBackup(file = backupFile, userId = uId, familyId = fId, familyName = bType, creatorName = fName)
    }

    suspend fun getCloudBackups(familyId: String): ApiResponse<List<BackupRecord>> =
        getService().getBackups(familyId)

    /**
     * Returns the raw body, which the caller must read and close.
     */
    suspend fun downloadCloudBackup(familyId: String, backupId: String): ResponseBody =
        getService().downloadBackup(familyId, backupId)

    suspend fun deleteCloudBackup(familyId: String, backupId: String): ApiResponse<Unit> =
        getService().deleteBackup(familyId, backupId)

    // ---- 设备激活 ----

    suspend fun reportActivation(request: ActivationRequest) {
        // Any exception is caught and dropped, so callers get Unit whether or not activation
        // reached the server.
        try { getService().activate(request) } catch (_: Exception) { /* 静默失败 */ }
    }

    // ---- 错误上报 ----

    suspend fun reportError(request: ErrorReportRequest) {
        // Failures are swallowed here as in reportActivation, so a failing error report never
        // throws back into the code that is reporting the error.
        try { getService().reportError(request) } catch (_: Exception) { /* 静默失败 */ }
    }

    // ---- 家族编年史 ----

    suspend fun getChronicleEvents(familyId: String, page: Int = 1, pageSize: Int = 20): GetChronicleResponse =
        getService().getChronicle(familyId, page, pageSize)

    /**
     * All events go with the familyId in one request and are saved in a single call.
     */
    suspend fun saveManualChronicleEvents(familyId: String, events: List<ManualChronicleEvent>): SaveManualChronicleResponse =
        getService().saveManualChronicle(SaveManualChronicleRequest(familyId, events))

    suspend fun deleteChronicleEvent(eventId: String): DeleteChronicleResponse =
        getService().deleteChronicle(eventId)

    // ---- PDF 导出 ----

    suspend fun exportFamilyPdf(params: Map<String, Any>): Response<okhttp3.ResponseBody> =
        getService().exportFamilyPdf(params)
}
