package com.galnodex.datamobile.inventory.domain.enums

/**
 * Languages of the app's interface. The id is what the settings store; the code is the locale's
 * language code.
 */
enum class Language(val id: Int, val code: String) {
    RU(0, "ru"),
    EN(1, "en");

    /** The short code shown on the round language button, e.g. "RU". */
    fun stringCodeValue(): String = code.uppercase()
}
