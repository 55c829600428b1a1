/*
 * Groups the app's shared enumerations: dialog and document states, settings and side-menu
 * entries, scanner and connection states, sorting, RFID memory banks and fields to write. Most are
 * plain constants. OnArtScan and WarningType also carry an int value, and WarningType can be
 * rebuilt from text by fromString.
 */
package com.galnodex.datamobile.inventory.objects;

@SuppressWarnings("unused")
public class Enums {

    public enum DialogTypes {
        SplashScreen,
        FastSearch,
        None,
        WaitDialog,
        LoadLogTaskDialog,
        ExportBase,
        ImportBase,
        ClearTable,
        ArtCard,
        CheckFolders,
        ChoiceItem,
        OnBarcodeScanChoiceItem,
        GetArtForPrint,
        CheckPrintTemplates,
        SendArtToPrint,
        GetArts,
        GetLefts,
        GetPlaces,
        GetOwners,
        GetArtOnBC,
        GetInventoryInfo,
        GetImage,
        AboutDataMobileInventory,
        InitLogin,
        LoadData,
        YesNo,
        ShowAllArtsOnRFIDTicket,
        UpdateArt,
        CheckBarcodeInArtCard,
        CheckRFIDTicketsInArtCard,
        UnloadAllArts,
        FillRequestLic,
        SendRequestLic,
        ShowAllBarcodesFromManualSearch,
        GetBarcodesFromManualSearch,
        UpdateLeft,
        UpdateComment,
        UpdateEmployee,
        UpdateQty,
        UnloadInventory,
        GetLeft,
        GetArtsOnBC,
        CommitLog,
        GetLogOnBC,
        DeleteLog,
        OnArtScanOnBC,
        OnArtScanOnRFID,
        CommitLogs
    }

    public enum LogTaskFilterType {
        SELECTED,
        LOST_TO_SELECT,
        TASK
    }

    public enum InventoryDocState {
        WaitArtScan,
        WaitArtCommit,
        WaitArtsCommit,
        ViewLogTask,
        ViewPhoto
    }

    public enum PrintingType {
        Bluetooth,
        WebService
    }

    public enum TypeDir {
        OWNER,
        PLACE,
        EMPLOYEE,
    }

    public enum ChoiceItemType {
        CHOICE_OWNER,
        CHOICE_PLACE,
        CHOICE_EMPLOYEE,
        CHOICE_ART,
        CHOICE_ART_WITH_RFID_TICKET
    }

    // Перечисление для работы с вкладками настроек
    public enum TypeSettingsElement {
        COMMON,
        DEVICES,
        PRINT,
        BUTTONS,
        EXCHANGE_OFFLINE,
        EXCHANGE_ONLINE,
        DB_EXPORT,
        DB_IMPORT,
        DB_CLEAR,

        SCANNER,

        RFID,

        INVENTORY,

        DB_CLEAR_ARTS,
        DB_CLEAR_OWNERS,
        DB_CLEAR_PLACES,
        DB_CLEAR_LEFTS,
        DB_CLEAR_LOGS,
        DB_CLEAR_USERS,
    }

    // Перечисление для работы с типом
    // Элемента - вкладка, либо разделитель
    public enum TypeSettingsItem {
        ITEM,
        SEPARATOR
    }

    // Состояние подключения к интернету
    public enum ConnectionState {
        None, // Начальное
        OK, // Подключение состоялось
        Error // Ошибка подключения
    }

    public enum DMResult {
        Success, // Успешное выполнение
        Error // Ошибка выполнения
    }

    // Состояние типа подключения
    public enum DeviceMode {
        BarcodeScanner, // Сканер ШК
        RFIDScanner, // RFID сканер
    }

    // Состояние сканнера
    public enum ScannerStatus {
        Connected, // Сканер подключен
        NotConnected, // Сканер не подключен
        ConnectError, // Ошибка соединения
        Connecting, // Идет соединение
        WasDisconneted, // было разъединение
        Scanning // Идет сканирование
    }

    //Варианты сортировок
    public enum SortingValues {
        Desc,
        Asce,
    }

    //Значения диалоговых окон
    public enum AsyncResult {
        None, //Нет значений
        Cancel, //Отменено
        Error, //Ошибка выполнения
        OK, //Успешное выполнение
        NotFound //Не найдено
    }

    // Действие при сканировании ШК
    public static enum OnArtScan {
        /**
         * getValue returns 0 for LOCAL and 1 for SERVER; these numbers come from the constructor
         * arguments, not from declaration order.
         */
        LOCAL(0),
        SERVER(1);

        private final int value;

        OnArtScan(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // Тип сообщения
    public enum WarningType {
        /**
         * The values 0, 1 and 2 equal the ordinals, and fromString relies on this because it
         * indexes values() rather than comparing getValue(). Adding a constant before Error would
         * break that match.
         */
        Ignore(0),
        Question(1),
        Error(2);

        private final int value;

        private WarningType(int value) {
            this.value = value;
        }

        /**
         * Parses the text as an index into values(), so "2" gives Error. Null or non-numeric text
         * raises NumberFormatException, a subclass of IllegalArgumentException, and yields Ignore.
         * A number outside 0..2 raises ArrayIndexOutOfBoundsException, which is not caught and
         * reaches the caller.
         */
        public static WarningType fromString(String text) {
            try {
                WarningType[] _values = values();
                return _values[Integer.parseInt(text)];
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                return WarningType.Ignore;
            }
        }

        public int getValue() {
            return value;
        }

    }

    public static enum DialogQuestion {
        NOT_SELECTED,
        SELECT_POSITIVE,
        SELECT_NEGATIVE;
    }

    public static enum MainSidebarMenu {
        INVENTORY,
        PRINT,
        SEARCH,
        INFORMATION,
        LOAD,
        ARTS,
        OWNERS,
        PLACES,
        LEFTS,
        SCANNER,
        LICS,
        WRITE_RFID,
        EMPLOYEES
    }

    public static enum RFIDBanks {
        /**
         * NONE marks that no bank is chosen; the other four name the memory banks of an RFID tag.
         */
        NONE, // Банк отсутствуует
        EPC, // Банк EPC
        RESV, // Банк RESV
        TID, // Банк TID
        USER // Банк USER
    }

    public enum RFIDWriteData {
        RFIDTicket,
        Barcode,
        Name,
        Comment,
        Owner,
        Place,
    }


}
