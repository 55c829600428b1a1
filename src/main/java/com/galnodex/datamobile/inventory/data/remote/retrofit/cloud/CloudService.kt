package com.galnodex.datamobile.inventory.data.remote.retrofit.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.remote.api.CloudApi

/** The one way to the cloud server: every request goes through [call]. */
interface CloudService {
    /**
     * Runs [request] against a client for the server chosen at this moment. Without a network it
     * is not run and gives Left(NoInternet).
     */
    suspend fun <T> call(request: suspend CloudApi.() -> Either<Failure, T>): Either<Failure, T>
}
