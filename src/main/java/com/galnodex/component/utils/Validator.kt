package com.galnodex.component.utils

/**
 * Checks a value; a failed check carries [messageOnFail] to show to the user.
 */
abstract class Validator<in T>(val messageOnFail: String) {

    abstract fun validate(value: T): ValidateResult

    /** The result of a check: valid, or not valid with the validator's message. */
    protected fun prepareResult(isValid: Boolean): ValidateResult =
        if (isValid) ValidateResult(true, null) else ValidateResult(false, messageOnFail)

    data class ValidateResult(val isValid: Boolean, val message: String?)
}
