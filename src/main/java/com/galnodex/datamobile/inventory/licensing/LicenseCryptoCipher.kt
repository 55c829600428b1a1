package com.galnodex.datamobile.inventory.licensing

/**
 * Encryption of licence files. Every method throws when the content can't be opened or written.
 */
interface LicenseCryptoCipher {
    /** Decrypts a licence file of this app. */
    fun decryptToString(content: ByteArray): String

    /** Decrypts a licence file of the old product (DM Inventory). */
    fun decryptInventToString(content: ByteArray): String

    /** Encrypts licence content for a licence file of this app. */
    fun encrypt(content: String): ByteArray
}
