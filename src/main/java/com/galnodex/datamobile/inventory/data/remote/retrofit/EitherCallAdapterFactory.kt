/*
 * Makes cloud calls report every outcome as a successful Retrofit response that carries an Either.
 * The factory accepts only Call<Either<..., T>> return types, which Retrofit uses for suspend
 * functions declared to return Either. The adapter tells Retrofit to convert bodies as T, and
 * EitherCall forwards to the real call. It turns each response with toEither and each throwable
 * with failureOf. Both enqueue and execute deliver through Response.success, so onFailure is never
 * passed on to the caller.
 */
package com.galnodex.datamobile.inventory.data.remote.retrofit

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud.CloudErrorResponseEntity
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets CloudApi's suspend functions return Either<Failure, T>: the call never throws, every
 * outcome becomes a value.
 *
 * - 2xx with a body, or any 2xx when T is Unit: Right.
 * - 2xx without a body: Left(EmptyResponseBody).
 * - 401: Left(InvalidToken). 502, 503, 504: Left(CloudServerIsDown). Other 5xx: Left(CloudServerError).
 *   Other codes: Left(ResponseError) with the server's "error" text when it sent one.
 * - No host: Left(NoInternet). Bad certificate: Left(CertificateValidationError). Other I/O:
 *   Left(IncorrectNetworkRequest). Anything else: Left(UnknownError).
 */
class EitherCallAdapterFactory(private val gson: Gson = Gson()) : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try its other adapters, so non-Either endpoints are left alone.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val eitherType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(eitherType) != Either::class.java || eitherType !is ParameterizedType) return null
        // Index 1 is the Right type: for Either<Failure, String> the body is converted as String.
        val successType = getParameterUpperBound(1, eitherType)
        return EitherCallAdapter<Any>(successType, gson)
    }

    private class EitherCallAdapter<T : Any>(
        private val successType: Type,
        private val gson: Gson,
    ) : CallAdapter<T, Call<Either<Failure, T>>> {
        /**
         * Retrofit chooses the converter from this type, so Gson parses the body as the Right type
         * rather than as Either.
         */
        override fun responseType(): Type = successType
        override fun adapt(call: Call<T>): Call<Either<Failure, T>> = EitherCall(call, successType, gson)
    }

    private class EitherCall<T : Any>(
        private val delegate: Call<T>,
        private val successType: Type,
        private val gson: Gson,
    ) : Call<Either<Failure, T>> {

        override fun enqueue(callback: Callback<Either<Failure, T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@EitherCall, Response.success(toEither(response)))
                }

                // Network and conversion exceptions are reported through onResponse, so a suspend
                // caller gets a Left instead of a thrown exception.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@EitherCall, Response.success(failureOf(t)))
                }
            })
        }

        /**
         * Catches Throwable, so anything the delegate throws ends up as a Left through failureOf.
         */
        override fun execute(): Response<Either<Failure, T>> = try {
            Response.success(toEither(delegate.execute()))
        } catch (t: Throwable) {
            Response.success(failureOf(t))
        }

        @Suppress("UNCHECKED_CAST")
        private fun toEither(response: Response<T>): Either<Failure, T> {
            val code = response.code()
            if (response.isSuccessful) {
                val body = response.body()
                return when {
                    body != null -> Either.Right(body)
                    // Retrofit gives a null body for 204 and 205, so a Unit endpoint answering 204
                    // still counts as success.
                    successType == Unit::class.java -> Either.Right(Unit as T)
                    else -> Either.Left(Failure.License.Cloud.EmptyResponseBody)
                }
            }
            // Order of fallbacks: the JSON "error" field, else the raw body text, else the HTTP
            // reason phrase when the text is blank. An empty body gives the reason phrase, e.g.
            // "Not Found".
            val message = response.errorBody()?.string()?.let { text ->
                runCatching { gson.fromJson(text, CloudErrorResponseEntity::class.java)?.error }.getOrNull() ?: text
            }?.takeIf { it.isNotBlank() } ?: response.message()
            return Either.Left(
                when (code) {
                    401 -> Failure.License.Cloud.InvalidToken
                    502, 503, 504 -> Failure.License.Cloud.CloudServerIsDown(code = code, message = message)
                    in 500..599 -> Failure.License.Cloud.CloudServerError(code = code, message = message)
                    else -> Failure.License.Cloud.ResponseError(message = message, code = code)
                }
            )
        }

        /**
         * UnknownHostException and SSLHandshakeException are both IOExceptions, so they must be
         * tested before the IOException branch. Only a handshake caused by a CertificateException
         * gives CertificateValidationError.
         */
        private fun failureOf(t: Throwable): Either<Failure, T> = Either.Left(
            when (t) {
                is UnknownHostException -> Failure.License.Cloud.NoInternet
                is SSLHandshakeException -> if (t.cause is CertificateException) {
                    Failure.License.Cloud.CertificateValidationError(t)
                } else {
                    Failure.License.Cloud.IncorrectNetworkRequest(t)
                }
                is IOException -> Failure.License.Cloud.IncorrectNetworkRequest(t)
                else -> Failure.License.Cloud.UnknownError(t)
            }
        )

        /**
         * Wraps a fresh delegate clone, because a Retrofit Call can be executed only once.
         */
        override fun clone(): Call<Either<Failure, T>> = EitherCall(delegate.clone(), successType, gson)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
