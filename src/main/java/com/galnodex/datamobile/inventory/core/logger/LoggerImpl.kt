/*
 * Routes app log events to up to three sinks: logcat in debug builds, a local database fed through
 * a shared-flow queue, and log files for errors and network traces. Construction starts two
 * app-scope coroutines. One drains the queue into the service log repository. The other copies app
 * settings into the flags that gate database writes. The action, user-action and user-error
 * methods build a ServiceLog serialized with the compact Gson, then print it and/or enqueue it,
 * while errors and cloud network logs go straight to the file repository as pretty-printed JSON.
 */
package com.galnodex.datamobile.inventory.core.logger

import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.exceptions.FailureJsonSerializer
import com.galnodex.datamobile.inventory.core.exceptions.ThrowableJsonSerializer
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.ServiceLog
import com.galnodex.datamobile.inventory.data.providers.AppScopeProvider
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudRetrofitLog
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.ServiceLogDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LogDbErrorData
import com.galnodex.datamobile.inventory.domain.entities.LogFileErrorData
import com.galnodex.datamobile.inventory.domain.entities.LogSystemInfo
import com.galnodex.datamobile.inventory.domain.enums.ServiceLogType
import com.galnodex.datamobile.inventory.extensions.fromTimestampWithMillis
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.extensions.entity.toDbEntity
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LoggerImpl(
    private val fileRepository: FileRepository,
    private val serviceLogsRepository: ServiceLogDbRepository,
    private val buildInfoProvider: BuildInfoProvider,
    private val licenseProvider: LicenseProvider,
    private val appScopeProvider: AppScopeProvider,
    private val settingsManager: SettingsManager,
    private val resourcesProvider: ResourcesProvider,
) : Logger {

    /**
     * Buffer between callers and the database writer coroutine: one replay slot plus 15 extra
     * slots hold up to 16 entries before emit suspends.
     */
    private val logQueue = MutableSharedFlow<ServiceLog>(
        replay = 1,
        extraBufferCapacity = 15,
    )
    /**
     * Fixed at construction, so logcat output depends only on the build type and never on user
     * settings.
     */
    private val isNeedWriteToLogcat = buildInfoProvider.isDebug
    /**
     * False until the settings collector delivers its first value, so database entries requested
     * before then are skipped.
     */
    private var isNeedWriteToDb = false
    private var isWriteNetworkLog = false

    /**
     * Built once, on first use, and reused as systemData for every entry and as the version fields
     * of file error records.
     */
    private val logSystemInfo by lazy {
        LogSystemInfo(
            appVersionName = buildInfoProvider.appVersionName,
            appVersionCode = buildInfoProvider.appVersionCode,
            androidVersionName = buildInfoProvider.androidVersionName,
            androidVersionCode = buildInfoProvider.androidVersionCode,
        )
    }

    // Gson для записи в бд
    private val dbGson by lazy { buildGson(false, false) }

    // Gson для записи логов в файл
    private val fileGson by lazy { buildGson(true, false) }

    // Gson для записи в облако ретрофит логов
    private val retrofitLogGson by lazy { buildGson(true, true) }

    init {
        appScopeProvider.appScope.launch(Dispatchers.IO) {
            logQueue.collect { entity ->
                val result = serviceLogsRepository.insert(entity.toDbEntity())
                // Ошибка локальной бд прерывает запись очереди
                if (result is Either.Left) {
                    // Only a LocalDb failure with a non-null exception is rethrown, which ends
                    // collect and stops all later persistence. Any other Left, or a LocalDb
                    // without an exception, is dropped and the next entry is processed.
                    val failure = result.a
                    if (failure is Failure.LocalDb) {
                        failure.exception?.let { throw it }
                    }
                }
            }
        }

        // Подписываемся на изменение настроек приложения
        appScopeProvider.appScope.launch(Dispatchers.IO) {
            // Each emission overwrites both flags, so changing the logger setting affects only
            // calls made after the new value arrives.
            settingsManager.appFlow.collect {
                isNeedWriteToDb = it.isLoggerEnabled
                isWriteNetworkLog = it.isWriteNetworkLog
            }
        }
    }

    /**
     * The entry is built only when at least one sink is on, so serialization is skipped otherwise.
     * A null data is serialized by Gson as the string "null".
     */
    override fun writeActionIfEnabled(message: String, data: Any?) {
        if (isNeedWriteToLogcat || isNeedWriteToDb) {
            val serviceLog = ServiceLog(
                type = ServiceLogType.ACTION,
                message = message,
                data = dbGson.toJson(data),
                systemData = dbGson.toJson(logSystemInfo),
                createdAt = timestampInSeconds(),
            )
            if (isNeedWriteToLogcat) writeToLogcat(serviceLog)
            if (isNeedWriteToDb) addLogInQueue(serviceLog)
        }
    }

    /**
     * Same gating and sinks as writeActionIfEnabled; only the entry type differs.
     */
    override fun writeUserActionIfEnabled(message: String, data: Any?) {
        if (isNeedWriteToLogcat || isNeedWriteToDb) {
            val serviceLog = ServiceLog(
                type = ServiceLogType.USER_ACTION,
                message = message,
                data = dbGson.toJson(data),
                systemData = dbGson.toJson(logSystemInfo),
                createdAt = timestampInSeconds(),
            )
            if (isNeedWriteToLogcat) writeToLogcat(serviceLog)
            if (isNeedWriteToDb) addLogInQueue(serviceLog)
        }
    }

    /**
     * No message is set; the exception text and stack trace are packed into data as a
     * LogDbErrorData JSON object.
     */
    override fun writeUserErrorIfEnabled(exception: Throwable) {
        if (isNeedWriteToLogcat || isNeedWriteToDb) {
            val serviceLog = ServiceLog(
                type = ServiceLogType.USER_ERROR,
                data = dbGson.toJson(
                    LogDbErrorData(
                        exception = getMessageFromThrowable(exception),
                        stackTrace = getStackTraceFromThrowable(exception)
                    )
                ),
                systemData = dbGson.toJson(logSystemInfo),
                createdAt = timestampInSeconds(),
            )
            if (isNeedWriteToLogcat) writeToLogcat(serviceLog)
            if (isNeedWriteToDb) addLogInQueue(serviceLog)
        }
    }

    /**
     * The barcode setting is read inside a launched coroutine, so this returns at once. The entry
     * is written later and still passes through the logcat and database gates of
     * writeActionIfEnabled.
     */
    override fun writeBarcodeIfEnabled(barcodeData: BarcodeData) {
        appScopeProvider.appScope.launch(Dispatchers.IO) {
            if (settingsManager.app.isWriteBarcodeLog) {
                writeActionIfEnabled(
                    message = "Отсканирован/введён штрихкод ${barcodeData.value}",
                    data = barcodeData,
                )
            }
        }
    }

    /**
     * Unconditional, unlike the other write methods: the stack trace goes to stderr and the JSON
     * record is written to the log file on the caller's thread.
     */
    override fun writeError(exception: Throwable) {
        exception.printStackTrace()
        fileRepository.writeStringInLogFile(generateLogJson(throwable = exception))
    }

    /**
     * Requires both the build-time cloud flag and the current network-log setting.
     */
    override fun writeCloudLogIfNeed(fileNamePrefix: String, retrofitLog: CloudRetrofitLog) {
        if (buildInfoProvider.isUseCloudLogging && settingsManager.app.isWriteNetworkLog) {
            val json = retrofitLogGson.toJson(retrofitLog)
            // The name is the prefix, an underscore, then the current time in LOG_DATE_MASK. The
            // milliseconds keep two logs written in the same second apart.
            val fileName = "${fileNamePrefix}_${
                fromTimestampWithMillis(
                    timestamp = System.currentTimeMillis(),
                    mask = LOG_DATE_MASK
                )
            }"
            fileRepository.writeCloudLog(fileName = fileName, content = json)
        }
    }

    /** Запись в logcat */
    private fun logcat(tag: String = LOGCAT_TAG, message: String) {
        Log.v(tag, message)
    }

    private fun writeToLogcat(serviceLog: ServiceLog) {
        logcat(
            message = "$LOGCAT_TAG ==> [type] ${serviceLog.type}; [message] ${serviceLog.message}; [data] ${serviceLog.data}"
        )
    }

    /**
     * Each emit runs in its own IO coroutine, so the caller never suspends even when the buffer is
     * full. Separately launched emits may run in any order, so entries can reach the database out
     * of call order.
     */
    private fun addLogInQueue(serviceLog: ServiceLog) {
        appScopeProvider.appScope.launch(Dispatchers.IO) {
            logQueue.emit(serviceLog)
        }
    }

    private fun generateLogJson(throwable: Throwable): String {
        return fileGson.toJson(
            LogFileErrorData(
                date = Calendar.getInstance().time.toString(),
                appVersionName = logSystemInfo.appVersionName,
                appVersionCode = logSystemInfo.appVersionCode,
                androidVersionName = logSystemInfo.androidVersionName,
                androidVersionCode = logSystemInfo.androidVersionCode,
                exception = getMessageFromThrowable(throwable),
                stackTrace = getStackTraceFromThrowable(throwable),
            )
        )
    }

    /**
     * Gives "[Exception] <exception toString>; " plus a newline. A "[Message]" line follows only
     * when the cause has a non-empty message. For example, a wrapper whose cause says "timeout"
     * yields two lines, and a wrapper with no cause yields one.
     */
    private fun getMessageFromThrowable(exception: Throwable): String {
        return buildString {
            append("[Exception] $exception; ")
            append("\n")
            if (exception.cause?.message?.isNotEmpty() == true) {
                append("[Message] ${exception.cause?.message}; ")
                append("\n")
            }
        }
    }

    private fun getStackTraceFromThrowable(exception: Throwable): String {
        var stackTrace = "[StackTrace] "
        // The cause's frames are used when a cause exists, otherwise the exception's own. With no
        // frames the result is just "[StackTrace] ".
        val arrayTrace = exception.cause?.stackTrace ?: exception.stackTrace
        for (i in arrayTrace.indices) {
            stackTrace += "${arrayTrace[i]}; "
        }
        return stackTrace
    }

    /**
     * Every variant writes field names in snake_case (appVersionName becomes app_version_name) and
     * uses the custom serializers for any Failure or Throwable subtype. The two flags give the
     * three variants: database (compact), file (pretty) and network (pretty, unescaped).
     */
    private fun buildGson(
        prettyPrinting: Boolean,
        disableHtmlEscaping: Boolean
    ): Gson {
        val gsonBuilder = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeHierarchyAdapter(Failure::class.java, FailureJsonSerializer())
            .registerTypeHierarchyAdapter(Throwable::class.java, ThrowableJsonSerializer())
        if (prettyPrinting) gsonBuilder.setPrettyPrinting()
        if (disableHtmlEscaping) gsonBuilder.disableHtmlEscaping()
        return gsonBuilder.create()
    }

    companion object Companion {
        const val LOGCAT_TAG = "INV_LOGGER"

        /**
         * Uses only underscores and a dot as separators, so the stamp can sit inside a file name.
         */
        const val LOG_DATE_MASK = "dd_MM_yyyy_HH_mm_ss.SSS"
    }
}
