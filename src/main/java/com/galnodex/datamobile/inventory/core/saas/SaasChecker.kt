package com.galnodex.datamobile.inventory.core.saas

import com.galnodex.datamobile.inventory.core.saas.request.BaseRequest
import com.galnodex.datamobile.inventory.core.saas.response.BaseResponse

/** Интерфейс проверки состояния подключения к SaaS. */
interface SaasChecker {
  /**
   * Проверяет состояние задания от SAAS для лицензии. [method] - адрес запроса, [responseObject]
   * заполняется в соответствии с ответом на [requestObject].
   */
  fun checkState(method: String, responseObject: BaseResponse, requestObject: BaseRequest): SaasState
}
