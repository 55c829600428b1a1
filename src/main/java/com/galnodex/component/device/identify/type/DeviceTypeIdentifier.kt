package com.galnodex.component.device.identify.type

/** The makers of data-collection terminals the app knows, or a phone/other device. */
enum class DeviceType {
    CHAINWAY,
    UROVO,
    NEWLAND,
    ZEBRA,
    HONEYWELL,
    DATALOGIC,
    IDATA,
    POINT_MOBILE,
    OTHER,
}

/** Tells the [DeviceType] from the Build brand, manufacturer and model. */
class DeviceTypeIdentifier(
    private val brand: String?,
    private val manufacturer: String?,
    private val model: String?,
) {
    fun getDeviceType(): DeviceType {
        val names = listOfNotNull(brand, manufacturer, model).joinToString(" ").lowercase()
        return when {
            "chainway" in names -> DeviceType.CHAINWAY
            "urovo" in names -> DeviceType.UROVO
            "newland" in names -> DeviceType.NEWLAND
            "zebra" in names || "symbol" in names -> DeviceType.ZEBRA
            "honeywell" in names -> DeviceType.HONEYWELL
            "datalogic" in names -> DeviceType.DATALOGIC
            "idata" in names -> DeviceType.IDATA
            "pointmobile" in names || "point mobile" in names -> DeviceType.POINT_MOBILE
            else -> DeviceType.OTHER
        }
    }
}
