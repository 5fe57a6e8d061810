/*
 * Sends captured audio, images, PDFs, text and structured requests to the AI proxy through
 * ProxyClient.service, and turns each reply into app models such as AiCaptureData, AnalysisResult
 * or plain strings. Most analysis calls take the same path: build multipart parts, call the proxy,
 * turn network exceptions into readable messages, then pass the reply text through extractJson and
 * parseAnalysisResult. That parse falls back to tryFixIncompleteJson and finally to an empty
 * AnalysisResult. Server failures become thrown Exceptions; an insufficient-diamonds failure is
 * encoded as a message starting with INSUFFICIENT_DIAMONDS: followed by three fields joined by
 * |||, which analyzeBatchPersonInfo recognises by that prefix. The batched PDF path keeps a server
 * session across several calls, reports progress through PdfBatchState, and cleans the session up
 * before failures thrown after upload and after reading the final result, while the object itself
 * keeps no mutable state between calls.
 */
package com.mivator.familytree.service.qwen

import android.util.Log
import com.google.gson.Gson
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.AiMetadata
import com.mivator.familytree.data.model.AiPerson
import com.mivator.familytree.data.model.AiRelation
import com.mivator.familytree.data.model.AnalysisResult
import com.mivator.familytree.data.model.CaptureMode
import com.mivator.familytree.data.model.LifeEventItem
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * AI分析客户端
 * 
 * 所有AI调用均通过代理服务 ProxyClient 进行。
 */
object QwenClient {
    
    /**
     * 音频分析
     * 
     * 有已有数据时按增量更新模式提交
     * 
     * @param audioFile 音频文件
     * @return 解析后的数据结构
     */
    suspend fun analyzeAudio(
        audioFile: File,
        existingJson: String? = null,
        voiceDescription: String? = null
    ): AiCaptureData {
        Log.d("QwenClient", "=== 语音信息采集开始 (通过代理服务) ===")
        if (existingJson != null) {
            Log.d("QwenClient", "执行增量更新模式，已有数据长度: ${existingJson.length}")
        }
        
        val audioBody = audioFile.asRequestBody("audio/*".toMediaType())
        val audioPart = MultipartBody.Part.createFormData("file", audioFile.name, audioBody)
        
        // existing_json is added only when existingJson is non-null, and that alone selects the
        // incremental endpoint below and CaptureMode.INCREMENTAL_UPDATE afterwards.
        val existingJsonPart = existingJson?.let {
            MultipartBody.Part.createFormData("existing_json", it)
        }
        
        // Only the proxy call is inside this try, so the exceptions thrown further down, including
        // the INSUFFICIENT_DIAMONDS one, reach the caller unchanged; a transport error here
        // becomes a plain Exception carrying only the original message.
        val response = try {
            if (existingJsonPart != null) {
                // The existing JSON part is passed as the incrementalAudio argument of
                // analyzeAudioIncremental.
                ProxyClient.service.analyzeAudioIncremental(
                    audio = audioPart,
                    incrementalAudio = existingJsonPart
                )
            } else {
                ProxyClient.service.analyzeAudio(
                    audio = audioPart
                )
            }
        } catch (e: Exception) {
            throw Exception("AI分析失败: ${e.message}")
        }
        
        // A successful reply without data is treated as a failure. With data present, parsing
        // never throws here, because parseAnalysisResult returns an empty AnalysisResult when even
        // the repaired JSON fails.
        if (response.success) {
            val data = response.data ?: throw Exception("AI分析失败: 无数据返回")
            val cleaned = extractJson(data)
            val analysisResult = parseAnalysisResult(cleaned)
            
            val captureType = if (existingJson != null) {
                CaptureMode.INCREMENTAL_UPDATE
            } else {
                CaptureMode.AUDIO_PERSON_INFO
            }
            
            // avatar is left at its default for audio captures, and confidence is fixed at 0.9.
            return AiCaptureData(
                captureMode = captureType,
                metadata = AiMetadata(
                    source = "AI语音识别",
                    confidence = 0.9f
                ),
                analysisResult = analysisResult
            )
        } else {
            // Either error_code or error may carry INSUFFICIENT_DIAMONDS. The message is built as
            // INSUFFICIENT_DIAMONDS:<message>|||<actionRoute>|||<actionText>, with diamond_shop
            // and 购买钻石 filled in when the server omits them; for example message 余额不足 with no
            // route or text gives INSUFFICIENT_DIAMONDS:余额不足|||diamond_shop|||购买钻石.
            if (response.error_code == "INSUFFICIENT_DIAMONDS" || response.error == "INSUFFICIENT_DIAMONDS") {
                throw Exception("INSUFFICIENT_DIAMONDS:${response.message ?: ""}|||${response.actionRoute ?: "diamond_shop"}|||${response.actionText ?: "购买钻石"}")
            }
            // Other failures use error first, then message, then 未知错误.
            throw Exception("AI分析失败: ${response.error ?: response.message ?: "未知错误"}")
        }
    }
    
    /**
     * 批量个人信息采集
     * 
     * 逐张调用个人信息图片分析，单张失败时跳过（钻石不足除外）
     * 
     * @param imageFiles 图片文件列表
     * @param note 附加说明
     * @return 识别到人物的结果列表
     */
    suspend fun analyzeBatchPersonInfo(imageFiles: List<File>, note: String? = null): List<AiCaptureData> {
        Log.d("QwenClient", "=== 批量个人信息采集开始 (改为循环处理) ===")
        
        // Images are sent one at a time, in list order, through analyzePersonInfoImage, and the
        // same note goes with each of them.
        val results = ArrayList<AiCaptureData>()
        for (imageFile in imageFiles) {
            try {
                val data = analyzePersonInfoImage(imageFile, note)
                // An image whose analysis yields no persons is dropped without notice. This also
                // covers the empty AnalysisResult that parseAnalysisResult returns for unreadable
                // JSON, so the result list can be shorter than imageFiles and its positions need
                // not match the input.
                if (data.analysisResult?.persons?.isNotEmpty() == true) {
                    // Each kept result is relabelled as BATCH_PERSON_INFO, and avatar is set again
                    // to the same image path.
                    results.add(
                        data.copy(
                            avatar = imageFile.absolutePath,
                            captureMode = CaptureMode.BATCH_PERSON_INFO
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e("QwenClient", "单图由于异常失败", e)
                // Only the insufficient-diamonds failure stops the loop, recognised by the prefix
                // analyzePersonInfoImage puts on its message. The remaining images are then not
                // sent, and the results gathered so far are not returned. Timeouts and every other
                // error skip just that image.
                if (e.message?.startsWith("INSUFFICIENT_DIAMONDS:") == true) {
                    throw e
                }
            }
        }
        return results
    }
    
    /**
     * 图片分析 - 族谱分析模式
     * 
     * @param imageFile 图片文件
     * @return 解析后的数据结构
     */
    suspend fun analyzeFamilyTreeImage(imageFile: File): AiCaptureData {
        Log.d("QwenClient", "=== 族谱采集开始 (通过代理服务) ===")
        Log.d("QwenClient", "图片文件: ${imageFile.name}, 大小: ${imageFile.length()} bytes")
        
        val imageBody = imageFile.asRequestBody("image/*".toMediaType())
        val imagePart = MultipartBody.Part.createFormData("file", imageFile.name, imageBody)
        
        // Timeouts and unknown hosts get fixed user-facing messages; every other exception is
        // logged and wrapped. These catches cover only the proxy call.
        val response = try {
            ProxyClient.service.analyzeFamilyTree(
                file = imagePart
            )
        } catch (e: java.net.SocketTimeoutException) {
            throw Exception("AI分析超时，请检查网络连接后重试")
        } catch (e: java.net.UnknownHostException) {
            throw Exception("网络连接失败，请检查网络设置")
        } catch (e: Exception) {
            Log.e("QwenClient", "AI分析失败", e)
            throw Exception("AI分析失败: ${e.message}")
        }
        
        if (response.success) {
            val data = response.data ?: throw Exception("AI分析失败: 无数据返回")
            val cleaned = extractJson(data)
            val analysisResult = parseAnalysisResult(cleaned)
            
            // hasGeneration is true when at least one person has a generation above zero. A
            // missing generation counts as 0, so a list with only null generations gives false.
            val hasGeneration = analysisResult.persons.any { (it.generation ?: 0) > 0 }
            // The suggested family name removes every 族谱 and 家谱 from the title and then trims, so
            // 李氏族谱 becomes 李氏; a null title stays null.
            val cleanFamilyName = analysisResult.familyTitle
                ?.replace("族谱", "")
                ?.replace("家谱", "")
                ?.trim()
            
            // The image path becomes the avatar, and confidence is fixed at 0.95.
            return AiCaptureData(
                avatar = imageFile.absolutePath,
                captureMode = CaptureMode.FAMILY_TREE,
                metadata = AiMetadata(
                    source = "AI智能识别",
                    confidence = 0.95f,
                    hasGeneration = hasGeneration,
                    suggestedFamilyName = cleanFamilyName
                ),
                analysisResult = analysisResult
            )
        } else {
            if (response.error_code == "INSUFFICIENT_DIAMONDS" || response.error == "INSUFFICIENT_DIAMONDS") {
                throw Exception("INSUFFICIENT_DIAMONDS:${response.message ?: ""}|||${response.actionRoute ?: "diamond_shop"}|||${response.actionText ?: "购买钻石"}")
            }
            throw Exception("AI分析失败: ${response.error ?: response.message ?: "未知错误"}")
        }
    }
    
    /**
     * PDF族谱分析（一次性提交）
     * 
     * @param pdfFile PDF族谱文件
     * @return 解析后的数据结构
     */
    suspend fun analyzePdfFamilyTree(pdfFile: File): AiCaptureData {
        Log.d("QwenClient", "=== PDF族谱采集开始 (通过代理服务) ===")
        Log.d("QwenClient", "PDF文件: ${pdfFile.name}, 大小: ${pdfFile.length()} bytes")
        
        // The whole PDF goes up in one multipart request typed application/pdf. The reply is
        // handled as in analyzeFamilyTreeImage, apart from the source label and a confidence of
        // 0.9.
        val pdfBody = pdfFile.asRequestBody("application/pdf".toMediaType())
        val pdfPart = MultipartBody.Part.createFormData("file", pdfFile.name, pdfBody)
        
        val response = try {
            ProxyClient.service.analyzePdfFamilyTree(
                file = pdfPart
            )
        } catch (e: java.net.SocketTimeoutException) {
            throw Exception("AI分析超时，请检查网络连接后重试")
        } catch (e: java.net.UnknownHostException) {
            throw Exception("网络连接失败，请检查网络设置")
        } catch (e: Exception) {
            Log.e("QwenClient", "PDF分析失败", e)
            throw Exception("AI分析失败: ${e.message}")
        }
        
        if (response.success) {
            val data = response.data ?: throw Exception("AI分析失败: 无数据返回")
            val cleaned = extractJson(data)
            val analysisResult = parseAnalysisResult(cleaned)
            
            val hasGeneration = analysisResult.persons.any { (it.generation ?: 0) > 0 }
            val cleanFamilyName = analysisResult.familyTitle
                ?.replace("族谱", "")
                ?.replace("家谱", "")
                ?.trim()
            
            Log.d("QwenClient", "PDF解析完成，识别到 ${analysisResult.persons.size} 人")
            
            // A PDF capture has no single image, so avatar is the empty string.
            return AiCaptureData(
                avatar = "",
                captureMode = CaptureMode.FAMILY_TREE,
                metadata = AiMetadata(
                    source = "PDF智能识别",
                    confidence = 0.9f,
                    hasGeneration = hasGeneration,
                    suggestedFamilyName = cleanFamilyName
                ),
                analysisResult = analysisResult
            )
        } else {
            if (response.error_code == "INSUFFICIENT_DIAMONDS" || response.error == "INSUFFICIENT_DIAMONDS") {
                throw Exception("INSUFFICIENT_DIAMONDS:${response.message ?: ""}|||${response.actionRoute ?: "diamond_shop"}|||${response.actionText ?: "购买钻石"}")
            }
            throw Exception("AI分析失败: ${response.error ?: response.message ?: "未知错误"}")
        }
    }
    
    /**
     * PDF族谱分析 - 分批处理模式
     * 
     * 上传PDF后逐批生成族谱数据，最后获取合并结果并清理会话。
     * 
     * @param file PDF族谱文件
     * @param onStateChange 进度回调
     * @return 解析后的数据结构
     */
    suspend fun analyzePdfFamilyTreeBatch(
        file: File,
        onStateChange: (PdfBatchState) -> Unit,
        userId: String? = null
    ): AiCaptureData {
        Log.d("QwenClient", "=== PDF族谱分批采集开始 ===")
        Log.d("QwenClient", "PDF文件: ${file.name}, 大小: ${file.length()} bytes")
        
        val pdfBody = file.asRequestBody("application/pdf".toMediaType())
        val pdfPart = MultipartBody.Part.createFormData("file", file.name, pdfBody)
        // userId travels as a plain-text part and is left out when null.
        val noteBody = userId?.toRequestBody("text/plain".toMediaType())
        
        // Failures here happen before any session exists, so these paths attempt no cleanup.
        val startResponse = try {
            ProxyClient.service.startPdfBatchProcess(
                file = pdfPart,
                userId = noteBody
            )
        } catch (e: java.net.SocketTimeoutException) {
            throw Exception("AI分析超时，请检查网络连接后重试")
        } catch (e: java.net.UnknownHostException) {
            throw Exception("网络连接失败，请检查网络设置")
        } catch (e: Exception) {
            Log.e("QwenClient", "PDF上传失败", e)
            throw Exception("PDF上传失败: ${e.message}")
        }
        
        val sessionId = startResponse.sessionId
        // A failure flag or a missing sessionId each abort the run, since every later call needs
        // the session id.
        if (!startResponse.success || sessionId == null) {
            if (startResponse.error_code == "INSUFFICIENT_DIAMONDS" || startResponse.error == "INSUFFICIENT_DIAMONDS") {
                throw Exception("INSUFFICIENT_DIAMONDS:${startResponse.message ?: ""}|||${startResponse.actionRoute ?: "diamond_shop"}|||${startResponse.actionText ?: "购买钻石"}")
            }
            throw Exception("PDF上传失败: ${startResponse.error ?: startResponse.message ?: "未知错误"}")
        }
        
        Log.d("QwenClient", "PDF上传成功，sessionId: $sessionId")
        
        // Persons and relations are gathered locally across batches, to be used when the final
        // merged result cannot be read.
        val allPersons = mutableListOf<AiPerson>()
        val allRelations = mutableListOf<AiRelation>()
        var batchCount = 0
        var isOver = false
        
        // The loop runs until a batch reply sets isover, making one request per pass. On the third
        // pass, Progress reports batchCount 3, the message says 2 batches are done, and the counts
        // are those gathered before this batch.
        while (!isOver) {
            batchCount++
            onStateChange(PdfBatchState.Progress(
                batchCount = batchCount,
                currentBatch = batchCount,
                personsCount = allPersons.size,
                relationsCount = allRelations.size,
                message = "已生成 ${batchCount - 1} 批，正在生成第 $batchCount 批..."
            ))
            
            // Only the first request carries the full instruction. Later ones send the short
            // continuation prompt 生成下一批 and rely on the session id.
            val prompt = if (batchCount == 1) {
                "这是一个PDF格式的族谱文档，请解析其中的所有人物信息和家族关系。"
            } else {
                "生成下一批"
            }
            
            val batchResponse = try {
                ProxyClient.service.processPdfBatch(
                    request = PdfBatchProcessRequest(
                        sessionId = sessionId,
                        prompt = prompt
                    )
                )
            } catch (e: Exception) {
                // Any exception from a batch call first triggers a best-effort cleanup, whose own
                // errors runCatching swallows, and then throws with the batch number.
                Log.e("QwenClient", "批次 $batchCount 处理失败", e)
                runCatching { ProxyClient.service.cleanupPdfSession(sessionId) }
                throw Exception("批次 $batchCount 处理失败: ${e.message}")
            }
            
            // A failed batch reply also cleans up before throwing; the generic message here uses
            // only error, not message.
            if (!batchResponse.success) {
                runCatching { ProxyClient.service.cleanupPdfSession(sessionId) }
                if (batchResponse.error_code == "INSUFFICIENT_DIAMONDS" || batchResponse.error == "INSUFFICIENT_DIAMONDS") {
                    throw Exception("INSUFFICIENT_DIAMONDS:${batchResponse.message ?: ""}|||${batchResponse.actionRoute ?: "diamond_shop"}|||${batchResponse.actionText ?: "购买钻石"}")
                }
                throw Exception("批次处理失败: ${batchResponse.error ?: "未知错误"}")
            }
            
            // isover is read before the batch is parsed, so the persons and relations of the last
            // batch are still collected.
            isOver = batchResponse.isover
            
            // A reply without currentBatch, or with null lists, adds nothing. Each entry is parsed
            // on its own, so a malformed person or relation is logged and skipped without losing
            // the rest of the batch.
            batchResponse.currentBatch?.let { batch ->
                batch.persons?.forEach { persInfo ->
                    try {
                        val person = parsePersonFromMap(persInfo)
                        allPersons.add(person)
                    } catch (e: Exception) {
                        Log.w("QwenClient", "解析人物失败: ${e.message}")
                    }
                }
                batch.relations?.forEach { relInfo ->
                    try {
                        val relation = parseRelationFromMap(relInfo)
                        allRelations.add(relation)
                    } catch (e: Exception) {
                        Log.w("QwenClient", "解析关系失败: ${e.message}")
                    }
                }
            }
            
            Log.d("QwenClient", "批次 $batchCount 完成, isover: $isOver, 累计: ${allPersons.size}人, ${allRelations.size}关系")
        }
        
        // A failed final-result call is logged and turned into null instead of being thrown, so
        // the local accumulation is used instead.
        val finalResultResponse = try {
            ProxyClient.service.getPdfBatchResult(sessionId)
        } catch (e: Exception) {
            Log.w("QwenClient", "获取最终结果失败，使用本地累积数据", e)
            null
        }
        
        val finalSessionData = finalResultResponse?.data
        val finalPersons = finalSessionData?.persons
        // The server's merged persons replace the local list whenever its persons list is present,
        // even if it is empty, and entries that fail to parse are dropped. Relations are chosen
        // the same way but independently, so a reply with persons and no relations mixes server
        // persons with local relations.
        val mergedPersons = if (finalPersons != null) {
            finalPersons.mapNotNull { try { parsePersonFromMap(it) } catch (e: Exception) { null } }
        } else allPersons
        
        val finalRelations = finalSessionData?.relations
        val mergedRelations = if (finalRelations != null) {
            finalRelations.mapNotNull { try { parseRelationFromMap(it) } catch (e: Exception) { null } }
        } else allRelations
        
        // Family title and maxGeneration come only from the final result. Without it the title is
        // null and maxGeneration is 0, because the batch replies' titles are not kept.
        val mergedFamilyTitle = finalSessionData?.familyTitle
        val mergedMaxGen = finalSessionData?.maxGeneration ?: 0
        
        // On the normal path, cleanup runs only after the final result has been read, and a
        // failure here is only logged.
        try {
            ProxyClient.service.cleanupPdfSession(sessionId)
        } catch (e: Exception) {
            Log.w("QwenClient", "清理会话失败", e)
        }
        
        // hasGeneration and the cleaned family name are derived as in analyzeFamilyTreeImage, but
        // from the merged persons and title.
        val hasGeneration = mergedPersons.any { (it.generation ?: 0) > 0 }
        val cleanFamilyName = mergedFamilyTitle
            ?.replace("族谱", "")
            ?.replace("家谱", "")
            ?.trim()
        
        // Only persons, relations, familyTitle and maxGeneration are set; the other AnalysisResult
        // fields keep their defaults.
        val analysisResult = AnalysisResult(
            persons = mergedPersons,
            relations = mergedRelations,
            familyTitle = mergedFamilyTitle,
            maxGeneration = mergedMaxGen
        )
        
        val finalData = AiCaptureData(
            avatar = "",
            captureMode = CaptureMode.FAMILY_TREE,
            metadata = AiMetadata(
                source = "PDF智能识别",
                confidence = 0.9f,
                hasGeneration = hasGeneration,
                suggestedFamilyName = cleanFamilyName
            ),
            analysisResult = analysisResult
        )
        
        // Completion is reported both through onStateChange and the return value. Failures are thrown
        // and never passed as PdfBatchState.Error.
        onStateChange(PdfBatchState.Success(finalData, batchCount))
        Log.d("QwenClient", "PDF分批解析完成，共 $batchCount 批，识别到 ${mergedPersons.size} 人")
        
        return finalData
    }
    
    /**
     * 图片分析 - 个人信息采集模式
     * 
     * @param imageFile 图片文件
     * @param note 附加说明
     * @return 解析后的数据结构
     */
    suspend fun analyzePersonInfoImage(imageFile: File, note: String? = null): AiCaptureData {
        Log.d("QwenClient", "=== 个人信息采集开始 (通过代理服务) ===")

        val imageBody = imageFile.asRequestBody("image/*".toMediaType())
        val imagePart = MultipartBody.Part.createFormData("file", imageFile.name, imageBody)
        // The note is sent as the userId part of the request, and a null note leaves that part
        // out.
        val noteBody = note?.toRequestBody("text/plain".toMediaType())

        // Unlike the other image calls, a generic failure here is wrapped without being logged.
        val response = try {
            ProxyClient.service.analyzePersonInfo(
                file = imagePart,
                userId = noteBody
            )
        } catch (e: java.net.SocketTimeoutException) {
            throw Exception("AI分析超时，请检查网络连接后重试")
        } catch (e: java.net.UnknownHostException) {
            throw Exception("网络连接失败，请检查网络设置")
        } catch (e: Exception) {
            throw Exception("AI分析失败: ${e.message}")
        }

        if (response.success) {
            val data = response.data ?: throw Exception("AI分析失败: 无数据返回")
            val cleaned = extractJson(data)
            val analysisResult = parseAnalysisResult(cleaned)

            // analyzeBatchPersonInfo later overrides the PERSON_INFO mode set here.
            return AiCaptureData(
                avatar = imageFile.absolutePath,
                captureMode = CaptureMode.PERSON_INFO,
                metadata = AiMetadata(
                    source = "AI智能识别",
                    confidence = 0.95f
                ),
                analysisResult = analysisResult
            )
        } else {
            if (response.error_code == "INSUFFICIENT_DIAMONDS" || response.error == "INSUFFICIENT_DIAMONDS") {
                throw Exception("INSUFFICIENT_DIAMONDS:${response.message ?: ""}|||${response.actionRoute ?: "diamond_shop"}|||${response.actionText ?: "购买钻石"}")
            }
            throw Exception("AI分析失败: ${response.error ?: response.message ?: "未知错误"}")
        }
    }
    
    // 家族守护者问答
    suspend fun askFamilyAssistant(question: String, familyName: String): String {
        Log.d("QwenClient", "=== 家族助手请求开始: $question (家族: $familyName) ===")
        
        // The user id is the fixed string android_user, and the family name is sent as familyId.
        val request = FamilyAssistantRequest(
            userId = "android_user",
            familyId = familyName,
            userQuery = question
        )
        
        val response = try {
            ProxyClient.service.askFamilyAssistant(request)
        } catch (e: Exception) {
            Log.e("QwenClient", "家族助手请求失败", e)
            throw Exception("守护者暂时无法回答: ${e.message}")
        }
        
        // A successful reply with null data is also reported as an error, so only non-null data is
        // returned.
        if (!response.success || response.data == null) {
            throw Exception("守护者回答错误: ${response.error ?: "未知错误"}")
        }
        
        Log.d("QwenClient", "家族助手回答成功")
        return response.data!!
    }
    
    // 生成追问建议，返回完整度评分和追问列表
    suspend fun generateQuestions(
        portfolioPayload: Map<String, Any>
    ): Pair<Float, List<String>> {
        Log.d("QwenClient", "=== 生成追问建议 ===")
        
        // The payload map is sent as personData just as given; its shape is not checked here.
        val request = GenerateQuestionsRequest(personData = portfolioPayload)
        
        val response = try {
            ProxyClient.service.generateQuestions(request)
        } catch (e: Exception) {
            Log.e("QwenClient", "生成追问失败", e)
            throw Exception("生成追问失败: ${e.message}")
        }
        
        if (!response.success) {
            throw Exception("生成追问失败: ${response.error ?: "未知错误"}")
        }
        
        val data = response.data ?: throw Exception("生成追问失败: 无数据返回")
        val cleaned = extractJson(data)
        
        // 解析追问结果
        return try {
            // Only the network call and a failed or empty reply throw. Once data is present,
            // unreadable JSON or missing fields fall back to a score of 0.5 and no questions, so a
            // caller cannot tell a parse failure from an empty answer.
            val result = com.google.gson.Gson().fromJson(cleaned, QuestionResult::class.java)
            Pair(
                result.completenessScore ?: 0.5f,
                result.followupQuestions ?: emptyList()
            )
        } catch (e: Exception) {
            Log.e("QwenClient", "解析追问结果失败: ${e.message}")
            Pair(0.5f, emptyList())
        }
    }
    
    /**
     * 生成追问结果数据类
     */
    data class QuestionResult(
        val completenessScore: Float? = null,
        val followupQuestions: List<String>? = null
    )
    
    // 增量更新
    suspend fun incrementalUpdate(
        audioFile: File,
        existingData: AiCaptureData
    ): AiCaptureData {
        Log.d("QwenClient", "=== 增量更新 (通过代理服务) ===")
        
        val audioBody = audioFile.asRequestBody("audio/*".toMediaType())
        val audioPart = MultipartBody.Part.createFormData("file", audioFile.name, audioBody)
        
        // 把已有数据转为JSON
        val existingJson = com.google.gson.Gson().toJson(existingData.analysisResult)
        val jsonBody = existingJson.toRequestBody("text/plain".toMediaType())
        
        val response = try {
            // The third argument is passed as null.
            ProxyClient.service.incrementalUpdate(
                audioPart,
                jsonBody,
                null
            )
        } catch (e: java.net.SocketTimeoutException) {
            throw Exception("AI分析超时，请检查网络连接后重试")
        } catch (e: java.net.UnknownHostException) {
            throw Exception("网络连接失败，请检查网络设置")
        } catch (e: Exception) {
            throw Exception("AI分析失败: ${e.message}")
        }
        
        if (response.success) {
            val data = response.data ?: throw Exception("AI分析失败: 无数据返回")
            val cleaned = extractJson(data)
            val updatedAnalysis = parseAnalysisResult(cleaned)
            
            // avatar and captureMode are kept from existingData. The returned analysis replaces the
            // old one as a whole, with no merge on this side.
            return existingData.copy(
                metadata = existingData.metadata.copy(
                    source = "AI增量更新",
                    confidence = 0.9f
                ),
                analysisResult = updatedAnalysis
            )
        }
        
        /**
         * A failed reply throws with error or 未知错误; this method builds no separate
         * insufficient-diamonds message.
         */
        throw Exception("AI分析失败: ${response.error ?: "未知错误"}")
    }
    
    /**
     * 文本转语音（TTS）
     * 通过代理服务生成语音，返回音频URL
     */
    suspend fun textToSpeech(text: String, gender: String? = null): String {
        Log.d("QwenClient", "=== TTS请求开始 ===")
        // Only the length of the text is logged, not its content.
        Log.d("QwenClient", "文本长度: ${text.length}, 性别: $gender")
        
        // Gender is normalised before sending: female, f, F and 女 map to female, and male, m, M
        // and 男 map to male. Anything else, including null or Female, is sent as null.
        val normalizedGender = when (gender) {
            "female", "f", "F", "女" -> "female"
            "male", "m", "M", "男" -> "male"
            else -> null
        }
        Log.d("QwenClient", "标准化性别: $normalizedGender")
        
        val response = try {
            ProxyClient.service.textToSpeech(
                request = TtsRequest(
                    text = text,
                    gender = normalizedGender
                )
            )
        } catch (e: Exception) {
            Log.e("QwenClient", "TTS请求失败", e)
            throw Exception("TTS请求失败: ${e.message}")
        }
        
        // The result is the audio URL from the proxy, not audio data. A success reply without a
        // URL counts as a failure.
        if (response.success && response.audioUrl != null) {
            Log.d("QwenClient", "TTS成功，音频URL: ${response.audioUrl}")
            return response.audioUrl!!
        } else {
            throw Exception("TTS失败: ${response.error ?: "未知错误"}")
        }
    }
    
    /**
     * 传记更新 - 根据上传的文件更新个人传记
     * @param files 上传的文件列表（txt, doc, docx, pdf, jpg, png, mp3, wav, m4a）
     * @param existingBiography 原有传记内容
     * @param existingLifeEvents 原有生平事迹
     * @param updateMode 更新模式，默认 append
     * @param useExistingInfo 是否参考原有信息
     * @return Pair<更新后的传记, 更新后的生平事迹列表>
     */
    suspend fun updateBiography(
        files: List<File>,
        existingBiography: String,
        existingLifeEvents: String,
        updateMode: String = "append",
        useExistingInfo: Boolean = true
    ): Pair<String, List<LifeEventItem>> {
        Log.d("QwenClient", "=== 传记文件更新开始: ${files.size} 个文件 ===")
        
        val fileParts = files.map { file ->
            val mediaType = when (file.extension.lowercase()) {
                "txt" -> "text/plain"
                "doc" -> "application/msword"
                "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                "pdf" -> "application/pdf"
                "jpg", "jpeg" -> "image/jpeg"
                "png" -> "image/png"
                "mp3" -> "audio/*"
                "wav" -> "audio/*"
                "m4a" -> "audio/*"
                else -> "*/*"
            }
            val requestBody = file.asRequestBody(mediaType.toMediaType())
            MultipartBody.Part.createFormData("files", file.name, requestBody)
        }
        
        // The four text fields are always sent as plain-text parts.
        val existingBiographyBody = existingBiography.toRequestBody("text/plain".toMediaType())
        val existingLifeEventsBody = existingLifeEvents.toRequestBody("text/plain".toMediaType())
        val updateModeBody = updateMode.toRequestBody("text/plain".toMediaType())
        // useExistingInfo is sent as the text true or false in the generateEvents field.
        val useExistingInfoBody = useExistingInfo.toString().toRequestBody("text/plain".toMediaType())
        
        val response = try {
            ProxyClient.service.updateBiography(
                files = fileParts,
                biography = existingBiographyBody,
                lifeEvents = existingLifeEventsBody,
                mode = updateModeBody,
                generateEvents = useExistingInfoBody
            )
        } catch (e: java.net.SocketTimeoutException) {
            throw Exception("AI分析超时，请检查网络连接后重试")
        } catch (e: java.net.UnknownHostException) {
            throw Exception("网络连接失败，请检查网络设置")
        } catch (e: Exception) {
            throw Exception("传记更新失败: ${e.message}")
        }
        
        if (response.success) {
            val data = response.data ?: throw Exception("传记更新失败: 无数据返回")
            val cleaned = extractJson(data)
            
            // With data present, parsing never throws. A missing biography keeps
            // existingBiography, and missing life events give an empty list. If Gson rejects the
            // JSON, the cleaned reply text itself is returned as the biography with no events.
            return try {
                val result = com.google.gson.Gson().fromJson(cleaned, BiographyUpdateResult::class.java)
                Pair(
                    result.biography ?: existingBiography,
                    result.lifeEvents ?: emptyList()
                )
            } catch (e: Exception) {
                Log.e("QwenClient", "解析传记更新结果失败: ${e.message}")
                Pair(extractJson(data), emptyList())
            }
        } else {
            // Only error_code is checked here, and the message falls back to error and then to the
            // empty string.
            if (response.error_code == "INSUFFICIENT_DIAMONDS") {
                val message = response.message ?: response.error ?: ""
                val actionRoute = response.actionRoute ?: "diamond_shop"
                val actionText = response.actionText ?: "购买钻石"
                throw Exception("INSUFFICIENT_DIAMONDS:$message|||$actionRoute|||$actionText")
            }
            throw Exception("传记更新失败: ${response.error ?: "未知错误"}")
        }
    }
    
    /**
     * 传记更新结果数据类
     */
    data class BiographyUpdateResult(
        val biography: String? = null,
        val lifeEvents: List<LifeEventItem>? = null
    )
    
    /**
     * Repairs JSON that was cut off, as the second attempt in parseAnalysisResult: it closes an
     * open string, drops a trailing key whose value never started, then appends the missing
     * closing brackets. For example {"persons":[{"name":"Li becomes {"persons":[{"name":"Li"}]},
     * and {"a":1,"b": becomes {"a":1}.
     */
    private fun tryFixIncompleteJson(str: String): String {
        var result = str.trim()
        
        /**
         * This first scan only decides whether the text ends inside a string. A backslash skips
         * the next character, so an escaped quote does not toggle the state.
         */
        var inString = false
        var escapeNext = false
        var index = 0
        while (index < result.length) {
            val char = result[index]
            when {
                escapeNext -> { escapeNext = false }
                char == '\\' -> { escapeNext = true }
                char == '"' -> { inString = !inString }
            }
            index++
        }
        
        if (inString) {
            result += "\""
        }
        
        /**
         * This step runs only when the last colon comes after the last comma, meaning the final
         * key may have no usable value yet.
         */
        val lastComma = result.lastIndexOf(",")
        val lastColon = result.lastIndexOf(":")
        if (lastColon > lastComma && lastColon > 0) {
            val afterColon = result.substring(lastColon + 1).trim()
            // A value counts as started if it begins with a quote, a bracket, a brace, a digit,
            // true, false or null.
            val isValidStart = afterColon.startsWith("\"") || 
                              afterColon.startsWith("[") || 
                              afterColon.startsWith("{") || 
                              afterColon.matches(Regex("^\\d+.*")) ||
                              afterColon.startsWith("true") || 
                              afterColon.startsWith("false") ||
                              afterColon.startsWith("null")
            if (!isValidStart) {
                val beforeColon = result.substring(0, lastColon)
                val lastCommaBefore = beforeColon.lastIndexOf(",")
                // The key is removed by cutting at the comma before it. When that comma is at
                // position 0, or there is none, the text is left unchanged.
                if (lastCommaBefore > 0) {
                    result = result.substring(0, lastCommaBefore)
                }
            }
        }

        /**
         * The second scan keeps a stack of expected closers for braces and brackets outside
         * strings. A closer pops the most recent entry without checking that it matches, and an
         * extra closer on an empty stack is ignored.
         */
        val closers = ArrayDeque<Char>()
        inString = false
        escapeNext = false
        index = 0
        while (index < result.length) {
            val char = result[index]
            when {
                escapeNext -> { escapeNext = false }
                char == '\\' -> { escapeNext = true }
                char == '"' -> { inString = !inString }
                !inString && char == '{' -> closers.addLast('}')
                !inString && char == '}' -> closers.removeLastOrNull()
                !inString && char == '[' -> closers.addLast(']')
                !inString && char == ']' -> closers.removeLastOrNull()
            }
            index++
        }
        
        /**
         * The missing closers are appended in reverse order of opening. The result goes back to
         * Gson, which may still reject it.
         */
        while (closers.isNotEmpty()) { result += closers.removeLast() }
        
        return result
    }
    
    /**
     * Strips markdown code fences, then keeps the span from the first { to the last }. For
     * example, Result: ```json {"a":1} ``` becomes {"a":1}. Text without such a pair is only
     * trimmed.
     */
    private fun extractJson(text: String): String {
        var result = text.replace("```json", "").replace("```", "").trim()
        val startIndex = result.indexOf("{")
        val endIndex = result.lastIndexOf("}")
        if (startIndex >= 0 && endIndex > startIndex) {
            result = result.substring(startIndex, endIndex + 1)
        }
        return result
    }
    
    /**
     * Never throws. A Gson failure triggers one repair attempt through tryFixIncompleteJson, and
     * if that also fails an empty AnalysisResult() is returned, so callers get an empty result
     * instead of an error.
     */
    private fun parseAnalysisResult(jsonStr: String): AnalysisResult {
        return try {
            val gson = Gson()
            val result = gson.fromJson(jsonStr, AnalysisResult::class.java)
            
            Log.d("QwenClient", "=== 解析成功 ===")
            Log.d("QwenClient", "persons数量: ${result.persons.size}")
            Log.d("QwenClient", "followupQuestions: ${result.followupQuestions}")
            
            result
        } catch (e: Exception) {
            Log.e("QwenClient", "JSON解析失败: ${e.message}")
            val fixedStr = tryFixIncompleteJson(jsonStr)
            try {
                Gson().fromJson(fixedStr, AnalysisResult::class.java)
            } catch (e2: Exception) {
                Log.e("QwenClient", "修复后仍然失败: ${e2.message}")
                AnalysisResult()
            }
        }
    }
    
    /**
     * 解析批量分析结果
     * 
     * AI返回格式为 { "results": [...] }，每个元素是一个AnalysisResult
     */
    private fun parseBatchAnalysisResult(jsonStr: String, imageFiles: List<File>): List<AiCaptureData> {
        // Two shapes are tried in turn: the batch shape with a results list, then a single
        // AnalysisResult. Only the first 500 characters are logged.
        Log.d("QwenClient", "批量解析JSON: ${jsonStr.take(500)}...")
        
        // 首先尝试解析为批量格式 { "results": [...] }
        try {
            val batchResult = Gson().fromJson(jsonStr, BatchAnalysisResult::class.java)
            // The batch shape is used only when it parses and has at least one result. Results are
            // paired with images by position, and a result past the last image gets an empty
            // avatar path.
            if (batchResult.results.isNotEmpty()) {
                Log.d("QwenClient", "批量格式解析成功，结果数量: ${batchResult.results.size}")
                return batchResult.results.mapIndexed { index, result ->
                    val imagePath = imageFiles.getOrNull(index)?.absolutePath ?: ""
                    AiCaptureData(
                        avatar = imagePath,
                        captureMode = CaptureMode.BATCH_PERSON_INFO,
                        metadata = AiMetadata(
                            source = "AI智能识别",
                            confidence = 0.95f
                        ),
                        analysisResult = result
                    )
                }
            }
        } catch (e: Exception) {
            Log.d("QwenClient", "不是批量格式，尝试单个格式: ${e.message}")
        }
        
        // 批量格式失败时，尝试解析为单个结果
        try {
            val singleResult = Gson().fromJson(jsonStr, AnalysisResult::class.java)
            val persons = singleResult.persons
            Log.d("QwenClient", "单个格式解析成功，persons=${persons.size}")
            
            // A single result with no persons gives an empty list.
            if (persons.isEmpty()) {
                Log.w("QwenClient", "没有识别到任何人物")
                return emptyList()
            }
            
            // With one image the whole result stays together; with several images the combined
            // result is split into one capture per person.
            return if (imageFiles.size == 1) {
                listOf(AiCaptureData(
                    avatar = imageFiles.first().absolutePath,
                    captureMode = CaptureMode.BATCH_PERSON_INFO,
                    metadata = AiMetadata(
                        source = "AI智能识别",
                        confidence = 0.95f
                    ),
                    analysisResult = singleResult
                ))
            } else {
                Log.d("QwenClient", "多张图片但返回合并结果，按人物拆分")
                // Person i is paired with image i, and persons beyond the image count reuse the
                // first image, so with three persons and two images the third person gets the
                // first image. Each split keeps only the relations that name that person as
                // person1 or person2, while events, family title and maxGeneration are copied
                // whole into every split.
                persons.mapIndexed { index, person ->
                    val imagePath = imageFiles.getOrNull(index)?.absolutePath ?: imageFiles.first().absolutePath
                    AiCaptureData(
                        avatar = imagePath,
                        captureMode = CaptureMode.BATCH_PERSON_INFO,
                        metadata = AiMetadata(
                            source = "AI智能识别",
                            confidence = 0.95f
                        ),
                        analysisResult = AnalysisResult(
                            persons = listOf(person),
                            relations = singleResult.relations.filter {
                                it.person1 == person.name || it.person2 == person.name
                            },
                            events = singleResult.events,
                            familyTitle = singleResult.familyTitle,
                            maxGeneration = singleResult.maxGeneration
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure in the single-shape parse, including one raised while splitting, yields
            // an empty list.
            Log.e("QwenClient", "解析失败: ${e.message}")
            return emptyList()
        }
    }
    
    /**
     * 从Map解析人物
     */
    private fun parsePersonFromMap(personMap: Map<String, Any?>): AiPerson {
        // Builds an AiPerson from a loosely typed map, such as those in the batch PDF replies.
        // Values of the wrong type become null, and a missing name becomes an empty string.
        // Numbers are truncated to Int, so a generation of 3.0 gives 3. Event years accept numbers
        // or strings: 1950.0 becomes "1950", and a string stays as given. The event type is read
        // from the key eventtype. Only the list type of lifeEvents is checked, so a non-map
        // element throws, and both callers catch that and drop the person.
        return AiPerson(
            name = personMap["name"] as? String ?: "",
            gender = personMap["gender"] as? String,
            generation = (personMap["generation"] as? Number)?.toInt(),
            birthDate = personMap["birthDate"] as? String,
            deathDate = personMap["deathDate"] as? String,
            spouseName = personMap["spouseName"] as? String,
            fatherName = personMap["fatherName"] as? String,
            motherName = personMap["motherName"] as? String,
            alias = personMap["alias"] as? String,
            biography = personMap["biography"] as? String,
            lifeEvents = (personMap["lifeEvents"] as? List<Map<String, Any?>>)?.map { eventMap ->
                LifeEventItem(
                    yearStart = eventMap["yearStart"].let { (it as? Number)?.toInt()?.toString() ?: it as? String },
                    yearEnd = eventMap["yearEnd"].let { (it as? Number)?.toInt()?.toString() ?: it as? String },
                    eventType = eventMap["eventtype"] as? String,
                    description = eventMap["description"] as? String ?: ""
                )
            },
            notes = personMap["notes"] as? String
        )
    }
    
    private fun parseRelationFromMap(relationMap: Map<String, Any?>): AiRelation {
        // Missing or non-string names and relation type become empty strings, and a missing or
        // non-numeric confidence becomes 0.5.
        return AiRelation(
            person1 = relationMap["person1"] as? String ?: "",
            person2 = relationMap["person2"] as? String ?: "",
            relationType = relationMap["relationType"] as? String ?: "",
            confidence = (relationMap["confidence"] as? Number)?.toFloat() ?: 0.5f
        )
    }
    
    /**
     * PDF批次状态
     */
    sealed class PdfBatchState {
        /**
         * In the one producer shown, batchCount and currentBatch always carry the same number, and
         * the counts are those gathered before the batch now being requested.
         */
        data class Progress(
            val batchCount: Int,
            val currentBatch: Int,
            val personsCount: Int,
            val relationsCount: Int,
            val message: String
        ) : PdfBatchState()
        
        /**
         * batchCount is the total number of batch requests made before the loop ended.
         */
        data class Success(
            val data: AiCaptureData,
            val batchCount: Int
        ) : PdfBatchState()
        
        data class Error(
            val message: String
        ) : PdfBatchState()
    }
    
    /**
     * 批量分析结果数据类
     * JSON格式: { "results": [...] }
     */
    data class BatchAnalysisResult(
        val results: List<AnalysisResult> = emptyList()
    )
}
