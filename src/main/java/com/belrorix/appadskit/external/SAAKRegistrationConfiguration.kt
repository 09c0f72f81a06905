package com.belrorix.appadskit.external

/**
 * Configuration for SAAK registration
 */
data class SAAKRegistrationConfiguration(
    val SAAKConversionEvent: SAAKConversionEventType?
)
