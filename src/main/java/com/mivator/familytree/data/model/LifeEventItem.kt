package com.mivator.familytree.data.model

import com.google.gson.annotations.SerializedName

/**
 * 生平事件项
 * 支持多种字段名格式
 */
data class LifeEventItem(
    // 开始年份（支持 yearStart 和 year_start）
    @SerializedName(value = "yearStart", alternate = ["year_start"])
    val yearStart: String? = null,
    // 结束年份（支持 yearEnd 和 year_end）
    @SerializedName(value = "yearEnd", alternate = ["year_end"])
    val yearEnd: String? = null,
    // 事件类型（支持 eventType、event_type 和 eventtype）
    @SerializedName(value = "eventType", alternate = ["event_type", "eventtype"])
    val eventType: String? = null,
    // 事件描述
    val description: String,
    // 详细内容（可选）
    val content: String? = null,
)
