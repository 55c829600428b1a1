/*
 * Holds the application's settings as public static fields that the rest of the program reads and
 * assigns directly. Four SharedPreferences files back these fields: general device settings,
 * inventory session settings, article filter settings and SaaS settings. Initialization stores the
 * context, opens the four files and loads every group, and readSettings then maps the chosen
 * scanner and RFID device names to their enum values. Callers change fields in memory and call
 * saveSettings or one of the group save methods to persist them. readXMLInventorySettings
 * overwrites inventory session fields from an XML stream and then saves all groups.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.galnodex.datamobile.inventory.App;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.Enums.OnArtScan;
import com.galnodex.datamobile.inventory.objects.Enums.WarningType;
import com.galnodex.datamobile.inventory.objects.Owner;
import com.galnodex.datamobile.inventory.objects.Place;
import com.galnodex.datamobile.inventory.objects.User;
import com.galnodex.datamobile.inventory.terminals.DMScanners;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import static com.galnodex.datamobile.inventory.helpers.Constants.*;

public class DMSettings {
    //region Поля настроек
    public static User CURRENT_USER;
    public static boolean isUseSaas;
    public static boolean isInitSaas;
    public static String merchantId;
    public static String terminalName;
    public static String saasToken;
    /** Address of the SaaS licence server (scheme and host); empty until it is set. */
    public static String saasServerUrl = "";

    public static int SCANKEY;
    public static int RFIDKEY;
    /**
     * Replaced on load by the stored value, which defaults to an empty string, so this initial
     * value only holds before Initialization.
     */
    public static String SAVED_ID = "DEFAULT_ID_SERVICE";
    public static String DeviceID = "DEFAULT_ID";
    public static int CHANGE_MODE;
    public static int CountForRateMe;
    public static int TypeOffline;
    public static String FTPPath;
    public static int FTPPort;
    public static String FTPLogin;
    public static String FTPPass;
    public static String LocalPath;
    public static String PrnMask;
    public static String DEVICE;
    public static String DEVICE_RFID;
    public static boolean NoSleep;
    public static boolean CheckFirst;
    public static boolean ShowRateMe;
    public static boolean UseCameraAsScanner;
    public static boolean UseNotif;
    public static boolean EnableSound;
    public static String BTName;
    public static String BTId;
    public static boolean SNInPath;
    public static int PollingInterval;
    /**
     * Persisted as an int through Utils.PrintingTypeToInt and read back through
     * Utils.IntToPrintingType.
     */
    public static Enums.PrintingType PrintVariant = Enums.PrintingType.Bluetooth;
    public static String ENCODING;
    public static String RFID_DEVICE_NAME;
    public static Enums.RFIDBanks RFID_READ_BANK;
    public static Enums.RFIDBanks RFID_WRITE_BANK;
    public static Enums.RFIDWriteData RFID_WRITE_DATA;
    public static String RFID_WRITE_PASSWORD;
    public static String RFID_DEVICE_ID;
    /**
     * Derived from DEVICE and DEVICE_RFID on every readSettings and never saved itself, so to
     * persist a change, assign the name fields and save.
     */
    public static DMScanners.Terminals CurrentVendorScanner = DMScanners.Terminals.UNIVERSAL;
    public static DMScanners.RFIDDevice CurrentVendorRFID = DMScanners.RFIDDevice.NONE;
    public static boolean SCANNER_CURSOR;
    public static int SCANNER_CURSOR_SENSITIVITY;
    public static int PRINTER_CONNECTION_TIMEOUT;

    public static String WebPath;
    public static String WebLogin;
    public static String WebPass;

    //endregion

    //region Поля фильтров и инвентаризации

    public static String ArtFilterName;
    public static String ArtFilterBarcode;
    public static String ArtFilterPlace;
    public static String ArtFilterOwner;
    public static String ArtFilterRfid;

    /**
     * Persisted as getValue() ints and read back as positions in values().
     */
    public static WarningType INVENTORY_ChangeOwner;
    public static WarningType INVENTORY_ChangePlace;
    public static WarningType INVENTORY_ChangeEmployee;
    public static Owner INVENTORY_CURRENT_OWNER;
    public static Place INVENTORY_CURRENT_PLACE;
    public static OnArtScan INVENTORY_OnArtScan;
    public static boolean INVENTORY_CommitArt;
    public static boolean INVENTORY_UsePhotofixation;
    public static boolean INVENTORY_ShowFilters;
    public static boolean INVENTORY_ShowManualAddArt;
    public static boolean INVENTORY_OwnerAndPlaceNeccesary;

    /**
     * Used only to open the preference files; the readers resolve resources and storage through
     * App.Companion.getContext() instead.
     */
    private static Context context;

    /**
     * Null until getSettings runs with a non-null context, so every read and save method needs
     * Initialization to have run first.
     */
    private static SharedPreferences dm_settings;
    private static SharedPreferences artFilterSettings;
    private static SharedPreferences settingSession;
    private static SharedPreferences saasSettings;

    //endregion

    //region Методы инициализации настроек
    public static void Initialization(Context context){
        DMSettings.context = context;
        getSettings();
    }

    private static void getSettings() {
        // With a null context nothing is opened or loaded, and the fields keep their initial
        // values.
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            settingSession = context.getSharedPreferences(DM_FILE_SESSION_SETTINGS, 0);
            dm_settings = context.getSharedPreferences(DM_FILE_SETTINGS, 0);
            artFilterSettings = context.getSharedPreferences(DM_ART_FILTER_SETTINGS, 0);
            saasSettings = context.getSharedPreferences(DM_SAAS_SETTINGS, 0);

            readSettings();
        }
    }

    public static void readSettings() {

        readDMSettings();
        readSessionSettings();
        readArtFilterSettings();
        readSaasSettings();

        // Must follow readDMSettings, which loads the DEVICE and DEVICE_RFID names used here.
        CurrentVendorScanner = DMScanners.getScannerByName(DEVICE);
        CurrentVendorRFID = DMScanners.getRFIDByName(DEVICE_RFID);
    }
    //endregion

    //region Методы загрузки настроек из файла
    private static void readDMSettings() {
        DMSettings.SCANKEY = dm_settings.getInt(SETTINGS_SCANKEY, 0);
        DMSettings.RFIDKEY = dm_settings.getInt(SETTINGS_RFIDKEY, 0);
        DMSettings.CHANGE_MODE = dm_settings.getInt(SETTINGS_CHANGE_MODE, 0);
        DMSettings.CountForRateMe = dm_settings.getInt(SETTINGS_CountForRateMe, 0);
        DMSettings.PollingInterval = dm_settings.getInt(SETTINGS_PollingInterval, 40);
        DMSettings.SCANNER_CURSOR_SENSITIVITY = dm_settings.getInt(SETTINGS_SCANNER_CURSOR_SENSITIVITY, 30);
        DMSettings.PRINTER_CONNECTION_TIMEOUT = dm_settings.getInt(SETTINGS_PRINTER_CONNECTION_TIMEOUT, 0);

        DMSettings.NoSleep = dm_settings.getBoolean(SETTINGS_NoSleep, false);
        DMSettings.CheckFirst = dm_settings.getBoolean(SETTINGS_CheckFirst, true);
        DMSettings.ShowRateMe = dm_settings.getBoolean(SETTINGS_ShowRateMe, true);
        DMSettings.UseCameraAsScanner = dm_settings.getBoolean(SETTINGS_UseCam, true);
        DMSettings.UseNotif = dm_settings.getBoolean(SETTINGS_UseNotif, true);
        DMSettings.EnableSound = dm_settings.getBoolean(SETTINGS_EnableSound, true);
        DMSettings.SCANNER_CURSOR = dm_settings.getBoolean(SETTINGS_SCANNER_CURSOR, false);

        DMSettings.SNInPath = dm_settings.getBoolean(SETTINGS_SNInPath, false);
        // A missing key gives 0, which Utils maps to the default printing type.
        PrintVariant = Utils.IntToPrintingType(dm_settings.getInt(SETTINGS_PrintVariant, 0));
        DMSettings.SAVED_ID =  dm_settings.getString(SETTINGS_SAVED_ID, "");

        TypeOffline = dm_settings.getInt(SETTINGS_TypeOffline, 0);
        FTPPort = dm_settings.getInt(SETTINGS_FTPPort, 0);
        FTPPath = dm_settings.getString(SETTINGS_FTPPath, "");
        FTPLogin = dm_settings.getString(SETTINGS_FTPLogin, "");
        FTPPass = dm_settings.getString(SETTINGS_FTPPass, "");


        LocalStorageRepository localStorageRepository = LocalRepositories.INSTANCE.provideStorageRepository(App.Companion.getContext());
        // On Android 10 and later the stored path is ignored and the repository root is always
        // used; earlier versions use the stored path, with the root as the fallback.
        // saveDMSettings still writes LocalPath in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            LocalPath = localStorageRepository.rootPath();
        } else {
            LocalPath = dm_settings.getString(SETTINGS_LocalPath, localStorageRepository.rootPath());
        }
        PrnMask = dm_settings.getString(SETTINGS_PrnMask, "Label_alpha.prn");
        DEVICE = dm_settings.getString(SETTINGS_DEVICE, "Universal");
        // The default is a fixed display string; whatever ends up here is resolved by
        // DMScanners.getRFIDByName in readSettings.
        DEVICE_RFID = dm_settings.getString(SETTINGS_DEVICE_RFID,
                "\u041d\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f");
        // The default comes from a string resource, so it follows the app's locale.
        DMSettings.BTName = dm_settings.getString(SETTINGS_BTName, Utils.getResourceString(R.string.res_print_no_device));
        DMSettings.BTId = dm_settings.getString(SETTINGS_BTId, "");
        ENCODING = dm_settings.getString(SETTINGS_ENCODING, "UTF-8");

        RFID_DEVICE_NAME = dm_settings.getString(SETTINGS_RFID_DEVICE_NAME, "");
        // Unlike the other strings this defaults to null; saveDMSettings then writes null, which
        // SharedPreferences treats as removing the key.
        RFID_DEVICE_ID = dm_settings.getString(SETTINGS_RFID_DEVICE_ID, null);
        RFID_WRITE_PASSWORD = dm_settings.getString(SETTINGS_RFID_WRITE_PASSWORD, "");

        // A missing key passes an empty string, and Utils decides which bank that becomes.
        RFID_READ_BANK = Utils.StringToRFIDBanks(dm_settings.getString(SETTINGS_RFID_READ_BANK, ""));
        RFID_WRITE_BANK = Utils.StringToRFIDBanks(dm_settings.getString(SETTINGS_RFID_WRITE_BANK, ""));
        RFID_WRITE_DATA = Utils.StringToRFIDWriteData(dm_settings.getString(SETTINGS_RFID_WRITE_DATA, ""));

        // When nothing is stored, the web exchange address and credentials fall back to built-in
        // defaults.
        WebPath = dm_settings.getString(SETTINGS_WEB_PATH, "http://192.168.1.33/UT/ws/DataMobileInventExch");
        WebLogin = dm_settings.getString(SETTINGS_WEB_LOGIN, "tsduser");
        WebPass = dm_settings.getString(SETTINGS_WEB_PASSWORD, "123");
    }

    private static void readSessionSettings() {
        // The stored int is used directly as a position in values(), so it must lie between 0 and
        // values().length - 1; the default 0 selects the first constant. saveSessionSettings
        // writes getValue(), which this read treats as that position.
        INVENTORY_ChangeOwner = WarningType.values()[settingSession.getInt(INVENTORY_SETTINGS_ChangeOwner, 0)];
        INVENTORY_ChangePlace = WarningType.values()[settingSession.getInt(INVENTORY_SETTINGS_ChangePlace, 0)];
        INVENTORY_ChangeEmployee = WarningType.values()[settingSession.getInt(INVENTORY_SETTINGS_ChangeEmployee, 0)];
        INVENTORY_OnArtScan = OnArtScan.values()[settingSession.getInt(INVENTORY_SETTINGS_OnArtScan, 0)];
        INVENTORY_CommitArt = settingSession.getBoolean(INVENTORY_SETTINGS_CommitArt, false);
        INVENTORY_UsePhotofixation = settingSession.getBoolean(INVENTORY_SETTINGS_UsePhotofixation, false);
        INVENTORY_ShowFilters = settingSession.getBoolean(INVENTORY_SETTINGS_ShowFilters, false);
        INVENTORY_ShowManualAddArt = settingSession.getBoolean(INVENTORY_SETTINGS_ManualAddArt, true);
        INVENTORY_OwnerAndPlaceNeccesary = settingSession.getBoolean(INVENTORY_SETTINGS_OwnerAndPlaceNecessary, false);
    }

    private static void readArtFilterSettings() {
        ArtFilterName = artFilterSettings.getString(SETTINGS_ART_FILTER_NAME, "");
        ArtFilterBarcode = artFilterSettings.getString(SETTINGS_ART_FILTER_BARCODE, "");
        ArtFilterPlace = artFilterSettings.getString(SETTINGS_ART_FILTER_PLACE, "");
        ArtFilterOwner = artFilterSettings.getString(SETTINGS_ART_FILTER_OWNER, "");
        // When no filter is stored, the default is the first entry of the resource array.
        String defaultValue = App.Companion.getContext().getResources().getStringArray(R.array.res_art_filter_use_rfid_array)[0];
        ArtFilterRfid = artFilterSettings.getString(SETTINGS_ART_FILTER_RFID, defaultValue);
    }

    /**
     * Every SaaS field defaults to false or an empty string, so SaaS stays off until it is
     * configured and saved.
     */
    private static void readSaasSettings(){
        isUseSaas = saasSettings.getBoolean(SETTINGS_SAAS_USE_SAAS, false);
        isInitSaas = saasSettings.getBoolean(SETTINGS_SAAS_INIT_SAAS, false);
        merchantId = saasSettings.getString(SETTINGS_SAAS_MERCHANT_ID, "");
        terminalName = saasSettings.getString(SETTINGS_SAAS_TERMINAL_NAME, "");
        saasToken = saasSettings.getString(SETTINGS_SAAS_TOKEN, "");
        saasServerUrl = saasSettings.getString(SETTINGS_SAAS_SERVER_URL, "");
    }
    //endregion

    //region Методы сохранения настроек в файл

    public static void saveSettings() {
        saveDMSettings();
        saveSessionSettings();
        saveArtFilterSettings();
        saveSaasSettings();
    }

    /**
     * Public so general settings can be saved without touching the other groups.
     */
    public static void saveDMSettings() {
        SharedPreferences.Editor editor = dm_settings.edit();

        editor.putInt(SETTINGS_SCANKEY, DMSettings.SCANKEY);
        editor.putInt(SETTINGS_RFIDKEY, DMSettings.RFIDKEY);
        editor.putInt(SETTINGS_CHANGE_MODE, DMSettings.CHANGE_MODE);
        editor.putInt(SETTINGS_CountForRateMe, DMSettings.CountForRateMe);
        editor.putInt(SETTINGS_TypeOffline, TypeOffline);
        editor.putInt(SETTINGS_FTPPort, FTPPort);
        editor.putInt(SETTINGS_PollingInterval, PollingInterval);
        editor.putInt(SETTINGS_SCANNER_CURSOR_SENSITIVITY, SCANNER_CURSOR_SENSITIVITY);
        editor.putInt(SETTINGS_PRINTER_CONNECTION_TIMEOUT, PRINTER_CONNECTION_TIMEOUT);
        editor.putInt(SETTINGS_PrintVariant, Utils.PrintingTypeToInt(PrintVariant));

        editor.putBoolean(SETTINGS_NoSleep, DMSettings.NoSleep);
        editor.putBoolean(SETTINGS_CheckFirst, DMSettings.CheckFirst);
        editor.putBoolean(SETTINGS_ShowRateMe, DMSettings.ShowRateMe);
        editor.putBoolean(SETTINGS_UseCam, DMSettings.UseCameraAsScanner);
        editor.putBoolean(SETTINGS_UseNotif, DMSettings.UseNotif);
        editor.putBoolean(SETTINGS_EnableSound, DMSettings.EnableSound);
        editor.putBoolean(SETTINGS_SNInPath, DMSettings.SNInPath);
        editor.putBoolean(SETTINGS_SCANNER_CURSOR, DMSettings.SCANNER_CURSOR);

        editor.putString(SETTINGS_FTPPath, DMSettings.FTPPath);
        editor.putString(SETTINGS_FTPLogin, DMSettings.FTPLogin);
        editor.putString(SETTINGS_FTPPass, DMSettings.FTPPass);
        editor.putString(SETTINGS_LocalPath, DMSettings.LocalPath);
        editor.putString(SETTINGS_PrnMask, DMSettings.PrnMask);
        editor.putString(SETTINGS_DEVICE, DMSettings.DEVICE);
        editor.putString(SETTINGS_DEVICE_RFID, DMSettings.DEVICE_RFID);
        editor.putString(SETTINGS_BTName, BTName);
        editor.putString(SETTINGS_BTId, BTId);
        editor.putString(SETTINGS_SAVED_ID, DMSettings.SAVED_ID);
        editor.putString(SETTINGS_ENCODING, ENCODING);

        editor.putString(SETTINGS_RFID_DEVICE_ID, RFID_DEVICE_ID);
        editor.putString(SETTINGS_RFID_DEVICE_NAME, RFID_DEVICE_NAME);
        editor.putString(SETTINGS_RFID_READ_BANK, Utils.RFIDBanksToString(RFID_READ_BANK));
        editor.putString(SETTINGS_RFID_WRITE_BANK, Utils.RFIDBanksToString(RFID_WRITE_BANK));
        editor.putString(SETTINGS_RFID_WRITE_DATA, Utils.RFIDWriteDataToString(RFID_WRITE_DATA));
        editor.putString(SETTINGS_RFID_WRITE_PASSWORD, RFID_WRITE_PASSWORD);

        editor.putString(SETTINGS_WEB_PATH, WebPath);
        editor.putString(SETTINGS_WEB_LOGIN, WebLogin);
        editor.putString(SETTINGS_WEB_PASSWORD, WebPass);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // with no success result.
        editor.apply();
    }

    private static void saveSessionSettings() {
        SharedPreferences.Editor editor = settingSession.edit();

        // Calls getValue on each enum field, so readSessionSettings (or the XML import) must have
        // set all four fields first.
        editor.putInt(INVENTORY_SETTINGS_ChangeOwner, INVENTORY_ChangeOwner.getValue());
        editor.putInt(INVENTORY_SETTINGS_ChangePlace, INVENTORY_ChangePlace.getValue());
        editor.putInt(INVENTORY_SETTINGS_ChangeEmployee, INVENTORY_ChangeEmployee.getValue());
        editor.putInt(INVENTORY_SETTINGS_OnArtScan, INVENTORY_OnArtScan.getValue());

        editor.putBoolean(INVENTORY_SETTINGS_CommitArt, INVENTORY_CommitArt);
        editor.putBoolean(INVENTORY_SETTINGS_UsePhotofixation, INVENTORY_UsePhotofixation);
        editor.putBoolean(INVENTORY_SETTINGS_ShowFilters, INVENTORY_ShowFilters);
        editor.putBoolean(INVENTORY_SETTINGS_ManualAddArt, INVENTORY_ShowManualAddArt);
        editor.putBoolean(INVENTORY_SETTINGS_OwnerAndPlaceNecessary, INVENTORY_OwnerAndPlaceNeccesary);

        editor.apply();
    }

    /**
     * Public so a filter screen can persist its fields alone.
     */
    public static void saveArtFilterSettings() {
        SharedPreferences.Editor editor = artFilterSettings.edit();

        editor.putString(SETTINGS_ART_FILTER_NAME, ArtFilterName);
        editor.putString(SETTINGS_ART_FILTER_BARCODE, ArtFilterBarcode);
        editor.putString(SETTINGS_ART_FILTER_PLACE, ArtFilterPlace);
        editor.putString(SETTINGS_ART_FILTER_OWNER, ArtFilterOwner);
        editor.putString(SETTINGS_ART_FILTER_RFID, ArtFilterRfid);

        editor.apply();
    }

    /**
     * Public so SaaS state can be persisted on its own after registration changes.
     */
    public static void saveSaasSettings(){
        SharedPreferences.Editor editor = saasSettings.edit();

        editor.putBoolean(SETTINGS_SAAS_USE_SAAS, isUseSaas);
        editor.putBoolean(SETTINGS_SAAS_INIT_SAAS, isInitSaas);
        editor.putString(SETTINGS_SAAS_MERCHANT_ID, merchantId);
        editor.putString(SETTINGS_SAAS_TERMINAL_NAME, terminalName);
        editor.putString(SETTINGS_SAAS_TOKEN, saasToken);
        editor.putString(SETTINGS_SAAS_SERVER_URL, saasServerUrl);

        editor.apply();
    }
    //endregion

    //region Методы чтения настроек инвентаризации из XML
    public static boolean readXMLInventorySettings(InputStream stream) {

        // A null stream returns false and leaves every field unchanged.
        if (stream == null) { return false; }

        try {

            /*
              Конфигурация
             */
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so a prefixed tag still matches
            // the cases below.
            parserFactory.setNamespaceAware(true);
            XmlPullParser parser = parserFactory.newPullParser();
            // The stream is decoded as UTF-8 whatever the document declares.
            parser.setInput(stream, "UTF-8");

            /*
              Переменные
             */
            int eventType = parser.getEventType();
            String currentXmlTagName;

            // Walks every event once; each branch below reads a tag's text, and parser.next() then
            // advances past it.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events, which the null check below skips.
                currentXmlTagName = parser.getName();
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if(currentXmlTagName != null) {
                        // Tags are matched at any depth, unknown tags are ignored, and a repeated
                        // tag overwrites the earlier value.
                        switch (currentXmlTagName) {
                            case "UsePhotofixation":
                                // nextText returns the element's text and leaves the parser on its
                                // END_TAG; e.g. "<CommitArt> true </CommitArt>" yields "true"
                                // after trim, which Utils.stringToBoolean converts.
                                INVENTORY_UsePhotofixation = Utils.stringToBoolean(parser.nextText().trim());
                                break;
                            case "ChangeOwner":
                                // WarningType.fromString maps the text to a constant; the accepted
                                // spellings are defined by that enum.
                                INVENTORY_ChangeOwner = WarningType.fromString(parser.nextText().trim());
                                break;
                            case "ChangePlace":
                                INVENTORY_ChangePlace = WarningType.fromString(parser.nextText().trim());
                                break;
                            case "ChangeEmployee":
                                INVENTORY_ChangeEmployee = WarningType.fromString(parser.nextText().trim());
                                break;
                            case "OnArtScan":
                                // The parsed number is a position in values(), so "1" selects the
                                // second constant and the value must be within range.
                                INVENTORY_OnArtScan = OnArtScan.values()[Utils.stringToInt(parser.nextText().trim())];
                                break;
                            case "ShowFilters":
                                INVENTORY_ShowFilters = Utils.stringToBoolean(parser.nextText().trim());
                                break;
                            case "CommitArt":
                                INVENTORY_CommitArt = Utils.stringToBoolean(parser.nextText().trim());
                                break;
                            case "AllowManualEnterArt":
                                INVENTORY_ShowManualAddArt = Utils.stringToBoolean(parser.nextText().trim());
                                break;
                            case "OwnerAndPlaceNecessary":
                                INVENTORY_OwnerAndPlaceNeccesary = Utils.stringToBoolean(parser.nextText().trim());
                                break;
                        }
                    }
                }
                eventType = parser.next();
            }

            // Persists all four groups, not only the inventory fields, and is reached only after
            // the whole document parsed.
            saveSettings(); // Cохраняем настройки
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //endregion
}
