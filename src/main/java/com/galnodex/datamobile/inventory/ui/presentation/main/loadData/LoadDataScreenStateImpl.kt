/*
 * Holds the Compose-observable state of a data-loading screen: its content mode, the current
 * status line with a history of earlier ones, and per-book load counts with any failure. Callers
 * start a run with setBeforeLoadingState, then send FTP or Yandex Disk progress events. Each event
 * becomes a localized message that is both the current status and a new history entry. Book counts
 * and errors are sent per exchange file type and land in one map entry per BookElement.
 * setFinishedState returns the content to USUAL. Every overridden property is backed by snapshot
 * state, so each write recomposes the composables that read it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType

/**
 * resourcesProvider is used for every user-visible string produced here, so status text follows
 * the app's localized resources.
 */
class LoadDataScreenStateImpl(
    private val initialContentState: LoadDataScreenState.ContentState,
    private val resourcesProvider: ResourcesProvider,
) : LoadDataScreenState() {

    /**
     * Starts from the constructor's initialContentState. Within this class it changes only to
     * LOADING in setBeforeLoadingState and to USUAL in setFinishedState.
     */
    override var state by mutableStateOf(initialContentState)

    /**
     * Stays false until the first setBeforeLoadingState call. Nothing in this class sets it back
     * to false, so it records that at least one load has started.
     */
    override var wasLoaded: Boolean by mutableStateOf(false)

    override var exitAfterCancelLoading: Boolean by mutableStateOf(false)

    /**
     * Null until a load starts. After that it always holds the most recent status message.
     */
    override var currentLoadState: LoadState? by mutableStateOf(null)

    /**
     * Grows by one entry per progress event and is emptied only when a new load starts.
     */
    override var loadStateHistory: SnapshotStateList<LoadState> = mutableStateListOf()

    /**
     * Holds at most one entry per BookElement. Entries are replaced with copies rather than
     * changed in place, so the snapshot map registers each update.
     */
    override var bookProgressItems: SnapshotStateMap<BookElement, BookData> = mutableStateMapOf()

    override fun updateExitAfterCancelLoading(value: Boolean) {
        exitAfterCancelLoading = value
    }

    /**
     * Clears both collections before the new run, so progress from an earlier load never mixes
     * with this one. The initial "loading" status becomes current but is not added to the history.
     * The history therefore holds only messages that came from progress events.
     */
    override fun setBeforeLoadingState() {
        state = ContentState.LOADING
        bookProgressItems.clear()
        loadStateHistory.clear()
        currentLoadState = LoadState(resourcesProvider.getString(R.string.state_data_loading))
        wasLoaded = true
    }

    /**
     * Only the content mode changes. The last status, the history and the book progress stay
     * visible after finishing.
     */
    override fun setFinishedState() {
        state = ContentState.USUAL
    }

    override fun setFtpProgress(progress: LoadingProgress.FtpProgress) =
        setStatus(progress.getMessage(resourcesProvider))

    override fun setYaDiskProgress(progress: LoadingProgress.YandexDiskProgress) =
        setStatus(progress.getMessage(resourcesProvider))

    /**
     * The local val named state hides the class's content-state property inside this method. Here
     * it means the new LoadState, not the screen's ContentState.
     */
    private fun setStatus(message: String) {
        val state = LoadState(message)
        currentLoadState = state
        loadStateHistory.add(state)
    }

    /**
     * Maps the exchange file type to its BookElement key, then updates that entry.
     */
    override fun setBookProgress(type: ExchangeFileType, qty: Int) =
        setBookProgress(type.toElement(), qty)

    /**
     * Keeps any failure already recorded for the element and replaces only the count. For example,
     * an entry of {qtyLoaded 10, failure F} updated with qty 25 becomes {25, F}. An element with
     * no entry gets a fresh BookData holding just the count.
     */
    private fun setBookProgress(element: BookElement, qty: Int) {
        val data = bookProgressItems[element]
        val newData = data?.copy(qtyLoaded = qty) ?: BookData(qtyLoaded = qty)
        bookProgressItems[element] = newData
    }

    /**
     * The public overload passes no qty, so an error never changes a count that was already
     * loaded.
     */
    override fun setBookProgressError(type: ExchangeFileType, failure: Failure) =
        setBookProgressError(type.toElement(), failure)

    /**
     * When qty is null, an existing entry keeps its count. For example, {qtyLoaded 40} with
     * failure F becomes {40, F}. A missing entry starts at 0 with the failure. A non-null qty
     * overrides the count in both cases.
     */
    private fun setBookProgressError(
        element: BookElement,
        failure: Failure,
        qty: Int? = null,
    ) {
        val data = bookProgressItems[element]
        val newData = data?.copy(qtyLoaded = qty ?: data.qtyLoaded, failure = failure)
            ?: BookData(qtyLoaded = qty ?: 0, failure = failure)
        bookProgressItems[element] = newData
    }

    /**
     * The when has no else branch, so it must cover every ExchangeFileType value. A new type
     * therefore fails to compile until it is given a BookElement here.
     */
    private fun ExchangeFileType.toElement(): BookElement = when (this) {
        ExchangeFileType.ARTICLE -> BookElement.ARTICLE
        ExchangeFileType.ARTICLE_BARCODE -> BookElement.ARTICLE_BARCODE
        ExchangeFileType.ARTICLE_EXCEL -> BookElement.ARTICLE_EXCEL
        ExchangeFileType.ARTICLE_RFID -> BookElement.ARTICLE_RFID
        ExchangeFileType.EMPLOYEE -> BookElement.EMPLOYEE
        ExchangeFileType.INVENT_ARTICLE_DOC -> BookElement.INVENT_ARTICLE_DOC
        ExchangeFileType.INVENT_ARTICLE_DOC_LOG -> BookElement.INVENT_ARTICLE_DOC_LOG
        ExchangeFileType.INVENT_ARTICLE_LOG -> BookElement.INVENT_ARTICLE_LOG
        ExchangeFileType.INVENT_ARTICLE_LOG_EXCEL -> BookElement.INVENT_ARTICLE_LOG_EXCEL
        ExchangeFileType.INVENT_SUBJECT_DOC -> BookElement.INVENT_SUBJECT_DOC
        ExchangeFileType.INVENT_SUBJECT_DOC_LOG -> BookElement.INVENT_SUBJECT_DOC_LOG
        ExchangeFileType.INVENT_SUBJECT_LOG -> BookElement.INVENT_SUBJECT_LOG
        ExchangeFileType.INVENT_SUBJECT_LOG_EXCEL -> BookElement.INVENT_SUBJECT_LOG_EXCEL
        ExchangeFileType.ORGANIZATION -> BookElement.ORGANIZATION
        ExchangeFileType.OWNER -> BookElement.OWNER
        ExchangeFileType.PLACE -> BookElement.PLACE
        ExchangeFileType.SUBJECT -> BookElement.SUBJECT
        ExchangeFileType.SUBJECT_BARCODE -> BookElement.SUBJECT_BARCODE
        ExchangeFileType.SUBJECT_EXCEL -> BookElement.SUBJECT_EXCEL
        ExchangeFileType.SUBJECT_RFID -> BookElement.SUBJECT_RFID
        ExchangeFileType.USER -> BookElement.USER
        ExchangeFileType.WAREHOUSE -> BookElement.WAREHOUSE
        ExchangeFileType.WRITE_OFF -> BookElement.WRITE_OFF
    }

    /**
     * Singleton progress states are matched by equality and use fixed strings. File states are
     * matched with is, and their fileName is passed as the format argument of the "with_data"
     * strings. With no else branch, every new FtpProgress subtype needs its own case here.
     */
    private fun LoadingProgress.FtpProgress.getMessage(
        resourcesProvider: ResourcesProvider
    ): String = when (this) {
        LoadingProgress.FtpProgress.Connecting ->
            resourcesProvider.getString(R.string.notification_ftp_connecting)

        LoadingProgress.FtpProgress.Connected ->
            resourcesProvider.getString(R.string.notification_ftp_connected)

        // FTP has a files-not-found state, which the Yandex Disk mapping below has no case for.
        LoadingProgress.FtpProgress.FilesNotFound ->
            resourcesProvider.getString(R.string.notification_ftp_files_not_found)

        is LoadingProgress.FtpProgress.File.DownloadInProcess ->
            resourcesProvider.getString(
                R.string.notification_ftp_file_download_in_process_with_data,
                this.fileName
            )

        is LoadingProgress.FtpProgress.File.DownloadFailed ->
            resourcesProvider.getString(
                R.string.notification_ftp_file_download_failed_with_data,
                this.fileName
            )

        is LoadingProgress.FtpProgress.File.DownloadFinished ->
            resourcesProvider.getString(
                R.string.notification_ftp_file_download_finished_with_data,
                this.fileName
            )

        is LoadingProgress.FtpProgress.File.UploadInProcess ->
            resourcesProvider.getString(
                R.string.notification_ftp_file_upload_in_process_with_data,
                this.fileName
            )

        is LoadingProgress.FtpProgress.File.UploadFailed ->
            resourcesProvider.getString(
                R.string.notification_ftp_file_upload_failed_with_data,
                this.fileName
            )

        is LoadingProgress.FtpProgress.File.UploadFinished ->
            resourcesProvider.getString(
                R.string.notification_ftp_file_upload_finished_with_data,
                this.fileName
            )

        // Photo upload messages carry no file name, unlike the per-file states above.
        LoadingProgress.FtpProgress.Photos.UploadInProcess ->
            resourcesProvider.getString(R.string.notification_ftp_photos_upload_in_process)

        LoadingProgress.FtpProgress.Photos.UploadFailed ->
            resourcesProvider.getString(R.string.notification_ftp_photos_upload_failed)

        LoadingProgress.FtpProgress.Photos.UploadFinished ->
            resourcesProvider.getString(R.string.notification_ftp_photos_upload_finished)
    }

    /**
     * Follows the same pattern as the FTP mapping, with Yandex Disk string resources. It must also
     * stay exhaustive over YandexDiskProgress.
     */
    private fun LoadingProgress.YandexDiskProgress.getMessage(
        resourcesProvider: ResourcesProvider
    ): String = when (this) {
        // Connection states are fixed strings matched by equality.
        LoadingProgress.YandexDiskProgress.Connecting ->
            resourcesProvider.getString(R.string.notification_yandex_disk_connecting)

        LoadingProgress.YandexDiskProgress.Connected ->
            resourcesProvider.getString(R.string.notification_yandex_disk_connected)

        is LoadingProgress.YandexDiskProgress.File.DownloadInProcess ->
            resourcesProvider.getString(
                R.string.notification_yandex_disk_file_download_in_process_with_data,
                this.fileName
            )

        is LoadingProgress.YandexDiskProgress.File.DownloadFailed ->
            resourcesProvider.getString(
                R.string.notification_yandex_disk_file_download_failed_with_data,
                this.fileName
            )

        is LoadingProgress.YandexDiskProgress.File.DownloadFinished ->
            resourcesProvider.getString(
                R.string.notification_yandex_disk_file_download_finished_with_data,
                this.fileName
            )

        is LoadingProgress.YandexDiskProgress.File.UploadInProcess ->
            resourcesProvider.getString(
                R.string.notification_yandex_disk_file_upload_in_process_with_data,
                this.fileName
            )

        is LoadingProgress.YandexDiskProgress.File.UploadFailed ->
            resourcesProvider.getString(
                R.string.notification_yandex_disk_file_upload_failed_with_data,
                this.fileName
            )

        is LoadingProgress.YandexDiskProgress.File.UploadFinished ->
            resourcesProvider.getString(
                R.string.notification_yandex_disk_file_upload_finished_with_data,
                this.fileName
            )

        // Photo upload states take no format argument.
        LoadingProgress.YandexDiskProgress.Photos.UploadInProcess ->
            resourcesProvider.getString(R.string.notification_yandex_disk_photos_upload_in_process)

        LoadingProgress.YandexDiskProgress.Photos.UploadFailed ->
            resourcesProvider.getString(R.string.notification_yandex_disk_photos_upload_failed)

        LoadingProgress.YandexDiskProgress.Photos.UploadFinished ->
            resourcesProvider.getString(R.string.notification_yandex_disk_photos_upload_finished)
    }
}
