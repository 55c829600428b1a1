package com.galnodex.datamobile.inventory.licensing

import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * AES/CBC/PKCS5Padding; a file is the 16-byte IV followed by the cipher text, and the plain text
 * is UTF-8.
 *
 * The keys are the vendor's and are not part of this build, so by default there is none: every
 * file is then refused (decryption throws) and no licence file can be written.
 */
class LicenseCryptoCipherImpl(
    private val licenseKey: SecretKey? = null,
    private val inventLicenseKey: SecretKey? = null,
) : LicenseCryptoCipher {

    override fun decryptToString(content: ByteArray): String = decrypt(licenseKey, content)

    override fun decryptInventToString(content: ByteArray): String = decrypt(inventLicenseKey, content)

    override fun encrypt(content: String): ByteArray {
        val key = licenseKey ?: throw GeneralSecurityException(NO_KEY)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.iv + cipher.doFinal(content.toByteArray(Charsets.UTF_8))
    }

    private fun decrypt(key: SecretKey?, content: ByteArray): String {
        if (key == null) throw GeneralSecurityException(NO_KEY)
        if (content.size <= IV_SIZE) throw GeneralSecurityException("Licence file is too short")
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(content.copyOfRange(0, IV_SIZE)))
        return String(cipher.doFinal(content, IV_SIZE, content.size - IV_SIZE), Charsets.UTF_8)
    }

    private companion object {
        const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        const val IV_SIZE = 16
        const val NO_KEY = "No licence key in this build"
    }
}
