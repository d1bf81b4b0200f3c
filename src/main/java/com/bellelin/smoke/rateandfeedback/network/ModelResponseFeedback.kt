/*
 * Holds a nullable code and message parsed from a feedback response.
 */
package com.bellelin.smoke.rateandfeedback.network

import androidx.annotation.Keep

@Keep
data class ModelResponseFeedback(
    var ResponseCode: Int? = null,
    var ResponseMessage: String? = null
)
