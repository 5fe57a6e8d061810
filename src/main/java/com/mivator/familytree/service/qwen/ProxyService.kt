/*
 * Declares the Retrofit calls the app makes to its server proxy. Each is a suspend function that
 * Retrofit turns into an HTTP request, resuming the caller with the reply. File, audio and PDF
 * uploads go out as multipart forms, while the other calls send one @Body object or use path and
 * query values. Many calls answer with ProxyResponse, whose data getter flattens the payload to a
 * string. The PDF multi-page group fetches results and deletes its session by a sessionId path
 * segment, and two calls stream their reply instead of buffering it.
 */
package com.mivator.familytree.service.qwen

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * 服务端代理服务
 */
interface ProxyService {
    /**
     * The multipart part has no name in its annotation, so the MultipartBody.Part must carry its
     * own form-data name and file name, for example one built with
     * MultipartBody.Part.createFormData. The declared return type is the converted body rather
     * than Response. Because of that, a non-2xx HTTP status makes the suspend call throw
     * HttpException instead of returning success = false. Callers therefore have to catch the
     * exception as well as check success and error.
     */
    @Multipart
    @POST("api/family-tree")
    suspend fun analyzeFamilyTree(
        @Part file: MultipartBody.Part
    ): ProxyResponse

    /**
     * Sends the file plus existingData and an optional questionContext as extra form fields. Those
     * two fields take their names from their annotations, while the file part takes its name from
     * the MultipartBody.Part itself. Each field's Content-Type is whatever the caller set on its
     * RequestBody. questionContext defaults to null, and Retrofit leaves a null part out of the
     * form, so a call with only file and existingData sends a two-part body. The same default-null
     * pattern holds for sessionId, userId and history on the other multipart calls.
     */
    @Multipart
    @POST("api/incremental-update")
    suspend fun incrementalUpdate(
        @Part file: MultipartBody.Part,
        @Part("existingData") existingData: RequestBody,
        @Part("questionContext") questionContext: RequestBody? = null
    ): ProxyResponse

    @POST("api/generate-questions")
    suspend fun generateQuestions(@Body request: GenerateQuestionsRequest): ProxyResponse

    /**
     * 服务端音频分析（全量）
     */
    @Multipart
    @POST("api/analyze/audio")
    suspend fun analyzeAudio(
        @Part audio: MultipartBody.Part,
        @Part("session_id") sessionId: RequestBody? = null
    ): ProxyResponse

    /**
     * 服务端音频分析（增量补充）
     */
    @Multipart
    @POST("api/analyze/audio/incremental")
    suspend fun analyzeAudioIncremental(
        @Part audio: MultipartBody.Part,
        @Part incrementalAudio: MultipartBody.Part
    ): ProxyResponse

    /**
     * 文本转语音
     */
    @POST("api/tts")
    suspend fun textToSpeech(@Body request: TtsRequest): TtsResponse

    /**
     * 个人信息分析（单文件）
     */
    @Multipart
    @POST("api/person-info")
    suspend fun analyzePersonInfo(
        @Part file: MultipartBody.Part,
        @Part("userId") userId: RequestBody? = null
    ): ProxyResponse

    /**
     * 个人信息分析（批量）
     */
    @Multipart
    @POST("api/batch-person-info")
    suspend fun analyzeBatchPersonInfo(
        @Part files: List<MultipartBody.Part>,
        @Part("userId") userId: RequestBody? = null
    ): BatchAnalysisResponse

    /**
     * PDF文件分析
     */
    @Multipart
    @POST("api/pdf-family-tree")
    suspend fun analyzePdfFamilyTree(
        @Part file: MultipartBody.Part
    ): ProxyResponse

    // ========== 钻石余额 ==========

    /**
     * 查询用户信息
     * GET /api/user/{userId}
     */
    @GET("api/user/{userId}")
    suspend fun getUserInfo(@Path("userId") userId: String): UserInfoResponse

    /**
     * 扣款接口
     * POST /api/user/{userId}/deduct-diamonds
     */
    @POST("api/user/{userId}/deduct-diamonds")
    suspend fun deductDiamonds(
        @Path("userId") userId: String,
        @Body request: DeductDiamondsRequest
    ): DeductDiamondsResponse

    /**
     * 余额检查接口
     * POST /api/user/{userId}/check-diamonds
     */
    @POST("api/user/{userId}/check-diamonds")
    suspend fun checkDiamonds(
        @Path("userId") userId: String,
        @Body request: CheckDiamondsRequest
    ): CheckDiamondsResponse

    /**
     * 领取首次奖励接口
     * POST /api/user/{userId}/claim-first-reward
     */
    @POST("api/user/{userId}/claim-first-reward")
    suspend fun claimFirstReward(
        @Path("userId") userId: String,
        @Body request: ClaimRewardRequest
    ): ClaimRewardResponse

    /**
     * 修改用户信息
     * PUT /api/user/{userId}
     */
    @PUT("api/user/{userId}")
    suspend fun updateUserInfo(
        @Path("userId") userId: String,
        @Body request: UpdateUserRequest
    ): UserInfoResponse

    // ========== PDF多页扫描支持 ==========

    /**
     * PDF多页扫描：开始批次处理
     * POST /api/pdf-family-tree/start
     * @param file PDF文件
     * @param userId 用户ID
     */
    @Multipart
    @POST("api/pdf-family-tree/start")
    suspend fun startPdfBatchProcess(
        @Part file: MultipartBody.Part,
        @Part("userId") userId: RequestBody? = null
    ): PdfBatchStartResponse

    /**
     * PDF多页扫描：分批次识别
     * POST /api/pdf-family-tree/process
     */
    @POST("api/pdf-family-tree/process")
    suspend fun processPdfBatch(
        @Body request: PdfBatchProcessRequest
    ): PdfBatchProcessResponse

    /**
     * PDF多页扫描查询结果
     * GET /api/pdf-family-tree/result/{sessionId}
     * @param sessionId PDF处理session的sessionId
     */
    @GET("api/pdf-family-tree/result/{sessionId}")
    suspend fun getPdfBatchResult(
        @Path("sessionId") sessionId: String
    ): PdfBatchResultResponse

    /**
     * 清理PDF处理Session
     * DELETE /api/pdf-family-tree/{sessionId}
     */
    @DELETE("api/pdf-family-tree/{sessionId}")
    suspend fun cleanupPdfSession(
        @Path("sessionId") sessionId: String
    ): ProxyResponse


    // ========== 家族史志 ==========

    /**
     * 编译家族史志事件
     * POST /api/chronicle/compile
     */
    @POST("api/chronicle/compile")
    suspend fun compileChronicle(@Body request: CompileChronicleRequest): CompileChronicleResponse

    /**
     * 分页获取家族史志列表
     * GET /api/chronicle/{familyId}?page=&pageSize=
     */
    @GET("api/chronicle/{familyId}")
    suspend fun getChronicle(
        @Path("familyId") familyId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): GetChronicleResponse

    /**
     * 删除一条家族史志事件
     * DELETE /api/chronicle/{eventId}
     */
    @DELETE("api/chronicle/{eventId}")
    suspend fun deleteChronicle(@Path("eventId") eventId: String): DeleteChronicleResponse

    // ========== 手动输入保存 ==========

    /**
     * 保存手动输入的事件
     * POST /api/chronicle/save-manual
     */
    @POST("api/chronicle/save-manual")
    suspend fun saveManualChronicle(@Body request: SaveManualChronicleRequest): SaveManualChronicleResponse

    /**
     * 查询编译任务进度
     * GET /api/chronicle/job/{jobId}
     */
    @GET("api/chronicle/job/{jobId}")
    suspend fun getChronicleJobStatus(@Path("jobId") jobId: String): ChronicleJobStatusResponse

    // ========== 通用工具端点 ==========

    /**
     * 获取钻石消耗规则
     * GET /api/admin/diamond-rules
     */
    @GET("api/admin/diamond-rules")
    suspend fun getDiamondRules(): DiamondRulesResponse

    /**
     * 错误上报
     * POST /api/error-report
     */
    @POST("api/error-report")
    suspend fun reportError(@Body request: ErrorReportRequest): ApiResponse<Unit>

    /**
     * 用户意见反馈提交
     * POST /api/feedback
     */
    @POST("api/feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): ApiResponse<Unit>

    /**
     * 获取我的页按钮配置
     * GET /api/app/profile-buttons
     */
    @GET("api/app/profile-buttons")
    suspend fun getProfileButtons(): ProfileButtonsResponse

    /**
     * 查询公告通知
     * GET /api/notification
     */
    @GET("api/notification")
    suspend fun getNotification(): NotificationResponse

    // ========== PDF导出家族图 ==========

    /**
     * 导出家族图PDF（流式响应）
     * POST /api/export-family-pdf
     */
    @POST("api/export-family-pdf")
    @Streaming
    suspend fun exportFamilyPdf(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<ResponseBody>

    // ========== 认证接口 ==========

    /**
     * 发送短信验证码
     * POST /api/auth/send-sms
     */
    @POST("api/auth/send-sms")
    suspend fun sendSms(
        @Body body: SendSmsRequest
    ): SendSmsResponse

    /**
     * 验证短信验证码
     * POST /api/auth/verify-sms
     */
    @POST("api/auth/verify-sms")
    suspend fun verifySms(
        @Body body: VerifySmsRequest
    ): VerifySmsResponse

    /**
     * 密码登录
     * POST /api/auth/login-password
     */
    @POST("api/auth/login-password")
    suspend fun loginPassword(
        @Body body: LoginPasswordRequest
    ): LoginPasswordResponse

    /**
     * 设置登录密码
     * POST /api/auth/set-password
     */
    @POST("api/auth/set-password")
    suspend fun setPassword(
        @Body body: SetPasswordRequest
    ): SetPasswordResponse

    // ========== 守护者同步与问答 ==========

    /**
     * 提交同步包
     * POST /api/guardian/sync-package
     */
    @Multipart
    @POST("api/guardian/sync-package")
    suspend fun syncPackage(
        @Part file: MultipartBody.Part,
        @Part("familyId") familyId: RequestBody
    ): ProxyResponse

    /**
     * 同步状态检查
     * POST /api/guardian/sync-check
     */
    @POST("api/guardian/sync-check")
    suspend fun syncCheck(
        @Body body: SyncCheckRequest
    ): SyncCheckResponse

    /**
     * 查询同步状态
     * GET /api/guardian/sync-status/{familyId}
     */
    @GET("api/guardian/sync-status/{familyId}")
    suspend fun getSyncStatus(
        @Path("familyId") familyId: String
    ): SyncStatusResponse

    /**
     * 上传语音向守护者提问
     * POST /api/guardian/voice
     */
    @Multipart
    @POST("api/guardian/voice")
    suspend fun uploadAudioAndAskGuardian(
        @Part file: MultipartBody.Part,
        @Part("familyId") familyId: RequestBody,
        @Part("history") history: RequestBody? = null
    ): GuardianAudioResponse

    /**
     * 家族助手提问
     * POST /api/family-assistant
     */
    @POST("api/family-assistant")
    suspend fun askFamilyAssistant(
        @Body request: FamilyAssistantRequest
    ): FamilyAssistantResponse

    /**
     * 家族助手流式问答
     * POST /api/family-assistant
     */
    @POST("api/family-assistant")
    @Streaming
    suspend fun askFamilyAssistantStream(
        @Body request: FamilyAssistantRequest
    ): ResponseBody

    // ========== 备份 ==========

    /**
     * 上传备份包到服务端
     * POST /api/backup/upload
     */
    @Multipart
    @POST("api/backup/upload")
    suspend fun uploadBackup(
        @Part file: MultipartBody.Part,
        @Part("userId") userId: RequestBody,
        @Part("familyId") familyId: RequestBody,
        @Part("familyName") familyName: RequestBody,
        @Part("creatorName") creatorName: RequestBody
    ): BackupUploadResponse

    /**
     * 获取备份列表
     * GET /api/backup/list?userId=xxx
     */
    @GET("api/backup/list")
    suspend fun getBackups(
        @Query("userId") userId: String
    ): ApiResponse<List<BackupRecord>>

    /**
     * 下载备份包
     * GET /api/backup/download/{id}?userId=xxx
     */
    @GET("api/backup/download/{id}")
    suspend fun downloadBackup(
        @Path("id") id: String,
        @Query("userId") userId: String
    ): ResponseBody

    /**
     * 删除备份
     * DELETE /api/backup/{id}?userId=xxx
     */
    @DELETE("api/backup/{id}")
    suspend fun deleteBackup(
        @Path("id") id: String,
        @Query("userId") userId: String
    ): ApiResponse<Unit>

    // ========== 家族与人物 ==========

    /**
     * 查询家族详情
     * GET /api/family/{familyId}
     */
    @GET("api/family/{familyId}")
    suspend fun getFamilyDetail(@Path("familyId") familyId: String): FamilyDetailResponse

    /**
     * 生成人物生平事件
     * POST /api/person/generate-life-events
     */
    @POST("api/person/generate-life-events")
    suspend fun generateLifeEvents(@Body request: GenerateLifeEventsRequest): GenerateLifeEventsResponse

    // ========== 传记引擎 ==========

    /**
     * 更新人物传记
     * POST /api/biography/update
     */
    @Multipart
    @POST("api/biography/update")
    suspend fun updateBiography(
        @Part files: List<MultipartBody.Part>,
        @Part("biography") biography: RequestBody,
        @Part("lifeEvents") lifeEvents: RequestBody,
        @Part("mode") mode: RequestBody,
        @Part("generateEvents") generateEvents: RequestBody
    ): ProxyResponse

    // ========== 激活 ==========

    /**
     * 激活
     * POST /api/activate
     */
    @POST("api/activate")
    suspend fun activate(@Body request: ActivationRequest): ApiResponse<Unit>
}
