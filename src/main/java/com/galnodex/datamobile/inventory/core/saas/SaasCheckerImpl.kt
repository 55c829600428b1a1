/*
 * Works out a SaasState for a license request to the SaaS cloud. It first runs a local pre-check
 * of the network and the request data, then POSTs the request through SaasConnector, and finally
 * maps the HTTP code and the parsed response to a state. Shared flags in SaasWorkStateImpl
 * (offline mode, server down) and DMLicType.DM_LICENSE_STATE turn many failures into a success
 * result so work can go on. The responseObject is filled by initResponseBody before onOkActions
 * reads it, and onErrorActions receives the state on several error paths.
 */
package com.galnodex.datamobile.inventory.core.saas

import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.saas.request.BaseRequest
import com.galnodex.datamobile.inventory.core.saas.response.BaseResponse
import com.galnodex.datamobile.inventory.enums.SaasStates
import com.galnodex.datamobile.inventory.enums.SaasStates.EMPTY_SETTINGS
import com.galnodex.datamobile.inventory.enums.SaasStates.NO_NETWORK
import com.galnodex.datamobile.inventory.enums.SaasStates.SUCCESS
import com.galnodex.datamobile.inventory.enums.SaasStates.UNKNOWN_ERROR
import com.galnodex.datamobile.inventory.helpers.DMLicType
import java.net.HttpURLConnection

/** Процесс проверки состояния подключения к SaaS. */
object SaasCheckerImpl : SaasChecker {

  /**
   * Generic text for a failed license request, used when an exception carries no server error
   * text.
   */
  val ERROR_DM_SERVER_LIC_REQUEST = Utils.getResourceString(R.string.error_remote_server_saas_request_license)
  /**
   * Format mask that takes the HTTP code, for example 409 or 403 on the conflict branch, or any
   * unexpected code such as 401.
   */
  val ERROR_DM_SERVER_LIC_REQUEST_ERR_MASK = Utils.getResourceString(R.string.error_remote_server_saas_request_license_error_xxx)

  /** Выполняет проверку состояния задания от SAAS для лицензии. */
  override fun checkState(method: String, responseObject: BaseResponse, requestObject: BaseRequest): SaasState {
    // Проверяем перед началом проверки связи ошибки
    val saasState = checkErrorBeforeStartCheckConnection(requestObject)
    // Empty settings are returned whatever the offline mode; the exception falls back to the
    // settings-are-empty text.
    if (saasState.saasState == SaasStates.EMPTY_SETTINGS) {
      return handleError(saasState.saasState, saasState.message, "", saasState.exception ?:
      Exception(Utils.getResourceString(R.string.error_dm_cloud_settings_is_empty)))
    }

    // Если с настройками все в порядке, переходим непосредственно к проверке связи с облаком
    if (saasState.saasState != SaasStates.SUCCESS) {
      // The only other pre-check failure is NO_NETWORK; in offline mode it is hidden as a success.
      return if (SaasWorkStateImpl.isSaasOffline()) {
        return handleSuccess()
      } else {
        handleError(saasState.saasState, saasState.message, "",
          saasState.exception ?: Exception(saasState.message))
      }
    }

    // Пытаемся выполнить отправку запроса.
    val saasConnector = SaasConnector(method)
    // Starts at 0 because it is assigned inside try; every exception path returns from the catch,
    // so after the block it holds the real HTTP code.
    var reqCode = 0
    try {
      val reqString = requestObject.getRequest()
      reqCode = saasConnector.sendSessId(reqString)
      // The response is parsed only for 200 with a body; on 200 with a null body responseObject is
      // left as it was, but onOkActions still runs below.
      if (reqCode == HttpURLConnection.HTTP_OK && saasConnector.responseBody != null) {
        val response = saasConnector.responseBody
        responseObject.initResponseBody(response!!)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // Any exception from building the request, sending it or parsing the response ends up here;
      // offline mode turns it into a success.
      if (SaasWorkStateImpl.isSaasOffline()) {
        return handleSuccess()
      } else {
        // При действующей лицензии считаем сервер недоступным и продолжаем работу
        if (SaasWorkStateImpl.isSaasOnline() && DMLicType.DM_LICENSE_STATE == DMLicType.LicenseState.OK) {
          // Online with a valid license, a failed call switches to server-down mode instead of
          // reporting an error.
          SaasWorkStateImpl.setSaasServerIsDown()  // Устанавливает режим - сервер не доступен
          return handleSuccess()
        } else {
          // Without a valid license, the result is NO_NETWORK with the exception's own text when
          // it holds a server error, and the generic text otherwise.
          return if (e.message?.contains("Вернулся код ") == true) { // Уже пришла ошибка от облака
            // Сразу показываем все ошибки со стороны сервера
            handleError(NO_NETWORK, e.message ?: "", "", e)
          } else {
            handleError(NO_NETWORK, ERROR_DM_SERVER_LIC_REQUEST, "", e)
          }
        }
      }
    }

    // Если код 200, то возвращаем соответствуя ответу значение SaasState
    if (reqCode == HttpURLConnection.HTTP_OK) {
      // Kotlin evaluates arguments left to right, so responseObject.message is read after
      // onOkActions has run.
      val result = SaasState(responseObject.onOkActions(), responseObject.message, "", null)
      if (result.saasState != SaasStates.SUCCESS) {
        if (SaasWorkStateImpl.isSaasOffline()) {
          return handleSuccess()
        } else {
          // Outside offline mode, a failing state from onOkActions is passed on to onErrorActions.
          responseObject.onErrorActions(result.saasState)
          handleError(result.saasState, responseObject.message, "", result.exception
            ?: Exception(responseObject.message))
        }
      }
      // Gives the state built from onOkActions; in offline mode a failing state has already been
      // replaced by handleSuccess.
      return result
    } else if (reqCode == HttpURLConnection.HTTP_CONFLICT || reqCode == 403) {
      // Скорее всего не заданы настройки облака
      return SaasState(EMPTY_SETTINGS, String.format(ERROR_DM_SERVER_LIC_REQUEST_ERR_MASK, reqCode), "", Exception(String.format(ERROR_DM_SERVER_LIC_REQUEST_ERR_MASK, reqCode))).also { responseObject.onErrorActions(it.saasState) }
    } else {
      // Эти ошибки могут вылетать при выключении сервера, помечаем что он не доступен
      if (SaasWorkStateImpl.isSaasOnline() && DMLicType.DM_LICENSE_STATE == DMLicType.LicenseState.OK &&
        listOf(HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_INTERNAL_ERROR, HttpURLConnection.HTTP_BAD_GATEWAY,
          HttpURLConnection.HTTP_UNAVAILABLE, HttpURLConnection.HTTP_GATEWAY_TIMEOUT).contains(reqCode)) {
        // Only 404, 500, 502, 503 and 504, while online with a valid license, switch to
        // server-down mode.
        SaasWorkStateImpl.setSaasServerIsDown()   // Устанавливает режим - сервер не доступен
        return handleSuccess().also { responseObject.onErrorActions(it.saasState) }
      }

      // Every other code, for example 401, becomes UNKNOWN_ERROR with the mask filled with 401,
      // unless offline mode is active; onErrorActions gets the final state either way.
      return if (SaasWorkStateImpl.isSaasOffline()) {
        handleSuccess()
      } else {
        SaasState(UNKNOWN_ERROR, String.format(ERROR_DM_SERVER_LIC_REQUEST_ERR_MASK, reqCode), "", Exception(String.format(ERROR_DM_SERVER_LIC_REQUEST_ERR_MASK, reqCode)))
      }.also { responseObject.onErrorActions(it.saasState) }
    }
  }

  /** Проверяет на ошибки до начала проверки связи с SAAS */
  private fun checkErrorBeforeStartCheckConnection(requestObject: BaseRequest): SaasState {
    // The network is checked first, so with no connection the result is NO_NETWORK even if the
    // request data is also invalid.
    return if (!Utils.isNetworkConnected(App.context)) {
      SaasState(NO_NETWORK, Utils.getResourceString(R.string.error_remote_no_internet_connection), "", Exception(Utils.getResourceString(R.string.error_remote_no_internet_connection)))
    } else if (!requestObject.validateDataBeforeSend()) {
      // Invalid request data gives EMPTY_SETTINGS, which checkState returns at once.
      SaasState(EMPTY_SETTINGS, Utils.getResourceString(R.string.error_dm_cloud_settings_is_empty), "", Exception(Utils.getResourceString(R.string.error_dm_cloud_settings_is_empty)))
    } else {
      SaasState(SUCCESS, Utils.getResourceString(R.string.notification_saas_check_connection_success), "", null)
    }
  }

  /** Заполняет поля состояния ошибки */
  private fun handleError(errorState: SaasStates, message: String, endDate: String, exception: Throwable?): SaasState {
    // endDate goes into SaasState.daysLeft; every call here passes an empty string.
    return SaasState(errorState, message, endDate, exception)
  }

  /** Заполняет поля состояния отсутствия ошибок */
  private fun handleSuccess(): SaasState {
    return SaasState(SUCCESS, Utils.getResourceString(R.string.title_saas_offline), "", null)
  }
}
