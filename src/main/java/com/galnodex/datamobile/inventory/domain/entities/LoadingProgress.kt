/*
 * Describes, as a closed set of typed events, how a data exchange is progressing. FTP and Yandex
 * Disk transfers each have their own branch, and a third branch reports results per exchange file
 * type. Every level is sealed, so a `when` over any branch can list all cases without an `else`.
 * Connection and photo events are payload-free singletons, while file events carry the file name.
 */
package com.galnodex.datamobile.inventory.domain.entities

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType

sealed interface LoadingProgress {
    sealed interface FtpProgress : LoadingProgress {
        object Connecting : FtpProgress
        object Connected : FtpProgress
        object FilesNotFound : FtpProgress
        /**
         * Each data subclass overrides `fileName`, so the name is part of its generated `equals`,
         * `hashCode` and `toString`. For example, UploadFinished("a.csv") equals another
         * UploadFinished("a.csv") but not DownloadFinished("a.csv").
         */
        sealed class File(open val fileName: String) : FtpProgress {
            data class UploadInProcess(override val fileName: String) : File(fileName)
            data class UploadFinished(override val fileName: String) : File(fileName)
            data class UploadFailed(override val fileName: String) : File(fileName)

            data class DownloadInProcess(override val fileName: String) : File(fileName)
            data class DownloadFinished(override val fileName: String) : File(fileName)
            data class DownloadFailed(override val fileName: String) : File(fileName)
        }

        /**
         * Sealed like its parent, so a `when` can be exhaustive over its three objects, which
         * carry no file name.
         */
        sealed interface Photos : FtpProgress {
            object UploadInProcess : Photos
            object UploadFinished : Photos
            object UploadFailed : Photos
        }
    }

    /**
     * Mirrors the FTP branch case for case, except that it has no FilesNotFound state.
     */
    sealed interface YandexDiskProgress : LoadingProgress {
        object Connecting : YandexDiskProgress
        object Connected : YandexDiskProgress

        sealed class File(open val fileName: String) : YandexDiskProgress {
            data class UploadInProcess(override val fileName: String) : File(fileName)
            data class UploadFinished(override val fileName: String) : File(fileName)
            data class UploadFailed(override val fileName: String) : File(fileName)

            data class DownloadInProcess(override val fileName: String) : File(fileName)
            data class DownloadFinished(override val fileName: String) : File(fileName)
            data class DownloadFailed(override val fileName: String) : File(fileName)
        }

        sealed interface Photos : YandexDiskProgress {
            object UploadInProcess : Photos
            object UploadFinished : Photos
            object UploadFailed : Photos
        }
    }

    /**
     * Ties each outcome to one ExchangeFileType, so a consumer can report results per file type.
     */
    sealed class FileProgress(open val fileType: ExchangeFileType) : LoadingProgress {
        /**
         * `isComplete` is a separate field, and nothing here derives it from `loaded` or
         * `notLoaded`.
         */
        data class Successful(
            override val fileType: ExchangeFileType,
            val loaded: Int,
            val notLoaded: Int,
            val isComplete: Boolean
        ) : FileProgress(fileType)

        /**
         * Carries the Failure value instead of counts.
         */
        data class Failed(
            override val fileType: ExchangeFileType,
            val failure: Failure
        ) : FileProgress(fileType)
    }
}
