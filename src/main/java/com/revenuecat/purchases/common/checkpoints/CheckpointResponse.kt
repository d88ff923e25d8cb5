package com.revenuecat.purchases.common.checkpoints

import kotlinx.serialization.Serializable

/**
 * Checkpoint rules parsed from a checkpoint's remote config blob.
 */
@Serializable
data class CheckpointResponse(
    val rules: List<AiRecommendation> = listOf(),
)
