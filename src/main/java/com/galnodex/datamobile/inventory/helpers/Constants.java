/*
 * Holds the app-wide string keys and integer codes used for intent extras, result requests, bundle
 * arguments and named settings stores. All fields are public static, and only the two demo limits
 * are final. The rest are read in place wherever a key or code is needed.
 */
package com.galnodex.datamobile.inventory.helpers;

public class Constants {
    /**
     * Keys for intent extras.
     */
    public static String INTENT_INVENTORY_DO_FINISH = "DO_FINISH";
    public static String INTENT_IMAGE_ART = "Art";
    public static String INTENT_IMAGE_PATH = "ImagePath";

    /**
     * Request codes. The choice and inventory codes run from 100 to 105 and the camera codes start
     * at 1000, so all eight values are distinct and a returned code can name exactly one request.
     */
    public static int REQUEST_CHOICE_OWNER = 100;
    public static int REQUEST_CHOICE_PLACE = 101;
    public static int REQUEST_CHOICE_ART = 102;
    public static int REQUEST_INVENTORY = 103;
    public static int REQUEST_CHOICE_ART_WITH_RFID_TICKET = 104;
    public static int REQUEST_CHOICE_EMPLOYEE = 105;
    public static int REQUEST_CAMERA_FOR_BC = 1000;
    public static int REQUEST_CAMERA_FOR_IMAGE = 1001;

    /**
     * Argument keys for bundles. BUNDLE_ART_CARD_CODE maps to "ART_ID", so the key string differs
     * from the constant name.
     */
    public static String BUNDLE_ART = "ART";
    public static String BUNDLE_ART_CARD_CODE = "ART_ID";
    public static String BUNDLE_PRINTING_FROM_CARD = "FROM_CARD";

    //region SETTINGS - имена полей файла настроек

    public static String SETTINGS_ENCODING = "ENCODING";
    /**
     * Each string is the key under which a value is stored. Renaming a constant is harmless, but
     * changing a string means values saved under the old key are no longer found.
     */
    public static String SETTINGS_SCANKEY = "SCANKEY";
    public static String SETTINGS_RFIDKEY = "RFIDKEY";
    public static String SETTINGS_USERNAME = "USERNAME";
    public static String SETTINGS_DEVICE = "DEVICE";
    public static String SETTINGS_DEVICE_RFID = "DEVICE_RFID";
    public static String SETTINGS_PollingInterval = "PollingInterval";
    public static String SETTINGS_DeviceID = "DeviceID";
    public static String SETTINGS_LocalPath = "LocalPath";
    public static String SETTINGS_SNInPath = "SNInPath";
    public static String SETTINGS_FTPLogin = "FTPLogin";
    public static String SETTINGS_FTPPass = "FTPPass";
    public static String SETTINGS_FTPPort = "FTPPort";
    public static String SETTINGS_FTPPath = "FTPPath";
    public static String SETTINGS_TypeOffline = "TypeOffline";
    public static String SETTINGS_WebUse = "WebUse";
    public static String SETTINGS_CheckFirst = "CheckFirst";
    public static String SETTINGS_WEB_LOGIN = "WEB_LOGIN";
    public static String SETTINGS_WEB_PASSWORD = "WEB_PASSWORD";
    public static String SETTINGS_WEB_PATH = "WEB_PATH";
    public static String SETTINGS_NoSleep = "NoSleep";
    public static String SETTINGS_ShowRateMe = "ShowRateMe";
    public static String SETTINGS_CountForRateMe = "CountForRateMe";
    public static String SETTINGS_PrintVariant = "PrintVariant";
    public static String SETTINGS_BTName = "BTName";
    public static String SETTINGS_BTId = "BTId";
    public static String SETTINGS_CHANGE_MODE = "CHANGE_MODE";
    public static String SETTINGS_UseNotif = "UseNotif";
    public static String SETTINGS_EnableSound = "EnableSound";
    public static String SETTINGS_UseCam = "UseCam";
    public static String SETTINGS_SAVED_ID = "SAVED_ID";
    public static String SETTINGS_RFID_READ_BANK = "RFID_READ_BANK";
    public static String SETTINGS_RFID_WRITE_BANK = "RFID_WRITE_BANK";
    public static String SETTINGS_RFID_WRITE_PASSWORD = "RFID_WRITE_PASSWORD";
    public static String SETTINGS_RFID_WRITE_DATA = "RFID_WRITE_DATA";
    public static String SETTINGS_SCANNER_CURSOR = "SCANNER_CURSOR";
    public static String SETTINGS_SCANNER_CURSOR_SENSITIVITY = "SCANNER_CURSOR_SENSITIVITY";
    public static String SETTINGS_USE_RFID = "USE_RFID";
    public static String SETTINGS_RFID_DEVICE_ID = "RFID_DEVICE_ID";
    public static String SETTINGS_RFID_DEVICE_NAME = "RFID_DEVICE_NAME";
    public static String SETTINGS_PrnMask = "PrnMask";
    /**
     * From here on, the key strings use a "Settings..." prefixed form that does not mirror the
     * constant names.
     */
    public static String SETTINGS_PRINTER_CONNECTION_TIMEOUT = "SettingsPrinterConnectionTimeout";
    public static String SETTINGS_SAAS_USE_SAAS = "SettingsSaasUseSaas";
    public static String SETTINGS_SAAS_INIT_SAAS = "SettingsSaasInitSaas";
    public static String SETTINGS_SAAS_MERCHANT_ID = "SettingsSaasMerchantId";
    public static String SETTINGS_SAAS_TOKEN = "SettingsSaasToken";
    public static String SETTINGS_SAAS_TERMINAL_NAME = "SettingsSaasTerminalName";
    public static String SETTINGS_SAAS_SERVER_URL = "SettingsSaasServerUrl";

    /**
     * Keys for the saved article filter fields. These appear to belong with the
     * DM_ART_FILTER_SETTINGS store declared below.
     */
    public static String SETTINGS_ART_FILTER_NAME = "SettingsArtFilterName";
    public static String SETTINGS_ART_FILTER_BARCODE = "SettingsArtFilterBarcode";
    public static String SETTINGS_ART_FILTER_OWNER = "SettingsArtFilterOwner";
    public static String SETTINGS_ART_FILTER_PLACE = "SettingsArtFilterPlace";
    public static String SETTINGS_ART_FILTER_RFID = "SettingsArtFilterRfid";

    /**
     * Inventory option keys. They carry an INVENTORY_SETTINGS_ prefix, unlike the SETTINGS_ keys
     * above.
     */
    public static String INVENTORY_SETTINGS_ShowFilters = "ShowFilters";
    public static String INVENTORY_SETTINGS_OnArtScan = "OnArtScan";
    public static String INVENTORY_SETTINGS_OwnerAndPlaceNecessary = "OwnerAndPlaceNecessary";
    public static String INVENTORY_SETTINGS_ChangePlace = "ChangePlace";
    public static String INVENTORY_SETTINGS_ChangeOwner = "ChangeOwner";
    public static String INVENTORY_SETTINGS_ChangeEmployee = "ChangeEmployee";
    public static String INVENTORY_SETTINGS_CommitArt = "CommitArt";
    public static String INVENTORY_SETTINGS_UsePhotofixation = "UsePhotofixation";
    public static String INVENTORY_SETTINGS_ManualAddArt = "ManualAddArt";

    /**
     * Unlike the other REQUEST_ members, this one is a String key, not an integer request code.
     */
    public static String REQUEST_CHOICE_TYPE = "CHOICE_TYPE";

//    endregion

    public static final int DEMO_LIMIT_ART = 3;
    public static final int DEMO_LIMIT_LOG = 3;

    /**
     * Names of the separate settings stores. Each group of keys above is read and written against
     * one of these names.
     */
    public static String DM_FILE_SETTINGS = "DMInventorySettings";
    public static String DM_FILE_SESSION_SETTINGS = "DMInventorySessionSettings";
    public static String DM_ART_FILTER_SETTINGS = "DMInventoryArtFilterSettings";
    public static String DM_SAAS_SETTINGS = "DMInventorySaasSettings";
}
