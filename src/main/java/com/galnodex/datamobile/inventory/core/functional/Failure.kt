/*
 * Defines a closed hierarchy of failure values that code can return instead of throwing, grouped
 * by area: user, local database, FTP, Yandex Disk, license, Bluetooth, app features, NFC, change
 * log, file exchange, app and printer, plus a catch-all. Every case inherits the optional
 * `exception` cause kept by Failure, and each subgroup passes its cause up through its
 * constructor. Because the root and all groups are sealed, a `when` over Failure or any group can
 * be exhaustive, so adding a case makes every such `when` handle it. Cases with no cause or data
 * are data objects; cases that carry a cause or values are classes.
 */
package com.galnodex.datamobile.inventory.core.functional

/**
 * Silences the compiler's unused-symbol warnings across the whole hierarchy, so cases that nothing
 * references still compile without warnings.
 */
@Suppress("unused")
sealed class Failure(val exception: Throwable? = null) {

    // User errors
    sealed class User(exception: Exception? = null) : Failure(exception) {
        data object Unauthorized : User()
    }

    // LocalDB Errors
    sealed class LocalDb(exception: Exception? = null) : Failure(exception) {
        data object ItemNotFound : LocalDb()
        /**
         * Keeps the database exception as its cause, readable through Failure.exception;
         * ItemNotFound above carries none.
         */
        class SqlError(exception: Exception? = null) : LocalDb(exception)
    }

    sealed class Ftp(exception: Exception? = null) : Failure(exception) {
        data object NoInternet : Ftp()
        /**
         * Writing `Failure.Ftp` here and plain `Ftp` in NoInternet name the same parent class.
         * Each cause defaults to null, so these can be built without an exception.
         */
        class FileNotFound(exception: Exception? = null) : Failure.Ftp(exception)
        class ConnectError(exception: Exception? = null) : Failure.Ftp(exception)
        class SocketTimeout(exception: Exception? = null) : Failure.Ftp(exception)
        class UnknownHost(exception: Exception? = null) : Failure.Ftp(exception)
        data object DeleteFileError : Failure.Ftp()
        class UnknownError(exception: Exception? = null) : Failure.Ftp(exception)
    }

    sealed class YandexDisk(exception: Exception? = null) : Failure(exception) {
        data object NoInternet : YandexDisk()
        /**
         * MainError is the only Yandex Disk case that can carry a cause.
         */
        class MainError(exception: Exception? = null) : Failure.YandexDisk(exception)
        data object ConnectionError : Failure.YandexDisk()
        data object ConnectionUnauthorized : Failure.YandexDisk()
        data object GetTokenFailure : Failure.YandexDisk()
    }

    /**
     * Takes Throwable rather than Exception, so license failures can keep causes that are not
     * Exceptions; Cloud and File below do the same.
     */
    sealed class License(exception: Throwable? = null) : Failure(exception) {
        data object LicenseExpired : License()
        data object SupportExpired : License()
        data object ExpireStateUnknown : License()

        /**
         * These three require a non-null cause, unlike the optional causes elsewhere.
         */
        class CopyMigrationFile(exception: Exception) : License(exception)
        class EnableDemo(exception: Throwable) : License(exception)
        class DisableDemo(exception: Throwable) : License(exception)

        data object IsNone : License()
        data object OfflineExpired : License()

        /**
         * Adds a `message` that is kept apart from the cause. Cases built from a throwable pass it
         * by name as `exception =`, which leaves message null. Cases built from a message leave
         * the cause null.
         */
        sealed class Cloud(val message: String? = null, exception: Throwable? = null) :
            License(exception) {

            class UnknownError(exception: Throwable) : Cloud(exception = exception)
            /**
             * Inside Cloud's body, the simple name Exception now means this class, not
             * kotlin.Exception. Its siblings take Throwable, so the name clash does not affect
             * them.
             */
            class Exception(exception: Throwable) : Cloud(exception = exception)
            class CertificateValidationError(exception: Throwable) :
                Cloud(exception = exception)

            class IncorrectNetworkRequest(exception: Throwable) :
                Cloud(exception = exception)

            data object EmptyFields : Cloud()
            data object NoInternet : Cloud()
            data object IncorrectMerchantId : Cloud()
            data object InvalidToken : Cloud()
            data object EmptyResponseBody : Cloud()

            /**
             * Carries only a message; the cause is always null.
             */
            class IncorrectPinCode(message: String? = null) : Cloud(message)
            class AuthenticationError(exception: Throwable) :
                Cloud(exception = exception)

            /**
             * ResponseError takes message then code, while the three classes below take code then
             * message. Because the two parameter types differ, the compiler rejects a swapped
             * positional call.
             */
            class ResponseError(message: String? = null, val code: Int? = null) : Cloud(message)
            class BadResponse(val code: Int? = null, message: String? = null) : Cloud(message)
            class CloudServerError(val code: Int? = null, message: String? = null) :
                Cloud(message)

            class CloudServerIsDown(val code: Int? = null, message: String? = null) :
                Cloud(message)

            data object HeaderAttributeNotFound : Cloud()
            data object BadLicenseData : Cloud()
            data object BadLicenseConvert : Cloud()
        }

        sealed class File(exception: Throwable? = null) : License(exception) {
            /**
             * These three wrap the throwable from a failed save or JSON step; the objects below
             * carry no cause.
             */
            class ErrorSaveToFile(throwable: Throwable) : File(throwable)
            class ErrorEncodeToJson(throwable: Throwable) : File(throwable)
            class ErrorConvertToJson(throwable: Throwable) : File(throwable)
            data object FileNotFound : File()
            data object FileReadError : File()
            data object FileParseError : License.File()
            data object DataDecryptError : File()

            /**
             * These cases cover device-id checks: an empty own id, an empty stored id, a mismatch,
             * and a banned id.
             */
            data object SelfDeviceIdIsEmpty : File()
            data object DeviceIdIsEmpty : File()
            data object DeviceIdNotMatch : File()
            data object DeviceIdIsBanned : Failure.License.File()
        }
    }

    sealed class Bluetooth(exception: Exception? = null) : Failure(exception) {
        data object NotSupported : Bluetooth()
        data object Disabled : Bluetooth()
        data object NoPermissionGranted : Bluetooth()
    }

    /**
     * Groups failures of individual app features, nested up to three levels deep, for example
     * Feature.Invent.InventSubject.SubjectNotFound.
     */
    sealed class Feature(exception: Exception? = null) : Failure(exception) {

        // Login feature
        sealed class SignIn(exception: Exception? = null) : Feature(exception) {

            data object WrongPassword : SignIn()
            /**
             * This is a plain class, not a data class, so two instances with the same username
             * compare by identity and are not equal.
             */
            class IncorrectUserName(val username: String) : SignIn()
            data object IncorrectUserPassword : SignIn()
            data object NoRightsToOpenSettings : SignIn()
        }

        sealed class Invent(exception: Exception? = null) : Feature(exception) {

            sealed class InventSubject(exception: Exception? = null) :
                Feature.Invent(exception) {

                /**
                 * An object with the same name exists under InventArticle. They are distinct
                 * values, so a `when` must use the qualified name it means.
                 */
                data object HasNoLastLogForCancel : InventSubject()
                data object SubjectNotFound : InventSubject()
                data object NeedValueForOrganization : InventSubject()
                data object NeedValueForPlaceOrOwner : InventSubject()
                data object SubjectIsNull : InventSubject()
            }

            sealed class InventArticle(exception: Exception? = null) :
                Feature.Invent(exception) {

                data object ArticleIsNull : InventArticle()
                data object ArticleNotFound : InventArticle()
                data object NeedValueForWarehouse : InventArticle()
                data object HasNoLastLogForCancel : InventArticle()
            }

            /**
             * Has no cause parameter, so it always passes Invent's default null cause.
             */
            sealed class UnloadUpdatedItems : Feature.Invent() {
                data object NoArticleItemsToUnload : UnloadUpdatedItems()
                data object NoSubjectItemsToUnload : UnloadUpdatedItems()
            }

            /**
             * As a data class it compares and hashes by barcode, so two failures for the same
             * barcode are equal.
             */
            data class SubjectOrArticleNotFound(val barcode: String) : Feature.Invent()
        }

        sealed class SaveBarcode : Feature() {
            data object EmptyBarcode : SaveBarcode()
            data object NotUniqueBarcode : SaveBarcode()
        }

        sealed class SaveRfid : Feature() {
            data object EmptyRfid : SaveRfid()
            data object NotUniqueInSubject : SaveRfid()
            data object NotUniqueInArticle : SaveRfid()
        }

        /**
         * Separate from SaveRfid.EmptyRfid; each one matches only its own branch in a `when`.
         */
        data object RfidIsEmpty : Feature()

        sealed class PrintLabel : Feature() {
            data object RejectedByLicense : PrintLabel()
            data object ArticleBarcodeNotFound : PrintLabel()
            data object SubjectBarcodeNotFound : PrintLabel()
            /**
             * Both carry the barcode that was not found; SubjectNotFound on the next line works
             * the same way.
             */
            data class ArticleNotFound(val barcode: String) : PrintLabel()
            data class SubjectNotFound(val barcode: String) : PrintLabel()

        }

        data object SystemTimeNotCorrect : Feature()
        data object UserNotFoundByBarcode : Feature()
        data object UserNotFound : Feature()

        class BackupError(exception: Exception) : Feature(exception)

        /**
         * The cause parameter has no default here, so every subclass must pass one. Import passes
         * its own nullable value, which defaults to null.
         */
        sealed class DataBase(exception: Exception?) :
            Feature(exception) {

            class ClearError(exception: Exception) : Feature.DataBase(exception)
            class ExportError(exception: Exception) : Feature.DataBase(exception)

            sealed class Import(exception: Exception? = null) :
                Feature.DataBase(exception) {

                data object FileNotFound : Import()
                /**
                 * Wraps the import exception; FileNotFound above covers a missing file with no
                 * cause.
                 */
                class Error(exception: Exception) : Import(exception)
            }
        }
    }

    sealed class Nfc(exception: Exception? = null) : Failure(exception) {

        data object NotSupported : Nfc()
        data object TagIsEmptyOrUnknown : Nfc()
        data object ParseError : Nfc()
    }

    sealed class ChangeLog(exception: Exception? = null) : Failure(exception) {
        data object LoadChangeLog : ChangeLog()
    }

    sealed class FileExchange(exception: Exception? = null) : Failure(exception) {
        data object FileWritingFailed : FileExchange()
        data object FileNotFound : Failure.FileExchange()
        data object WrongFormat : Failure.FileExchange()
        data object WrongFileOperation : Failure.FileExchange()
        data object DocNotFound : Failure.FileExchange()
        data object DeleteFileError : Failure.FileExchange()
        class LocalStorage(exception: Exception? = null) : Failure.FileExchange(exception)
        /**
         * Keeps the text of the item that failed format checks; data-class equality compares that
         * text.
         */
        data class WrongItemFormat(val itemData: String) : Failure.FileExchange()
        class OpenFileError(exception: Exception) : Failure.FileExchange(exception)

        /**
         * Excel is nested under FileExchange, so an exhaustive `when` on FileExchange must also
         * cover its two cases.
         */
        sealed class Excel(exception: Exception? = null) :
            Failure.FileExchange(exception) {
            data object IncorrectColumnFormat : Excel()
            class ReadError(exception: Exception) : Excel(exception)
        }
    }

    sealed class App(exception: Exception? = null) : Failure(exception) {
        data object DeviceIdIsNull : App()
    }

    sealed class Printer(exception: Exception? = null) : Failure(exception) {
        data object TemplateNotSelected : Printer()
        data object DeviceNotSelected : Printer()
        data object ConnectionFailed : Printer()
        data object NotPrinted : Printer()
    }

    /**
     * Catch-all for failures outside every group, with an optional cause.
     */
    class Unknown(exception: Exception? = null) : Failure(exception)
}
