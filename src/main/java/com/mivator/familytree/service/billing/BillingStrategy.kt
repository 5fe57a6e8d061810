/*
 * Prices each billable operation in diamonds by pairing a cost, a readable description and the
 * DiamondTransaction type to record. Singletons hold fixed prices, while the data classes multiply
 * a per-unit price by the page, batch or image count they are given. The companion keeps one
 * shared map of server-sent rates, which getCostPreview reads through getServerRule. The
 * strategies' own cost fields never consult that map, and previews use local defaults until
 * updateServerRules has been called.
 */
package com.mivator.familytree.service.billing

import com.mivator.familytree.data.entity.DiamondTransaction

/**
 * 计费策略
 * 定义不同操作的计费策略
 */
sealed class BillingStrategy {
    /**
     * Computed once when the instance is created. For the count-based data classes it is the count
     * times the per-unit price.
     */
    abstract val cost: Int
    abstract val description: String
    /**
     * PdfBatchCollect reuses PDF_IMPORT, so its transactions share a type with PdfImport and are
     * told apart only by their description.
     */
    abstract val type: DiamondTransaction.TransactionType
    
    /**
     * 单次采集个人信息 - 10钻
     */
    object SingleCollect : BillingStrategy() {
        override val cost: Int = 10
        override val description: String = "图片采集个人信息"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.SINGLE_COLLECT
    }
    
    /**
     * 智能影像采集族谱 - 10钻
     */
    object FamilyTreeCollect : BillingStrategy() {
        override val cost: Int = 10
        override val description: String = "智能影像采集族谱"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.FAMILY_TREE_COLLECT
    }
    
    /**
     * 现场语音采集 - 20钻/次
     */
    object LiveVoiceCollect : BillingStrategy() {
        override val cost: Int = 20  // 20钻/次
        override val description: String = "现场语音采集"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.LIVE_VOICE_COLLECT
    }
    
    /**
     * 音频文件采集 - 20钻/次
     */
    object AudioFileCollect : BillingStrategy() {
        override val cost: Int = 20
        override val description: String = "音频文件采集"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.AUDIO_FILE_COLLECT
    }
    
    /**
     * PDF导入 - 5钻/页
     */
    data class PdfImport(val pageCount: Int = 1) : BillingStrategy() {
        /**
         * The page count is multiplied in directly, so PdfImport(4) costs 20 and the default of
         * one page costs 5.
         */
        override val cost: Int = pageCount * 5  // 5钻/页
        override val description: String = "导入PDF ($pageCount 页)"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.PDF_IMPORT
    }
    
    /**
     * PDF分批采集 - 每批次扣费5钻
     * 例如：PDF共10页，分成5次处理(每次2页)，共扣费25钻
     */
    data class PdfBatchCollect(val batchCount: Int = 1) : BillingStrategy() {
        /**
         * Depends only on the number of batches, not on the pages in each batch: 3 batches cost 15
         * however many pages each holds.
         */
        override val cost: Int = batchCount * 5  // 每批次扣费5钻
        override val description: String = "PDF分批采集 ($batchCount 批)"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.PDF_IMPORT
    }
    
    /**
     * 批量照片采集 - 10钻/张
     */
    data class BatchCollect(val imageCount: Int = 1) : BillingStrategy() {
        /**
         * Three images, BatchCollect(3), cost 30 diamonds.
         */
        override val cost: Int = imageCount * 10  // 10钻/张
        override val description: String = "批量采集个人信息 ($imageCount 张)"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.BATCH_COLLECT
    }
    
    /**
     * 守护者文字消息 - 1钻
     */
    object GuardianMessage : BillingStrategy() {
        override val cost: Int = 1
        override val description: String = "守护者文字消息"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.GUARDIAN_MSG
    }
    
    /**
     * 守护者语音消息 - 2钻
     */
    object GuardianVoice : BillingStrategy() {
        override val cost: Int = 2
        override val description: String = "守护者语音消息"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.GUARDIAN_VOICE
    }
    
    /**
     * 编年史智能整理 - 50钻/次
     */
    object ChronicleCuration : BillingStrategy() {
        override val cost: Int = 50  // 50钻/次
        override val description: String = "编年史智能整理"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.CHRONICLE_CURATION
    }
    
    /**
     * 补全传记 - 10钻
     */
    object BiographyUpdate : BillingStrategy() {
        override val cost: Int = 10
        override val description: String = "补全传记"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.BIOGRAPHY_UPDATE
    }
    
    /**
     * 生成经历 - 5钻
     */
    object LifeEventsGenerate : BillingStrategy() {
        override val cost: Int = 5
        override val description: String = "生成经历"
        override val type: DiamondTransaction.TransactionType = 
            DiamondTransaction.TransactionType.LIFE_EVENTS_GENERATE
    }
    
    companion object {
        // 服务端下发的费率规则缓存
        private var serverRules: Map<String, Int>? = null
        
        /**
         * 从服务端获取费率，如果没有则用本地默认值
         */
        fun getServerRule(key: String, fallback: Int): Int {
            // Falls back both when no rules are loaded and when the key is absent. With rules
            // {guardianVoice=3}, getServerRule("guardianMessage", 1) still returns 1.
            return serverRules?.get(key) ?: fallback
        }
        
        /**
         * 更新服务端费率规则
         */
        fun updateServerRules(rules: Map<String, Int>) {
            // Replaces the whole map instead of merging, so any key missing from the new rules
            // reverts to its local default.
            serverRules = rules
        }
        
        /**
         * 获取操作费率预览
         */
        fun getCostPreview(type: DiamondTransaction.TransactionType, pageCount: Int = 0, batchCount: Int = 1): Int {
            // The listed defaults match the strategy constants, but only this method applies
            // server rates. Any type not listed previews as 0.
            return when (type) {
                DiamondTransaction.TransactionType.SINGLE_COLLECT -> getServerRule("singleCollect", 10)
                DiamondTransaction.TransactionType.FAMILY_TREE_COLLECT -> getServerRule("familyTreeCollect", 10)
                // The per-image rate is multiplied by batchCount, so a batchCount of 4 with no
                // server rule previews 40.
                DiamondTransaction.TransactionType.BATCH_COLLECT -> getServerRule("batchCollectPerImage", 10) * batchCount
                DiamondTransaction.TransactionType.LIVE_VOICE_COLLECT -> getServerRule("liveVoiceCollect", 20)
                DiamondTransaction.TransactionType.AUDIO_FILE_COLLECT -> getServerRule("audioFileCollect", 20)
                DiamondTransaction.TransactionType.GUARDIAN_MSG -> getServerRule("guardianMessage", 1)
                DiamondTransaction.TransactionType.GUARDIAN_VOICE -> getServerRule("guardianVoice", 2)
                DiamondTransaction.TransactionType.CHRONICLE_CURATION -> getServerRule("chronicleCuration", 50)
                DiamondTransaction.TransactionType.BIOGRAPHY_UPDATE -> getServerRule("biographyUpdate", 10)
                DiamondTransaction.TransactionType.LIFE_EVENTS_GENERATE -> getServerRule("lifeEventsGenerate", 5)
                // pageCount defaults to 0, so a PDF preview without a page count is 0. Six pages
                // at the default rate give 30.
                DiamondTransaction.TransactionType.PDF_IMPORT -> getServerRule("pdfPerPage", 5) * pageCount
                // No strategy in this file uses DIALOGUE_COLLECT, yet it still previews at a
                // default of 50.
                DiamondTransaction.TransactionType.DIALOGUE_COLLECT -> getServerRule("dialogueCollect", 50)
                else -> 0
            }
        }
    }
}
