package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import android.util.Base64
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import org.json.JSONObject

/**
 * Tells whether a cloud token can still be used: it is not blank and, when it is a JWT stating
 * its end ("exp", seconds), it does not end within [EXPIRE_MARGIN_SECONDS]. A token that states no
 * end counts as usable; a JWT whose payload can't be read does not.
 */
class CheckCloudTokenUseCase : UseCase<Boolean, CheckCloudTokenUseCase.Params>() {

    suspend fun run(token: String?): Either<Failure, Boolean> = run(Params(token))

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val token = params.token
        if (token.isNullOrBlank()) return false.toRight()
        val parts = token.split('.')
        if (parts.size != 3) return true.toRight()
        return try {
            val payload = JSONObject(
                String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), Charsets.UTF_8)
            )
            if (!payload.has(EXP)) true.toRight()
            else (payload.getLong(EXP) > timestampInSeconds() + EXPIRE_MARGIN_SECONDS).toRight()
        } catch (e: Exception) {
            false.toRight()
        }
    }

    data class Params(val token: String?)

    private companion object {
        const val EXP = "exp"
        const val EXPIRE_MARGIN_SECONDS = 60L
    }
}
