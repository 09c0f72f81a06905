package com.belrorix.appadskit.external

/**
 * Metadata for SAAK events
 */
data class SAAKEventMetadata(
    val itemCategory: String? = null,
    val itemIds: String? = null,
    val description: String? = null,
    val numberItems: Int? = null,
    val price: String? = null,
    val currency: String? = null,
    val paymentInfoAvailable: Boolean? = null,
    val transactionId: String? = null,
    val searchString: String? = null,
    val signUpMethod: String? = null,
    val success: Boolean? = null,
    val level: String? = null,
    val hashedEmail: String? = null,
    val hashedPhoneNumber: String? = null
)
