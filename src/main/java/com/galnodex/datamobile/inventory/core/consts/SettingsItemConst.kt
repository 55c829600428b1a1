/*
 * Defines compile-time string keys that identify settings sections, groups and single settings,
 * nested in objects that mirror a tree with roots such as Base, Data, Device, UserNotification,
 * Language, Service, ExchangeProfile and DeveloperMode. Within a section, a plain constant names a
 * child group (Base.KEYS is "BASE_KEYS"). The nested object for that child takes that name plus
 * "_GROUP" as its ID, and each leaf key appends its own name to that ID. Because most values
 * repeat their parent's prefix, the string alone shows where an item sits. The objects hold no
 * state, so they need no setup or call order.
 */
package com.galnodex.datamobile.inventory.core.consts

/**
 * Every member is a const val, so its value is inlined at compile time into the code that reads
 * it. A changed value reaches other modules only after they are recompiled.
 */
object SettingsItemConst {
    /**
     * MAIN sits outside every section and carries no section prefix.
     */
    const val MAIN = "MAIN"

    /**
     * A section ID such as BASE is a root. KEYS and COMMON name its two child groups, and each
     * child is expanded by the nested object whose ID adds _GROUP to that name.
     */
    object Base {
        const val ID = "BASE"
        const val KEYS = "BASE_KEYS"
        const val COMMON = "BASE_COMMON"

        object Common {
            const val ID = "BASE_COMMON_GROUP"
            const val DEVICE_ID = "BASE_COMMON_GROUP_DEVICE_ID"
            const val POWER_SAVING_MODE = "BASE_COMMON_GROUP_POWER_SAVING_MODE"
        }

        /**
         * The object is named KeyRemap, but its ID extends Base.KEYS, so the string reads
         * BASE_KEYS_GROUP and contains no KEY_REMAP part.
         */
        object KeyRemap {
            const val ID = "BASE_KEYS_GROUP"
            /**
             * Leaf keys such as BASE_KEYS_GROUP_SCAN stay apart from Device.SCAN ("DEVICE_SCAN")
             * because the full path prefix is part of each value.
             */
            const val SCAN = "BASE_KEYS_GROUP_SCAN"
            const val RFID = "BASE_KEYS_GROUP_RFID"
            const val BACK = "BASE_KEYS_GROUP_BACK"
            const val ENTER = "BASE_KEYS_GROUP_ENTER"
        }
    }

    object Data {
        const val ID = "DATA"
        /**
         * INVENT is the only child group named under Data, and the Invent object below expands it.
         */
        const val INVENT = "DATA_INVENT"

        object Invent {
            const val ID = "DATA_INVENT_GROUP"
            const val IMAGES = "DATA_INVENT_GROUP_IMAGES"
            const val ARTICLE = "DATA_INVENT_GROUP_ARTICLE"
            const val SUBJECT = "DATA_INVENT_GROUP_SUBJECT"

            object Images {
                const val ID = "DATA_INVENT_GROUP_IMAGES_GROUP"
                const val IMAGES_LOAD_MODE = "DATA_INVENT_GROUP_IMAGES_GROUP_IMAGES_LOAD_MODE"
                const val IS_PHOTOFIXATION_ENABLED = "DATA_INVENT_GROUP_IMAGES_GROUP_IS_PHOTOFIXATION_ENABLED"
            }

            /**
             * Article nests one level deeper than Images, so its child names GENERAL and CHECKS
             * each get their own object and their own _GROUP suffix.
             */
            object Article {
                const val ID = "DATA_INVENT_GROUP_ARTICLE_GROUP"
                const val GENERAL = "DATA_INVENT_GROUP_ARTICLE_GROUP_GENERAL"
                const val CHECKS = "DATA_INVENT_GROUP_ARTICLE_GROUP_CHECKS"

                object General {
                    const val ID = "DATA_INVENT_GROUP_ARTICLE_GROUP_GENERAL_GROUP"
                    /**
                     * Traced prefix: DATA, then _INVENT_GROUP, _ARTICLE_GROUP and _GENERAL_GROUP,
                     * then the setting name. Three nesting levels below the section add _GROUP
                     * three times.
                     */
                    const val IS_ALLOW_QTY_ARTICLE = "DATA_INVENT_GROUP_ARTICLE_GROUP_GENERAL_GROUP_IS_ALLOW_QTY_ARTICLE"
                    const val IS_CONFIRM_ARTICLE_ENABLED = "DATA_INVENT_GROUP_ARTICLE_GROUP_GENERAL_GROUP_IS_CONFIRM_ARTICLE_ENABLED"
                }

                object Checks {
                    const val ID = "DATA_INVENT_GROUP_ARTICLE_GROUP_CHECKS_GROUP"
                    const val TASK_VIOLATION_ACTION = "DATA_INVENT_GROUP_ARTICLE_GROUP_CHECKS_GROUP_TASK_VIOLATION_ACTION"
                    const val IS_MANDATORY_WAREHOUSE_ON_START = "DATA_INVENT_GROUP_ARTICLE_GROUP_CHECKS_GROUP_IS_MANDATORY_WAREHOUSE_ON_START"
                }
            }

            object Subject {
                const val ID = "DATA_INVENT_GROUP_SUBJECT_GROUP"
                const val GENERAL = "DATA_INVENT_GROUP_SUBJECT_GROUP_GENERAL"
                const val CHECKS = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS"
                /**
                 * These two leaves hang directly off Subject.ID, beside the GENERAL and CHECKS
                 * group names, rather than inside a nested group.
                 */
                const val IS_USE_ORGANIZATIONS = "DATA_INVENT_GROUP_SUBJECT_GROUP_IS_USE_ORGANIZATIONS"
                const val IS_ALLOW_EMPLOYEES = "DATA_INVENT_GROUP_SUBJECT_GROUP_IS_ALLOW_EMPLOYEES"

                object General {
                    const val ID = "DATA_INVENT_GROUP_SUBJECT_GROUP_GENERAL_GROUP"
                    const val IS_ALLOW_QTY_SUBJECT = "DATA_INVENT_GROUP_SUBJECT_GROUP_GENERAL_GROUP_IS_ALLOW_QTY_SUBJECT"
                    const val IS_CONFIRM_SUBJECT_ENABLED =
                        "DATA_INVENT_GROUP_SUBJECT_GROUP_GENERAL_GROUP_IS_CONFIRM_SUBJECT_ENABLED"
                }

                object Checks {
                    const val ID = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS_GROUP"
                    /**
                     * The three CHANGE_*_TYPE keys and the IS_* flags share the Subject Checks
                     * prefix, so they are told apart only by their final segment.
                     */
                    const val CHANGE_OWNER_TYPE = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS_GROUP_CHANGE_OWNER_TYPE"
                    const val CHANGE_PLACE_TYPE = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS_GROUP_CHANGE_PLACE_TYPE"
                    const val CHANGE_EMPLOYEE_TYPE = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS_GROUP_CHANGE_EMPLOYEE_TYPE"
                    const val IS_MANDATORY_ORGANIZATION_ON_START = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS_GROUP_IS_MANDATORY_ORGANIZATION_ON_START"
                    const val IS_MANDATORY_OWNER_AND_PLACE_ON_START = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS_GROUP_IS_MANDATORY_OWNER_AND_PLACE_ON_START"
                    const val IS_CHANGE_PLACE_FORBIDDEN = "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS_GROUP_IS_CHANGE_PLACE_FORBIDDEN"
                }
            }
        }
    }

    object Device {
        const val ID = "DEVICE"
        const val SCAN = "DEVICE_SCAN"
        const val PRINT = "DEVICE_PRINT"

        /**
         * Scan is the largest group here, with 14 keys besides its ID. Paired settings sit next to
         * each other, such as IS_IGNORE_DOUBLE_BARCODE with IGNORE_DOUBLE_OF_BARCODES_INTERVAL,
         * and IS_IGNORE_BARCODE_WITH_MIN_INTERVAL with IGNORE_BARCODE_MIN_SCAN_INTERVAL.
         */
        object Scan {
            const val ID = "DEVICE_SCAN_GROUP"
            const val SCAN_VENDOR = "DEVICE_SCAN_GROUP_SCAN_VENDOR"
            const val SCANNER_SETTINGS_GROUP = "DEVICE_SCAN_GROUP_GROUP_SCAN_SCANNER_SETTINGS"
            const val SCANNER_SETTINGS = "DEVICE_SCAN_GROUP_SCANNER_SETTINGS"
            const val IS_IGNORE_DOUBLE_BARCODE = "DEVICE_SCAN_GROUP_IS_IGNORE_DOUBLE_BARCODE"
            const val IGNORE_DOUBLE_OF_BARCODES_INTERVAL = "DEVICE_SCAN_GROUP_IGNORE_DOUBLE_OF_BARCODES_INTERVAL"
            const val IS_IGNORE_BARCODE_WITH_MIN_INTERVAL = "DEVICE_SCAN_GROUP_IS_IGNORE_BARCODE_WITH_MIN_INTERVAL"
            const val IGNORE_BARCODE_MIN_SCAN_INTERVAL = "DEVICE_SCAN_GROUP_IGNORE_BARCODE_MIN_SCAN_INTERVAL"
            const val SOFT_SCANNER_BUTTON_MODE = "DEVICE_SCAN_GROUP_SOFT_SCANNER_BUTTON_MODE"
            const val USE_EXTERNAL_SCANNER_BY_CURSOR = "DEVICE_SCAN_GROUP_USE_EXTERNAL_SCANNER_BY_CURSOR"
            const val CURSOR_SCANNER_SENSITIVITY = "DEVICE_SCAN_GROUP_CURSOR_SCANNER_SENSITIVITY"
            const val IS_NFC_ENABLED = "DEVICE_SCAN_GROUP_IS_NFC_ENABLED"
            /**
             * RFID_DEVICE, RFID_POWER and RFID_VENDOR are leaves of the scan group, not a separate
             * RFID group, so their values begin DEVICE_SCAN_GROUP_.
             */
            const val RFID_DEVICE = "DEVICE_SCAN_GROUP_RFID_DEVICE"
            const val RFID_POWER = "DEVICE_SCAN_GROUP_RFID_POWER"
            const val RFID_VENDOR = "DEVICE_SCAN_GROUP_RFID_VENDOR"
        }

        object Print {
            /**
             * Every print key below extends DEVICE_PRINT_GROUP with its own name.
             */
            const val ID = "DEVICE_PRINT_GROUP"
            const val IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR = "DEVICE_PRINT_GROUP_IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR"
            const val PRINT_TYPE = "DEVICE_PRINT_GROUP_PRINT_TYPE"
            const val DEFAULT_PRINTER = "DEVICE_PRINT_GROUP_DEFAULT_PRINTER"
            const val BLUETOOTH_CONNECT_TIMEOUT = "DEVICE_PRINT_GROUP_BLUETOOTH_CONNECT_TIMEOUT"
            const val ROW_LENGTH = "DEVICE_PRINT_GROUP_ROW_LENGTH"
            const val ENCODING = "DEVICE_PRINT_GROUP_ENCODING"
            const val TEMPLATES = "DEVICE_PRINT_GROUP_TEMPLATES"
        }
    }

    object UserNotification {
        /**
         * The object is named UserNotification, but its ID string is USER_NOTIFICATIONS. Callers
         * match on the string value, not the object name.
         */
        const val ID = "USER_NOTIFICATIONS"
        const val SOUNDS = "USER_NOTIFICATIONS_SOUNDS"

        object Sounds {
            const val ID = "USER_NOTIFICATIONS_SOUNDS}_GROUP"
            const val USE_SOUNDS = "USER_NOTIFICATIONS_SOUNDS}_GROUP_USE_SOUNDS"
            /**
             * Sound keys pair an event name with a matching _FILE key, as with
             * SUCCESS_SCAN_BARCODE and SUCCESS_SCAN_BARCODE_FILE.
             */
            const val SUCCESS_SCAN_BARCODE = "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_SCAN_BARCODE"
            const val SUCCESS_SCAN_BARCODE_FILE = "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_SCAN_BARCODE_FILE"
            const val SUCCESS_ROW = "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_ROW"
            const val SUCCESS_ROW_FILE = "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_ROW_FILE"
            const val SUCCESS_OPERATION = "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_OPERATION"
            const val SUCCESS_OPERATION_FILE = "USER_NOTIFICATIONS_SOUNDS}_GROUP_SUCCESS_OPERATION_FILE"
            const val ERROR = "USER_NOTIFICATIONS_SOUNDS}_GROUP_ERROR"
            const val ERROR_FILE = "USER_NOTIFICATIONS_SOUNDS}_GROUP_ERROR_FILE"
            const val WARNING = "USER_NOTIFICATIONS_SOUNDS}_GROUP_WARNING"
            const val NEW_DATA = "USER_NOTIFICATIONS_SOUNDS}_GROUP_NEW_DATA"
            const val NEW_DATA_FILE = "USER_NOTIFICATIONS_SOUNDS}_GROUP_NEW_DATA_FILE"
        }
    }

    /**
     * Language has no nested object. LANGUAGE_GROUP is a plain constant built from LANGUAGE plus
     * _GROUP, and SHOW_BUTTON_IN_SIGN_IN extends the section ID directly.
     */
    object Language {
        const val ID = "LANGUAGE"
        const val LANGUAGE = "LANGUAGE_LANGUAGE"
        const val LANGUAGE_GROUP = "LANGUAGE_LANGUAGE_GROUP"
        const val SHOW_BUTTON_IN_SIGN_IN = "LANGUAGE_SHOW_BUTTON_IN_SIGN_IN"
    }

    object Service {
        const val ID = "SERVICE"
        const val LOGGER = "SERVICE_LOGGER"
        const val DB = "SERVICE_DB"

        /**
         * Logger follows the usual pattern: its ID is Service.LOGGER plus _GROUP, and its three
         * IS_* flags extend that ID.
         */
        object Logger {
            const val ID = "SERVICE_LOGGER_GROUP"
            const val IS_LOGGER_ENABLED = "SERVICE_LOGGER_GROUP_IS_LOGGER_ENABLED"
            const val IS_NEED_NETWORK_LOG = "SERVICE_LOGGER_GROUP_IS_NEED_NETWORK_LOG"
            const val IS_NEED_BARCODE_SCAN_LOG = "SERVICE_LOGGER_GROUP_IS_NEED_BARCODE_SCAN_LOG"
        }
    }

    object ExchangeProfile {
        const val ID = "EXCHANGE_PROFILE"
        const val COMMON = "EXCHANGE_PROFILE_COMMON"

        /**
         * Common declares only its group ID and has no leaf keys under it.
         */
        object Common {
            const val ID = "EXCHANGE_PROFILE_COMMON_GROUP"
        }
    }

    object DeveloperMode {
        const val ID = "DEVELOPER_MODE"
        const val COMMON = "DEVELOPER_MODE_COMMON"
        /**
         * CUSTOM_CLOUD_ENDPOINT extends the section ID directly, beside the COMMON group name,
         * rather than sitting under a nested group.
         */
        const val CUSTOM_CLOUD_ENDPOINT = "DEVELOPER_MODE_CUSTOM_CLOUD_ENDPOINT"
    }
}
