package com.galnodex.datamobile.inventory.core.saas

import com.galnodex.datamobile.inventory.helpers.DMSettings
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Отправка запросов проверки состояния подключения к SaaS
 * @param method метод API, добавляемый к адресу сервера
 */
class SaasConnector(private var method: String) {

  /** Тело ответа */
  var responseBody: String? = null

  /** Максимальное время ожидания ответа от сервера. */
  val CONNECT_TIMEOUT: Long = 10_000 //10sec
  val READ_TIMEOUT: Long = 5_000 //5sec

  /**
   * Получение адреса сервера для запросов на проверку состояния лицензии: сервер берётся из
   * настроек (DMSettings.saasServerUrl). Пока он не задан, адрес недействителен и запрос не уходит.
   */
  private val srvPath: String
    get() = "${DMSettings.saasServerUrl}/api/$method"

  /** Отправляет данные для проверки в SAAS */
  @Throws(IOException::class, KeyManagementException::class, KeyStoreException::class,
    NoSuchAlgorithmException::class, NoSuchProviderException::class)
  fun sendSessId(requestString: String): Int {
    val client = OkHttpClient().newBuilder()
      .dns(Dns.SYSTEM)
      .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
      .callTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
      .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
      .build()
    val mediaType = "text/plain".toMediaTypeOrNull()
    val body = requestString.toRequestBody(mediaType)
    val request = Request.Builder()
      .url(srvPath)
      .method("POST", body)
      .addHeader("Content-Type", "text/plain")
      .build()
    val response = client.newCall(request).execute()
    responseBody = response.body?.string()
    return response.code
  }
}
