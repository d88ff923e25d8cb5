/*
 * Pairs an audience id with its rules string, which kotlinx.serialization encodes and decodes
 * through AudienceRulesSerializer instead of as plain text.
 */
package com.revenuecat.purchases.common.audiences

import kotlinx.serialization.Serializable

@Serializable
data class Audience(
    val id: String,
    @Serializable(with = AudienceRulesSerializer::class)
    val rules: String,
)
