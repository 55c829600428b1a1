/*
 * Parses the redirect address by hand. The fragment is used if present, otherwise the query, and
 * it is split on & into key and value pairs.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import android.net.Uri
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase

/**
 * Takes the OAuth token from the address Yandex returns to the app after sign-in
 * (…#access_token=<token>&token_type=bearer&…); an address without it is a failure.
 */
class GetYandexDiskTokenFromUriUseCase : UseCase<String, GetYandexDiskTokenFromUriUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, String> {
        // The fragment wins when both exist; an address with neither fails at once.
        val query = params.uri.fragment ?: params.uri.query ?: return Failure.YandexDisk.GetTokenFailure.toLeft()
        // For "access_token=abc&token_type=bearer" the pairs are (access_token, abc) and
        // (token_type, bearer), giving abc. A part without = gets an empty value, and an empty
        // access_token value is passed over.
        return query.split('&')
            .map { it.substringBefore('=') to it.substringAfter('=', "") }
            .firstOrNull { it.first == ACCESS_TOKEN && it.second.isNotEmpty() }
            ?.second?.toRight()
            ?: Failure.YandexDisk.GetTokenFailure.toLeft()
    }

    class Params(val uri: Uri)

    private companion object {
        const val ACCESS_TOKEN = "access_token"
    }
}
