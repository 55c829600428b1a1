/*
 * Shared base for the SaaS JSON requests: it holds the JSON key names, a fixed product code and
 * the field values that subclasses fill in before building the request text.
 */
package com.galnodex.datamobile.inventory.core.saas.request

import org.json.JSONException

abstract class BaseRequest {
    protected val keyMerchantId = "client_code"
    protected val keyDeviceId = "device_code"
    protected val keyDescription = "descr"
    protected val keyToken = "token"
    protected val keyProductId = "product_id"

    /**
     * This constant is sent unchanged as product_id by both request types.
     */
    protected val productId = "4"

    /**
     * Every field starts empty and is set in a subclass init block.
     */
    protected var merchantId = ""
    protected var deviceId = ""
    protected var description = ""
    protected var token = ""

    /**
     * Валидация полей перед отправкой запроса
     */
    abstract fun validateDataBeforeSend(): Boolean

    /**
     * Получить сформированный Json запрос
     * @return Json
     */
    @Throws(JSONException::class)
    abstract fun getRequest(): String
}
