package com.galnodex.datamobile.inventory.data.sources.consts.preferences.migration

/**
 * Константы для миграци основных настроек из SharedPreferences в DataStore.
 *
 * @property MAIN_SETTINGS Имя файла SharedPreferences.
 *
 * @property BT_NAME Ключ Имя Bluetooth устройства.
 * @property BT_ID Ключ ID Bluetooth устройства.
 * @property FTP_PATH Ключ путь до файла FTP.
 * @property FTP_PORT Ключ порт FTP.
 * @property FTP_LOGIN Ключ логин FTP.
 * @property FTP_PASS Ключ пароль FTP.
 * @property SN_IN_PATH Ключ путь до файла серийных номеров устройства.
 * @property CHECK_FIRST Ключ контролировать остаток позиции перед вводом серийных номеров.
 * @property DEVICE Ключ тип устройства.
 * @property DEVICE_RFID Ключ режим чтения RFID метки.
 * @property CHANGE_MODE Ключ режим взаимодействия с RFID метками.
 * @property ENCODING Ключ кодировка чтения.
 * @property PRINTER_CONNECTION_TIMEOUT Ключ таймаут подключения.
 * @property TYPE_OFFLINE Ключ автозагрузка остатков при коннекте.
 * @property PRN_MASK Ключ путь к маске печати QR кода.
 * @property USE_NOTIF Ключ немедленно отправлять отчет о состоянии инвентаризации.
 * @property USE_CAM Ключ использование камеры устройства для фото.
 * @property PRINT_VARIANT Ключ вид печати.
 * @property ENABLE_SOUND Ключ включить звук.
 * @property NO_SLEEP Ключ не уходить в сон.
 * @property RFID_KEY Ключ режим ввода серийного номера.
 * @property SCAN_KEY Ключ скан-код передаваемый устройством при нажатии на ск-р штр-кода.
 * @property RFID_DEVICE_ID Ключ ID RFID устройства.
 * @property RFID_DEVICE_NAME Ключ Имя RFID устройства.
 * @property RFID_WRITE_DATA Ключ данные для записи в RFID метку.
 * @property RFID_READ_BANK Ключ область памяти RFID метки для чтения.
 * @property RFID_WRITE_BANK Ключ область памяти RFID метки для записи.
 * @property RFID_WRITE_PASSWORD Ключ пароль доступа к RFID метке.
 * @property SCANNER_CURSOR Ключ режим курсора встроенного сканера.
 * @property SCANNER_CURSOR_SENSITIVITY Ключ чувствительность курсора встроенного сканера.
 * @property POLLING_INTERVAL Ключ интервал опроса встроенного сканера.
 */
object MainSharedPreferencesConst {
    /**
     * This is the legacy SharedPreferences file name. It is also used to check whether old
     * settings exist, so it must match the saved file exactly.
     */
    const val MAIN_SETTINGS = "DMInventorySettings"

    // Сохраненные устройства
    const val BT_NAME = "BTName"
    const val BT_ID = "BTId"

    // Ключи для настроек по FTP и SN
    const val FTP_PATH = "FTPPath"
    const val FTP_PORT = "FTPPort"
    const val FTP_LOGIN = "FTPLogin"
    const val FTP_PASS = "FTPPass"
    const val SN_IN_PATH = "SNInPath"
    const val CHECK_FIRST = "CheckFirst"

    /**
     * Keys are matched character for character, so the mixed casing styles here must be kept as
     * they are.
     */
    const val DEVICE = "DEVICE"
    const val DEVICE_RFID = "DEVICE_RFID"
    const val CHANGE_MODE = "CHANGE_MODE"
    const val ENCODING = "ENCODING"
    const val TYPE_OFFLINE = "TypeOffline"
    /**
     * Unlike its neighbours, this key carries a "Settings" prefix.
     */
    const val PRINTER_CONNECTION_TIMEOUT = "SettingsPrinterConnectionTimeout"
    const val PRN_MASK = "PrnMask"
    const val USE_CAM = "UseCam"

    const val PRINT_VARIANT = "PrintVariant"
    const val ENABLE_SOUND = "EnableSound"
    const val USE_NOTIF = "UseNotif"
    /**
     * The app preferences migration reads this as a boolean with default false. True becomes
     * PowerSavingMode.NO_SLEEP.
     */
    const val NO_SLEEP = "NoSleep"

    /**
     * The stored strings have no underscore, unlike the constant names. Lookups use the string,
     * not the constant name.
     */
    const val RFID_KEY = "RFIDKEY"
    const val SCAN_KEY = "SCANKEY"

    const val RFID_DEVICE_ID = "RFID_DEVICE_ID"
    const val RFID_DEVICE_NAME = "RFID_DEVICE_NAME"
    const val RFID_WRITE_DATA = "RFID_WRITE_DATA"
    const val RFID_READ_BANK = "RFID_READ_BANK"
    const val RFID_WRITE_BANK = "RFID_WRITE_BANK"
    const val RFID_WRITE_PASSWORD = "RFID_WRITE_PASSWORD"

    const val SCANNER_CURSOR = "SCANNER_CURSOR"
    const val SCANNER_CURSOR_SENSITIVITY = "SCANNER_CURSOR_SENSITIVITY"

    // Общие настройки устройства
    const val POLLING_INTERVAL = "PollingInterval"
}
