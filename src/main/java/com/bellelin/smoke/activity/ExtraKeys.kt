package com.bellelin.smoke.activity

/**
 * Intent extra keys of the subscription offer: the splash opens it with the try-limited choice.
 */
object ExtraKeys {
    fun fromTrialLimitKey() = "from_trial_limit"

    fun showTryLimitedKey() = "show_try_limited"
}
