package com.mivator.familytree.data.model

import com.google.gson.annotations.SerializedName

/**
 * AI 生成的人物片段。
 * - lifeEvents: 生平事件列表
 * - completenessScore: 信息完整度
 */
data class AiPerson(
    val id: String? = null,
    val name: String,
    val gender: String? = null,
    val generation: Int? = null,
    @SerializedName(value = "birthDate", alternate = ["birth_date"])
    val birthDate: String? = null,
    @SerializedName(value = "deathDate", alternate = ["death_date"])
    val deathDate: String? = null,
    @SerializedName(value = "spouseName", alternate = ["spouse_name"])
    val spouseName: String? = null,
    @SerializedName(value = "fatherName", alternate = ["father_name"])
    val fatherName: String? = null,
    @SerializedName(value = "motherName", alternate = ["mother_name"])
    val motherName: String? = null,
    val biography: String? = null,
    val notes: String? = null,
    val alias: String? = null,
    @SerializedName(value = "lifeEvents", alternate = ["life_events"])
    val lifeEvents: List<LifeEventItem>? = null,
    @SerializedName(value = "completenessScore", alternate = ["completeness_score"])
    val completenessScore: Float? = null,
    @SerializedName(value = "followupQuestions", alternate = ["followup_questions"])
    val followupQuestions: List<String>? = null,
)
