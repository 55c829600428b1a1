/*
 * Declares the Retrofit endpoints the app calls on its cloud service: registration, login and
 * token refresh, account deletion, PIN-code login, certificate and license binding, trial
 * activation and checks, and license sync. Each method is a suspend function whose declared result
 * is Either<Failure, T>, so the outcome comes back as a value rather than a bare body. Query names
 * come from CloudRequestParamsConst, and JSON bodies come from the request entities, whose
 * SerializedName keys fix the wire format. Paths are relative, so they resolve against the base
 * URL the Retrofit instance is built with.
 */
package com.galnodex.datamobile.inventory.data.remote.api

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.remote.consts.request.CloudRequestParamsConst
import com.galnodex.datamobile.inventory.data.remote.entity.response.ActivateTrialCloudResponseEntity
import com.galnodex.datamobile.inventory.data.remote.entity.response.CheckTrialCloudResponseEntity
import com.galnodex.datamobile.inventory.data.remote.entity.response.LoginByPinCodeCloudResponseEntity
import com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud.ActivateCertificateCloudRequestEntity
import com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud.BindLicenseCloudRequestEntity
import com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud.LoginCloudRequestEntity
import com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud.LoginCloudResponseEntity
import com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud.RefreshTokenCloudResponseEntity
import com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud.RegistrationCloudResponseEntity

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CloudApi {

    // Registration ---------------------------------------------------------------------------/

    @GET("mobile/fastRegisterClient")
    suspend fun registrationClient(
        @Query(CloudRequestParamsConst.EMAIL, encoded = true) email: String,
        @Query(CloudRequestParamsConst.DEVICE_ID, encoded = true) deviceId: String,
    ): Either<Failure, RegistrationCloudResponseEntity>

    // Auth ------------------------------------------------------------------------------------/

    @POST("mobile/login")
    suspend fun login(@Body entity: LoginCloudRequestEntity): Either<Failure, LoginCloudResponseEntity>

    /**
     * Sends an empty POST; this declaration adds no body, query or header.
     */
    @POST("mobile/refresh")
    suspend fun refreshToken(): Either<Failure, RefreshTokenCloudResponseEntity>

    // Profile ------------------------------------------------------------------------------------/

    @DELETE("mobile/client")
    suspend fun deleteUserAccount(): Either<Failure, Unit>

    // LoginByPinCode ------------------------------------------------------------------------------------/

    @GET("mobile/pincode")
    suspend fun loginByPinCode(
        @Query(CloudRequestParamsConst.PIN_CODE, encoded = true) pinCode: String,
    ): Either<Failure, LoginByPinCodeCloudResponseEntity>

    // LicensingCert --------------------------------------------------------------------------------------/

    @POST("mobile/addCert")
    suspend fun activateCertificate(@Body entity: ActivateCertificateCloudRequestEntity): Either<Failure, List<Any>>

    /**
     * Sends the same body shape as activateCertificate, a single code field, but to a different
     * path; both declare an untyped List<Any> as their result.
     */
    @POST("mobile/useCert")
    suspend fun bindLicense(@Body entity: BindLicenseCloudRequestEntity): Either<Failure, List<Any>>

    /**
     * Declares no body, query or header, so nothing here identifies which device is released.
     */
    @POST("mobile/releaseDevice")
    suspend fun unbindLicense(): Either<Failure, List<Any>>

    /**
     * Takes the same four query parameters as checkTrial and sends them to a different path.
     */
    @GET("mobile/activateTrial")
    suspend fun activateTrial(
        @Query(CloudRequestParamsConst.DEVICE_ID, encoded = true) deviceId: String,
        @Query(CloudRequestParamsConst.DEVICE_BRAND, encoded = true) deviceBrand: String,
        @Query(CloudRequestParamsConst.DEVICE_MODEL, encoded = true) deviceModel: String,
        @Query(CloudRequestParamsConst.MERCHANT_ID, encoded = true) merchantId: String,
    ): Either<Failure, ActivateTrialCloudResponseEntity>

    /**
     * Its response carries only a Boolean result, read from the JSON key result.
     */
    @GET("mobile/checkTrial")
    suspend fun checkTrial(
        @Query(CloudRequestParamsConst.DEVICE_ID, encoded = true) deviceId: String,
        @Query(CloudRequestParamsConst.DEVICE_BRAND, encoded = true) deviceBrand: String,
        @Query(CloudRequestParamsConst.DEVICE_MODEL, encoded = true) deviceModel: String,
        @Query(CloudRequestParamsConst.MERCHANT_ID, encoded = true) merchantId: String,
    ): Either<Failure, CheckTrialCloudResponseEntity>

    /**
     * Shares the mobile/sync path with checkLicenseInfo; this variant declares no Authorization
     * header, and its body is typed as String rather than as an entity.
     */
    @POST("mobile/sync")
    suspend fun getLicenseInfo(): Either<Failure, String>

    /**
     * Retrofit sends the token string as the whole Authorization header value, so any scheme
     * prefix must already be part of it.
     */
    @POST("mobile/sync")
    suspend fun checkLicenseInfo(@Header("Authorization") token: String): Either<Failure, String>
}
