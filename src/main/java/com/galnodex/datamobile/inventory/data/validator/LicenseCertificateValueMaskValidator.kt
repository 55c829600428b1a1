/*
 * Checks a non-null string against a mask of four three-digit groups joined by hyphens.
 */
package com.galnodex.datamobile.inventory.data.validator

import com.galnodex.component.utils.Validator
import kotlin.text.Regex

class LicenseCertificateValueMaskValidator(errorMessage: String) : Validator<String>(errorMessage) {
    override fun validate(value: String): ValidateResult {
        // The whole string must fit, so "123-456-789-012" passes but a trailing space fails.
        return prepareResult( value.matches(Regex("\\d{3}[-]\\d{3}[-]\\d{3}[-]\\d{3}")) )
    }
}
