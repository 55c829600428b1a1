/*
 * Turns each domain Failure into a FailureResult for the UI: a resource-backed message, optional
 * details and extras, and a FailureNotification display type. The single public entry,
 * convertToFailureResult, branches on the top-level Failure type and hands off to private
 * converters. Some converters branch again into nested hierarchies: License into File and Cloud,
 * and Feature into Invent, then InventSubject and InventArticle. Every path ends in a
 * toFailureResult call. Strings come through the injected ResourcesProvider, which is the only
 * state held, so calls can be made in any order. Most results use SNACKBAR, and a handful use
 * DIALOG or BOTTOM_SHEET.
 */
package com.galnodex.datamobile.inventory.core.handlers.failure

import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Implements FailureHandler for this module only. The provider is used only to resolve string
 * resources, so the class keeps no per-call state, and one instance can convert any number of
 * failures one after another.
 */
internal class FailureHandlerImpl(
    private val resourcesProvider: ResourcesProvider
) : FailureHandler {

    /**
     * This when is an expression with no else branch, so every direct subtype of Failure must
     * appear here or the file stops compiling. Adding a new failure family therefore forces a
     * choice of message and display type at this point. Some branches call a member helper that
     * takes the failure, and others call an extension on the failure itself; both styles produce
     * the same kind of result.
     */
    override fun convertToFailureResult(failure: Failure): FailureResult {
        // Unknown is converted inline with the generic something-wrong message. Its details are
        // the exception's message, which stays null when there is no exception or when the
        // exception carries no message.
        return when (failure) {
            is Failure.App -> convertApp(failure)
            is Failure.Feature -> convertFeature(failure)
            is Failure.Ftp -> convertFtp(failure)
            is Failure.YandexDisk -> convertYandexDisk(failure)
            is Failure.License -> failure.convertToLicenseFailureResult()
            is Failure.Bluetooth -> failure.convertBluetooth()
            is Failure.FileExchange -> failure.convertFileExchange()
            is Failure.LocalDb -> failure.convertLocalDb()
            is Failure.Printer -> failure.convertPrinter()
            is Failure.ChangeLog -> failure.convertChangeLog()
            is Failure.User -> failure.convertUser()
            is Failure.Unknown -> failure.toFailureResult(
                message = getString(R.string.error_something_wrong),
                details = failure.exception?.message,
                displayType = FailureNotification.DisplayType.SNACKBAR
            )
            is Failure.Nfc -> failure.convertNfc()
        }
    }

    /**
     * App currently has a single case, DeviceIdIsNull. Because the when has no else, any new App
     * subtype must get its own branch here.
     */
    private fun convertApp(failure: Failure.App): FailureResult = when (failure) {
        is Failure.App.DeviceIdIsNull -> failure.toFailureResult(
            message = getString(R.string.error_device_id_is_null),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * Feature cases that have their own sub-hierarchies are delegated to extension converters, and
     * the simple cases are built inline. For BackupError the details fall back in steps: the
     * exception's message first, then the full stack trace text when the message is null, and null
     * when there is no exception at all. UserNotFound and UserNotFoundByBarcode share one resource
     * with SignIn.IncorrectUserName. SystemTimeNotCorrect is the only inline case here with both a
     * title and a detail resource.
     */
    private fun convertFeature(failure: Failure.Feature) = when (failure) {
        is Failure.Feature.SignIn -> {
            failure.convertFeatureSignIn()
        }

        is Failure.Feature.PrintLabel -> {
            failure.convertPrintLabel()
        }

        is Failure.Feature.DataBase -> {
            failure.convertFeatureDataBase()
        }

        is Failure.Feature.SaveBarcode -> {
            failure.convertFeatureSaveBarcode()
        }

        is Failure.Feature.Invent -> {
            failure.convertFeatureInvent()
        }

        is Failure.Feature.BackupError -> failure.toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = failure.exception?.message ?: failure.exception?.stackTraceToString(),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // This branch has no is, so it matches by equality against a single RfidIsEmpty instance
        // rather than by type. It is separate from SaveRfid.EmptyRfid, which has its own message.
        Failure.Feature.RfidIsEmpty -> failure.toFailureResult(
            message = getString(R.string.error_rfid_not_found_title),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.UserNotFound -> failure.toFailureResult(
            message = getString(R.string.error_sign_in_user_not_found),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.UserNotFoundByBarcode -> failure.toFailureResult(
            message = getString(R.string.error_sign_in_user_not_found),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.SaveRfid -> {
            failure.convertFeatureSaveRfid()
        }

        is Failure.Feature.SystemTimeNotCorrect -> failure.toFailureResult(
            message = getString(R.string.error_application_timestamp_not_correct_title),
            details = getString(R.string.error_application_timestamp_not_correct_message),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * All three SaveRfid cases are matched by equality as single instances and carry no details.
     * The two NotUnique branches call resourcesProvider.getString directly, which resolves the
     * same way as the private getString helper.
     */
    private fun Failure.Feature.SaveRfid.convertFeatureSaveRfid() = when (this) {
        Failure.Feature.SaveRfid.EmptyRfid -> toFailureResult(
            message = getString(R.string.error_rfid_data_cant_be_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Feature.SaveRfid.NotUniqueInSubject -> toFailureResult(
            message = resourcesProvider.getString(R.string.error_rfid_already_binded_to_subject),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Feature.SaveRfid.NotUniqueInArticle -> toFailureResult(
            message = resourcesProvider.getString(R.string.error_rfid_already_binded_to_article),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * All four sign-in cases resolve to a single message with null details and a snackbar.
     * IncorrectUserName reuses the user-not-found resource that the Feature branch also uses.
     */
    private fun Failure.Feature.SignIn.convertFeatureSignIn() = when (this) {
        is Failure.Feature.SignIn.IncorrectUserName -> toFailureResult(
            message = getString(R.string.error_sign_in_user_not_found),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.SignIn.IncorrectUserPassword -> toFailureResult(
            message = getString(R.string.error_sign_in_open_settings_wrong_password),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.SignIn.NoRightsToOpenSettings -> toFailureResult(
            message = getString(R.string.error_sign_in_access_permissions_need_admin),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.SignIn.WrongPassword -> toFailureResult(
            message = getString(R.string.error_sign_in_wrong_password),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * Empty and non-unique barcodes each get their own message and no details, so the user sees no
     * raw exception text for barcode saving.
     */
    private fun Failure.Feature.SaveBarcode.convertFeatureSaveBarcode() = when (this) {
        is Failure.Feature.SaveBarcode.EmptyBarcode -> toFailureResult(
            message = getString(R.string.error_barcode_data_cant_be_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.SaveBarcode.NotUniqueBarcode -> toFailureResult(
            message = getString(R.string.error_not_unique_barcode),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * SubjectNotFound and ArticleNotFound pass their barcode property as a format argument through
     * the vararg helper, so the scanned value appears inside the message. RejectedByLicense is the
     * only case in this group that adds a detail resource.
     */
    private fun Failure.Feature.PrintLabel.convertPrintLabel() = when (this) {
        is Failure.Feature.PrintLabel.SubjectBarcodeNotFound -> toFailureResult(
            message = getString(R.string.error_printing_subject_barcode_not_found),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.PrintLabel.ArticleBarcodeNotFound -> toFailureResult(
            message = getString(R.string.error_printing_article_barcode_not_found),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.PrintLabel.RejectedByLicense -> toFailureResult(
            message = getString(R.string.error_printing_license_is_rejected_title),
            details = getString(R.string.error_printing_license_is_rejected_for_printing),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.PrintLabel.SubjectNotFound -> toFailureResult(
            message = getString(R.string.error_printing_subject_not_found_by_bc_with_data, barcode),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.PrintLabel.ArticleNotFound -> toFailureResult(
            message = getString(R.string.error_printing_article_not_found_by_bc_with_data, barcode),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * ClearError, Import.Error and ExportError put the exception's message in details, or an empty
     * string when it is missing, so their details are never null. Import.FileNotFound sets details
     * to null. Import.Error and Import.FileNotFound are listed one by one because the when must
     * cover each leaf type.
     */
    private fun Failure.Feature.DataBase.convertFeatureDataBase() = when (this) {
        is Failure.Feature.DataBase.ClearError -> toFailureResult(
            message = getString(R.string.error_settings_db_clear),
            details = exception?.message ?: "",
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.DataBase.Import.Error -> toFailureResult(
            message = getString(R.string.error_settings_db_import),
            details = exception?.message ?: "",
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.DataBase.ExportError -> toFailureResult(
            message = getString(R.string.error_settings_db_export),
            details = exception?.message ?: "",
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Feature.DataBase.Import.FileNotFound -> toFailureResult(
            message = getString(R.string.error_settings_db_restore_file_not_found),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * UnknownHost, ConnectError and SocketTimeout all share the connection title and description.
     * Only UnknownHost and SocketTimeout also pass the exception's message as extras; ConnectError
     * drops it. UnknownError shows the generic message with the exception's message as details.
     */
    private fun convertFtp(failure: Failure.Ftp) = when (failure) {
        // NoInternet, DeleteFileError and some other cases in this converter are matched by
        // equality as single instances, while cases that carry an exception are matched with is.
        Failure.Ftp.NoInternet -> failure.toFailureResult(
            message = getString(R.string.error_ftp_no_internet_title),
            details = getString(R.string.error_ftp_no_internet_description),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Ftp.UnknownHost -> failure.toFailureResult(
            message = getString(R.string.error_ftp_connection_title),
            details = getString(R.string.error_ftp_connection_description),
            extras = failure.exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Ftp.ConnectError -> failure.toFailureResult(
            message = getString(R.string.error_ftp_connection_title),
            details = getString(R.string.error_ftp_connection_description),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Ftp.UnknownError -> failure.toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = failure.exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Ftp.SocketTimeout -> failure.toFailureResult(
            message = getString(R.string.error_ftp_connection_title),
            details = getString(R.string.error_ftp_connection_description),
            extras = failure.exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Ftp.FileNotFound -> failure.toFailureResult(
            message = getString(R.string.error_ftp_file_not_found_title),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // DeleteFileError is matched as a single instance but still reads exception, so the
        // details come from whatever exception that instance holds.
        Failure.Ftp.DeleteFileError -> failure.toFailureResult(
            message = getString(R.string.error_delete_file),
            details = failure.exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * MainError is the only case in the whole handler shown as a BOTTOM_SHEET. Its details are the
     * exception's message, or an empty string when it has none.
     */
    private fun convertYandexDisk(failure: Failure.YandexDisk) = when (failure) {
        is Failure.YandexDisk.MainError -> failure.toFailureResult(
            message = getString(R.string.error_yandex_disk_by_yandex_side),
            details = failure.exception?.message ?: "",
            displayType = FailureNotification.DisplayType.BOTTOM_SHEET
        )

        // ConnectionError and ConnectionUnauthorized share the open-connect title and differ only
        // in their detail resource.
        Failure.YandexDisk.ConnectionError -> failure.toFailureResult(
            message = getString(R.string.error_yandex_disk_open_connect),
            details = getString(R.string.error_yandex_disk_check_remote_data),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.YandexDisk.NoInternet -> failure.toFailureResult(
            message = getString(R.string.error_yandex_disk_no_network_title),
            details = getString(R.string.error_yandex_disk_no_network_description),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.YandexDisk.GetTokenFailure -> failure.toFailureResult(
            message = getString(R.string.error_yandex_disk_token_is_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.YandexDisk.ConnectionUnauthorized -> failure.toFailureResult(
            message = getString(R.string.error_yandex_disk_open_connect),
            details = getString(R.string.error_yandex_disk_connection_unauthorized),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * File and Cloud failures go to their own converters. LicenseExpired and OfflineExpired share
     * one branch through a comma-separated condition with a trailing comma, so both show the same
     * expired message. ExpireStateUnknown is the only inline case here with a detail resource.
     */
    private fun Failure.License.convertToLicenseFailureResult() = when (this) {
        is Failure.License.File -> this.convertToFileLicenseFailureResult()

        is Failure.License.Cloud -> this.convertToCloudLicenseFailureResult()

        is Failure.License.EnableDemo -> toFailureResult(
            message = getString(R.string.error_license_enable_demo),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.DisableDemo -> toFailureResult(
            message = getString(R.string.error_license_disable_demo),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.LicenseExpired,
        is Failure.License.OfflineExpired,
        -> toFailureResult(
            message = getString(R.string.error_license_is_expired),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.SupportExpired -> toFailureResult(
            message = getString(R.string.error_support_license_is_expired),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.ExpireStateUnknown -> toFailureResult(
            message = getString(R.string.error_expire_stated_is_unknown_title),
            details = getString(R.string.error_expire_stated_is_unknown_message),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.IsNone -> toFailureResult(
            message = getString(R.string.error_license_is_none),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.CopyMigrationFile -> toFailureResult(
            message = getString(R.string.error_license_migration_copy_file),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * File-license cases are grouped by what the user is told, not by cause. Several conditions
     * can share one branch, and the leading entries are matched by equality as single instances.
     */
    private fun Failure.License.File.convertToFileLicenseFailureResult() = when (this) {
        Failure.License.File.FileNotFound -> toFailureResult(
            message = getString(R.string.error_lifetime_absent_license_file),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // Read, parse and decrypt failures all give the same load-failed title with a read-failed
        // detail. DeviceIdIsBanned and DeviceIdNotMatch reuse that title but get an invalid-device
        // detail instead.
        Failure.License.File.FileReadError,
        Failure.License.File.FileParseError,
        Failure.License.File.DataDecryptError,
        -> toFailureResult(
            message = getString(R.string.error_lifetime_load_license_file),
            details = getString(R.string.error_lifetime_read_license_file),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // This single-condition branch ends with a trailing comma, which Kotlin accepts. It
        // behaves the same as a plain one-condition branch.
        Failure.License.File.SelfDeviceIdIsEmpty,
        -> toFailureResult(
            message = getString(R.string.error_lifetime_self_device_id_is_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.License.File.DeviceIdIsEmpty,
        -> toFailureResult(
            message = getString(R.string.error_lifetime_device_id_is_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // Banned and mismatched device ids are shown the same way, so the user cannot tell the two
        // apart from this result alone.
        Failure.License.File.DeviceIdIsBanned,
        Failure.License.File.DeviceIdNotMatch,
        -> toFailureResult(
            message = getString(R.string.error_lifetime_load_license_file),
            details = getString(R.string.error_lifetime_invalid_device_id),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.File.ErrorSaveToFile -> toFailureResult(
            message = getString(R.string.error_license_can_save_code_1),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.File.ErrorEncodeToJson -> toFailureResult(
            message = getString(R.string.error_license_can_save_code_2),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.File.ErrorConvertToJson -> toFailureResult(
            message = getString(R.string.error_license_can_save_code_3),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * Unlike the other converters, this when has an else branch, so a new Cloud subtype still
     * compiles and falls back to the generic connection message with the exception's message as
     * the reason. Numeric codes are turned into strings before formatting. CloudServerError
     * prefers the server's own message; with message null and code 500, the message is the
     * server-error resource formatted with "500". AuthenticationError skips an empty message as
     * well as a null one: with message "" and an exception message of "timeout", the reason is
     * formatted with "timeout". CertificateValidationError passes the exception's message as
     * extras.
     */
    private fun Failure.License.Cloud.convertToCloudLicenseFailureResult() = when (this) {
        is Failure.License.Cloud.NoInternet -> toFailureResult(
            message = getString(R.string.error_cloud_no_network_title),
            details = getString(R.string.error_cloud_no_network_description),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.IncorrectNetworkRequest -> toFailureResult(
            message = getString(R.string.error_cloud_network_request_error),
            details = getString(
                R.string.error_cloud_reason_with_data,
                exception?.message ?: ""
            ),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.CloudServerIsDown -> toFailureResult(
            message = getString(R.string.error_cloud_server_is_down_with_data),
            details = getString(
                R.string.error_cloud_message_with_data,
                message ?: "",
                code.toString()
            ),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.CloudServerError -> toFailureResult(
            message = message
                ?: getString(R.string.error_cloud_server_error_with_data, code.toString()),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.AuthenticationError -> toFailureResult(
            message = getString(R.string.error_cloud_authentication),
            details = getString(
                R.string.error_cloud_reason_with_data,
                message?.takeIf { it.isNotEmpty() }
                    ?: exception?.message
                    ?: ""
            ),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.EmptyResponseBody -> toFailureResult(
            message = getString(R.string.error_cloud_response_body_is_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.BadResponse -> toFailureResult(
            message = getString(
                R.string.error_cloud_bad_response_with_data,
                code.toString()
            ),
            details = getString(
                R.string.error_cloud_reason_with_data,
                message ?: ""
            ),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.InvalidToken -> toFailureResult(
            message = getString(R.string.error_cloud_invalid_token),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.EmptyFields -> toFailureResult(
            message = getString(R.string.error_cloud_request_not_filled),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.ResponseError -> toFailureResult(
            message = message ?: "",
            details = getString(R.string.error_cloud_check_license_failed),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.BadLicenseConvert -> toFailureResult(
            message = message ?: "",
            details = getString(R.string.error_cloud_check_license_failed_code_1),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.BadLicenseData -> toFailureResult(
            message = message ?: "",
            details = getString(R.string.error_cloud_check_license_failed_code_2),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.CertificateValidationError -> toFailureResult(
            message = getString(R.string.error_cloud_validate_ssl_certificate_title),
            details = getString(R.string.error_cloud_validate_ssl_certificate_message),
            extras = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.License.Cloud.IncorrectPinCode -> toFailureResult(
            message = getString(R.string.error_cloud_authentication),
            details = message ?: getString(R.string.error_cloud_incorrect_pincode),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        else -> toFailureResult(
            message = getString(R.string.error_cloud_server_request_connection),
            details = getString(R.string.error_cloud_reason_with_data, exception?.message ?: ""),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * Disabled is shown as a DIALOG, while permission and support failures use a snackbar with the
     * exception's message as details.
     */
    private fun Failure.Bluetooth.convertBluetooth() = when (this) {
        is Failure.Bluetooth.Disabled -> toFailureResult(
            message = getString(R.string.error_bluetooth_disabled_title),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )

        is Failure.Bluetooth.NoPermissionGranted -> toFailureResult(
            message = getString(R.string.error_bluetooth_permissions_not_granted_title),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.Bluetooth.NotSupported -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * Excel failures are nested under FileExchange but handled directly in this when, not in a
     * separate converter. WrongItemFormat puts the offending itemData into details instead of
     * exception text. FileNotFound is the only case in this group shown as a DIALOG.
     */
    private fun Failure.FileExchange.convertFileExchange() = when (this) {
        is Failure.FileExchange.FileNotFound -> toFailureResult(
            message = getString(R.string.error_exchange_file_not_found_title),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )

        is Failure.FileExchange.FileWritingFailed -> toFailureResult(
            message = getString(R.string.error_exchange_file_writing_fail_title),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.FileExchange.LocalStorage -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // DocNotFound, DeleteFileError and Excel.IncorrectColumnFormat are matched as single
        // instances and have no details. The remaining cases carry an exception whose message
        // becomes the details.
        Failure.FileExchange.DocNotFound -> toFailureResult(
            message = getString(R.string.error_exchange_file_doc_for_log_insert_not_found_title),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.FileExchange.OpenFileError -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.FileExchange.DeleteFileError -> toFailureResult(
            message = getString(R.string.error_delete_file),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.FileExchange.WrongFileOperation -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // A column-format problem gets a dedicated message with no details, while Excel.ReadError
        // shows a different message together with the exception's message.
        Failure.FileExchange.Excel.IncorrectColumnFormat -> toFailureResult(
            message = getString(R.string.error_load_excel_file_incorrect_columns),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.FileExchange.Excel.ReadError -> toFailureResult(
            message = getString(R.string.error_load_excel_file_data),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.FileExchange.WrongItemFormat -> toFailureResult(
            message = getString(R.string.error_file_load_line),
            details = itemData,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.FileExchange.WrongFormat -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * Both local database cases map to the generic message, so only the exception's message in
     * details tells ItemNotFound apart from SqlError.
     */
    private fun Failure.LocalDb.convertLocalDb() = when (this) {
        is Failure.LocalDb.ItemNotFound -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        is Failure.LocalDb.SqlError -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * NotPrinted uses the generic message. The three single-instance cases use specific printing
     * resources, and every case in this group still reads exception for its details.
     */
    private fun Failure.Printer.convertPrinter() = when (this) {
        is Failure.Printer.NotPrinted -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Printer.DeviceNotSelected -> toFailureResult(
            message = resourcesProvider.getString(R.string.error_printing_device_not_selected),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Printer.TemplateNotSelected -> toFailureResult(
            message = resourcesProvider.getString(R.string.error_printing_template_not_selected),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Printer.ConnectionFailed -> toFailureResult(
            message = resourcesProvider.getString(R.string.error_printing_send_data_failure),
            details = exception?.message,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * Forwards the format arguments to the provider with the spread operator. A call with only an
     * id passes an empty argument array.
     */
    private fun getString(id: Int, vararg args: Any) = resourcesProvider.getString(id, *args)

    /**
     * ChangeLog has one case, which pairs the generic title with a detail resource specific to
     * loading the change log.
     */
    private fun Failure.ChangeLog.convertChangeLog() = when (this) {
        is Failure.ChangeLog.LoadChangeLog -> toFailureResult(
            message = getString(R.string.error_something_wrong),
            details = getString(R.string.error_change_not_loaded),
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * An Unauthorized user gets a single message with no details.
     */
    private fun Failure.User.convertUser() = when (this) {
        is Failure.User.Unauthorized -> toFailureResult(
            message = getString(R.string.error_has_not_signed_user),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }

    /**
     * InventSubject and InventArticle go to their own converters. SubjectOrArticleNotFound formats
     * its barcode into the message.
     */
    private fun Failure.Feature.Invent.convertFeatureInvent() = when (this) {
        is Failure.Feature.Invent.InventSubject -> this.convertFeatureInventSubject()

        is Failure.Feature.Invent.InventArticle -> this.convertFeatureInventArticle()

        is Failure.Feature.Invent.SubjectOrArticleNotFound -> toFailureResult(
            message = getString(R.string.error_subject_or_article_not_found_by_bc_with_data, barcode),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        // Both UnloadUpdatedItems cases are shown the same way: the same resource as a DIALOG with
        // no details. Separate branches are still needed because the when must list each case.
        Failure.Feature.Invent.UnloadUpdatedItems.NoArticleItemsToUnload -> toFailureResult(
            message = getString(R.string.error_no_updated_items_to_unload_title),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )

        Failure.Feature.Invent.UnloadUpdatedItems.NoSubjectItemsToUnload -> toFailureResult(
            message = getString(R.string.error_no_updated_items_to_unload_title),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )
    }

    /**
     * SubjectNotFound shows the exception's message, or an empty string. The remaining subject
     * cases have null details, and the ones that ask the user to act, such as cancelling with no
     * row or missing organization, place or owner values, are shown as a DIALOG.
     */
    private fun Failure.Feature.Invent.InventSubject.convertFeatureInventSubject() = when (this) {
        Failure.Feature.Invent.InventSubject.SubjectNotFound -> toFailureResult(
            message = getString(R.string.error_subject_not_found),
            details = exception?.message ?: "",
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Feature.Invent.InventSubject.SubjectIsNull -> toFailureResult(
            message = getString(R.string.error_invent_subject_doc_subject_is_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Feature.Invent.InventSubject.HasNoLastLogForCancel -> toFailureResult(
            message = getString(R.string.error_invent_subject_doc_has_not_row_to_cancel),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )

        Failure.Feature.Invent.InventSubject.NeedValueForOrganization -> toFailureResult(
            message = getString(R.string.error_not_filled_organization_title),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )

        Failure.Feature.Invent.InventSubject.NeedValueForPlaceOrOwner -> toFailureResult(
            message = getString(R.string.error_not_filled_place_or_owner_title),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )
    }

    /**
     * This converter follows the same layout as the subject converter: not-found carries the
     * exception's message or an empty string, and the cases that ask the user to act, a missing
     * last row to cancel or a missing warehouse, are shown as a DIALOG.
     */
    private fun Failure.Feature.Invent.InventArticle.convertFeatureInventArticle() = when (this) {
        Failure.Feature.Invent.InventArticle.ArticleNotFound -> toFailureResult(
            message = getString(R.string.error_article_not_found),
            details = exception?.message ?: "",
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Feature.Invent.InventArticle.ArticleIsNull -> toFailureResult(
            message = getString(R.string.error_invent_article_doc_article_is_empty),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Feature.Invent.InventArticle.HasNoLastLogForCancel -> toFailureResult(
            message = getString(R.string.error_invent_article_doc_has_not_row_to_cancel),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )

        Failure.Feature.Invent.InventArticle.NeedValueForWarehouse -> toFailureResult(
            message = getString(R.string.error_not_filled_warehouse_title),
            details = null,
            displayType = FailureNotification.DisplayType.DIALOG
        )
    }

    /**
     * All three NFC cases are matched as single instances, each with its own message, null details
     * and a snackbar.
     */
    private fun Failure.Nfc.convertNfc() = when (this) {
        Failure.Nfc.NotSupported -> toFailureResult(
            message = getString(R.string.error_nfc_is_not_supported),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Nfc.ParseError -> toFailureResult(
            message = getString(R.string.error_nfc_parse_data),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )

        Failure.Nfc.TagIsEmptyOrUnknown -> toFailureResult(
            message = getString(R.string.error_nfc_tag_is_empty_or_unknown),
            details = null,
            displayType = FailureNotification.DisplayType.SNACKBAR
        )
    }
}
