package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.os.Parcelable

/**
 * The tag values (tickets) written on an NFC tag: one per NDEF record. Text records give their
 * text without the language code, other records their payload as UTF-8. ParseError when a
 * message cannot be read.
 */
class GetTicketsFromNfcNdefMessageUseCase : UseCase<List<String>, GetTicketsFromNfcNdefMessageUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<String>> = try {
        Either.Right(
            params.messages
                .filterIsInstance<NdefMessage>()
                .flatMap { it.records.toList() }
                .filter { it.tnf != NdefRecord.TNF_EMPTY }
                .map { record -> recordText(record).trim() }
                .filter { it.isNotEmpty() }
        )
    } catch (e: Exception) {
        Either.Left(Failure.Nfc.ParseError)
    }

    private fun recordText(record: NdefRecord): String {
        val payload = record.payload
        val isText = record.tnf == NdefRecord.TNF_WELL_KNOWN && record.type.contentEquals(NdefRecord.RTD_TEXT)
        if (!isText || payload.isEmpty()) return String(payload, Charsets.UTF_8)
        val status = payload[0].toInt()
        val charset = if (status and 0x80 == 0) Charsets.UTF_8 else Charsets.UTF_16
        val languageLength = status and 0x3F
        return String(payload, 1 + languageLength, payload.size - 1 - languageLength, charset)
    }

    class Params(val messages: Array<out Parcelable>)
}
