/*
 * Fails a nullable string that is null or has zero length; anything else passes.
 */
package com.galnodex.datamobile.inventory.data.validator

import com.galnodex.component.utils.Validator

class EmptyStringValidator(messageOnFail: String) : Validator<String?>(messageOnFail) {
    override fun validate(value: String?): ValidateResult {
        // A string of only spaces, such as " ", is non-empty and so passes.
        return if (value.isNullOrEmpty()) {
            prepareResult(false)
        } else {
            prepareResult(true)
        }
    }
}
