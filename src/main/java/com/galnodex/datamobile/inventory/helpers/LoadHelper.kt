/*
 * Imports reference data (arts, owners, places, users, lefts, employees, inventory settings) from
 * semicolon-delimited text files and exports inventory results and arts as .dmu text files. In FTP
 * mode the loader first downloads every file from the device's remote "in" folder into the local
 * input directory, then always processes that local directory, so both modes share one parsing
 * path. Each file is routed by a substring of its lowercased name to a table-specific loader. Each
 * loader reads a header line that selects full reload or incremental change, then applies one row
 * per line. The unload methods build the whole export in a StringBuilder, then write it locally or
 * store it in the remote "out" folder.
 */
package com.galnodex.datamobile.inventory.helpers

import android.content.Intent
import android.net.Uri
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Core
import com.galnodex.datamobile.inventory.core.FtpClientImpl
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.data.LocalRepositories
import com.galnodex.datamobile.inventory.helpers.extensions.startScanAsFile
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.datamobile.inventory.objects.Barcode
import com.galnodex.datamobile.inventory.objects.Employee
import com.galnodex.datamobile.inventory.objects.Left
import com.galnodex.datamobile.inventory.objects.Log
import com.galnodex.datamobile.inventory.objects.Owner
import com.galnodex.datamobile.inventory.objects.Place
import com.galnodex.datamobile.inventory.objects.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPFile
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

/**
 * Has no fields, so every call reads DMSettings and DMLicType afresh and no state carries over
 * between loads or unloads.
 */
object LoadHelper {
    /**
     * Returns true only when the local input directory held a file whose name contains "user",
     * whether or not that file loaded; any thrown exception is shown as an error and yields false.
     */
    suspend fun loadFromFiles(onProgress: ((String) -> Unit)?): Boolean {
        try {
            // Mode 0 reads the local input directory directly, mode 1 downloads from FTP first;
            // any other value does nothing and returns false.
            when (DMSettings.TypeOffline) {
                0 -> // Локальный каталог
                    return LoadHelper.loadFilesFromLocalDir(onProgress)

                1 -> // ftp
                    return LoadHelper.loadFilesFromFtpDir(onProgress)

                else -> return false
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utils.showError(Utils.getResourceString(R.string.res_load_data_error), ex.message, ex)
        }
        return false
    }

    // Загрузка в локальном типе
    private suspend fun loadFilesFromLocalDir(onProgress: ((String) -> Unit)?): Boolean {
        // Both modes end up here, because the FTP path saves downloads into this same inPath()
        // directory before calling this method.
        val repository = LocalRepositories.provideStorageRepository(App.context)
        val dir = File(repository.inPath())
        // A missing directory returns false without any message, unlike an empty one, which shows
        // a snackbar.
        if (!dir.exists()) {
            return false
        }

        // listFiles() returns null when the path is not a readable directory; isNullOrEmpty covers
        // that and the empty case with one check.
        val files = dir.listFiles()
        if (files.isNullOrEmpty()) {
            Utils.showSnackbar(Utils.getResourceString(R.string.res_load_data_is_empty))
            return false
        }

        // Set from the file name alone, before parsing, so a user file that fails to load still
        // makes the method return true.
        var isUser = false
        for (file in files) {
            val fileName = file.name.lowercase(Locale.getDefault())
            if (fileName.contains("user")) {
                isUser = true
            }
            val stream = FileInputStream(file)
            // use closes the stream even if loadDataFromFile throws, so the file can still be
            // deleted or reread on the next run.
            val success = stream.use { loadDataFromFile(onProgress, it, fileName) }
            // Only successfully applied files are removed; a failed or unrecognised file stays in
            // the directory and is processed again on the next load.
            if (success) {
                file.delete()
            }
        }

        return isUser
    }

    // Загрузка в ftp формате
    private suspend fun loadFilesFromFtpDir(onProgress: ((String) -> Unit)?): Boolean {
        // Opens its own connection for this one load and closes it on every exit path below.
        val ftpClient = FtpClientImpl()
        val success = ftpClient.connect(
            DMSettings.FTPPath, DMSettings.FTPPort, DMSettings.FTPLogin, DMSettings.FTPPass
        )
        if (!success) {
            Utils.showError(Utils.getResourceString(R.string.res_ftp_connect_error))
            return false
        }
        // 120.seconds.inWholeSeconds is simply 120, the keep-alive timeout in seconds for the
        // control connection during long downloads.
        ftpClient.setControlKeepAliveTimeout(120.seconds.inWholeSeconds)
        // Each device reads from its own folder, for example /DataMobileInventory/<DeviceID>/in;
        // if the folder cannot be entered the method falls through to disconnect and return false.
        val flag = ftpClient.changeWorkingDirectory("/DataMobileInventory/" + DMSettings.DeviceID + "/in")
        if (flag) {
            val files = ftpClient.getListFiles()
            if (files.isNullOrEmpty()) {
                Utils.showSnackbar(Utils.getResourceString(R.string.res_load_data_is_empty))
                ftpClient.disconnect()
                return false
            }

            // The finally block disconnects even when a download throws; the exception then
            // reaches loadFromFiles, which shows it and returns false.
            try {
                this.loadAndSaveToLocal(files, ftpClient)
            } finally {
                ftpClient.disconnect()
            }
            // Parsing happens only after the connection is closed, so slow database work does not
            // hold the FTP session open.
            return this.loadFilesFromLocalDir(onProgress)
        }

        ftpClient.disconnect()
        return false
    }

    private fun loadAndSaveToLocal(files: Array<out FTPFile?>, ftpClient: FtpClientImpl) {
        // mkdir creates only the last path level, so the parent of inPath() must already exist for
        // downloads to be saved.
        val dir = File(
            LocalRepositories.provideStorageRepository(App.context).inPath()
        )
        if (!dir.exists()) {
            dir.mkdir()
        }
        // Directory entries are skipped; only plain files from the remote folder are downloaded.
        val filesToDownload = ArrayList<FTPFile?>()
        for (aFile in files) {
            if (aFile!!.isFile) {
                filesToDownload.add(aFile)
            }
        }
        for (file in filesToDownload) {
            // Files are downloaded one at a time over the single connection; a file that fails all
            // attempts is reported and the loop moves on to the next one.
            downloadFileWithAttempts(ftpClient, file, dir, 3)
        }
    }

    private fun downloadFileWithAttempts(ftpClient: FtpClientImpl, fileFtp: FTPFile?, directoryToSave: File, attemptCount: Int) {
        // The post-increment check runs the body attemptCount + 1 times: with 3, the checks are
        // 0<3, 1<3, 2<3, then 3<3 stops, giving four attempts.
        var count = 0
        try {
            do {
                // Any earlier local copy, including one left by a failed attempt, is deleted so
                // each attempt starts from an empty target.
                val file = File(directoryToSave, fileFtp!!.name)
                if (file.exists()) {
                    file.delete()
                }

                val remoteFileName = fileFtp.name
                if (ftpClient.downloadFile(remoteFileName, file, true)!!) {
                    // Only a successful download is passed to startScanAsFile, and return skips
                    // the error message below.
                    file.startScanAsFile(App.context)
                    return
                }
            } while (count++ < attemptCount)

            // Reached only after every attempt returned false; the method then returns normally,
            // so the caller keeps downloading the remaining files.
            Utils.showError(
                Utils.getResourceString(R.string.res_load_data_error),
                fileFtp!!.name
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The exception is rethrown after logging, so one failing download stops the whole FTP
            // load instead of being treated as an ordinary failed attempt.
            throw (ex)
        }
    }

    private suspend fun loadDataFromFile(
        onProgress: ((String) -> Unit)?,
        mInputStream: InputStream,
        mFileName: String,
    ): Boolean {
        // File reading and database writes run on the IO dispatcher; onProgress is therefore
        // invoked from an IO thread, not the main thread.
        return withContext(Dispatchers.IO) {
            try {
                // The reader uses the platform default charset, and each loader consumes it line
                // by line; the caller closes the underlying stream.
                val reader = BufferedReader(InputStreamReader(mInputStream))
                val fileName = mFileName.lowercase(Locale.getDefault())
                var result = false
                // The first matching substring wins, in the order listed, so a name such as
                // "departments.txt" goes to loadArts because it contains "art" before any later
                // check.
                when {
                    fileName.contains("art") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_arts))
                        result = loadArts(reader, onProgress)
                    }

                    fileName.contains("owner") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_owners))
                        result = loadOwners(reader, onProgress)
                    }

                    fileName.contains("place") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_places))
                        result = loadPlaces(reader, onProgress)
                    }

                    fileName.contains("user") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_users))
                        result = loadUsers(reader, onProgress)
                    }

                    fileName.contains("left") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_lefts))
                        result = loadLefts(reader, onProgress)
                    }

                    fileName.contains("employees") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_employees))
                        result = loadEmployees(reader, onProgress)
                    }

                    // This branch passes the raw stream instead of the reader, so DMSettings
                    // parses the file content itself.
                    fileName.contains("inventory_settings") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_inventory_settings))
                        result = DMSettings.readXMLInventorySettings(mInputStream)
                    }

                    fileName.contains("barcodes") -> {
                        onProgress?.invoke(Utils.getResourceString(R.string.res_load_inventory_settings))
                        result = loadBarcodes(reader)
                    }
                }
                // A name matching no branch keeps result false, so loadFilesFromLocalDir leaves
                // that file in place.
                result
            } catch (ex: Exception) {
                ex.printStackTrace()
                Utils.showError(
                    Utils.getResourceString(R.string.res_load_data_error),
                    ex.message,
                    ex
                )
                false
            }
        }
    }

    /**
     * Reads the header line, then one art per line in the order
     * marker;code;barcode;owner;place;employee;name;comment[;rfid[;allowQty]], updating the arts
     * table and the Barcodes table together.
     */
    fun loadArts(
        mBufferedReader: BufferedReader,
        onProgress: ((String) -> Unit)?
    ): Boolean {
        try {
            // The first line is a header, not data. An empty file makes readLine return null, so
            // contains throws and the catch below returns false.
            val typeLoad = mBufferedReader.readLine()
            val isLoadAll = typeLoad.contains("-")
            // A "-" in the header means full reload: arts and their barcodes are cleared first.
            // Demo licences always clear, so the three-row cap below counts from zero.
            if (isLoadAll || DMLicType.DM_DEMO) {
                SQLQuery.clearTable("arts", null)
                SQLQuery.clearTable("Barcodes", null)
            }
            var counter = 0
            // Starts from the current row count so the demo cap applies to the table total, not
            // just to rows in this file.
            var cur = SQLQuery.getCountRowInTable("arts", null, null)
            while (true) {
                // Blank lines are skipped and do not count toward the demo cap or the progress
                // counter.
                val line = mBufferedReader.readLine() ?: break
                if (line.isEmpty() ) continue

                // With the demo licence the count goes 0, 1, 2 for three loaded rows; on the
                // fourth data line cur is 3, the toast is shown and loading stops, but the method
                // still returns true.
                if (DMLicType.DM_DEMO) {
                    if (cur >= 3) {
                        Utils.showToast(Utils.getResourceString(R.string.res_demo_arts_not_load))
                        break
                    }
                    cur++
                }
                // dropLastWhile removes trailing empty fields, which is why columns 8 and 9 are
                // read only after checking fields.size.
                val fields = line.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // A leading "-" marks a row to delete in incremental mode; in full-reload mode the
                // marker is ignored and the row is saved.
                val needDelete = fields[0] == "-"

                val art = Art()
                art.Code = fields[1]
                art.Barcode_2 = fields[2]
                art.Owner = Owner().apply {
                    Code = fields[3]
                }
                art.Place = Place().apply {
                    Code = fields[4]
                }
                art.Employee = Employee().apply {
                    code = fields[5]
                }
                // Single quotes are stripped from the name before it is saved.
                art.Name = fields[6].replace("'", "")
                art.Comment = fields[7]
                if (fields.size >= 9) {
                    art.RFIDTicket = fields[8]
                }
                if (fields.size >= 10) {
                    art.AllowQty = Utils.stringToBoolean(fields[9])
                }
                // Full reload also uses insertOrUpdate here, so duplicate codes within one file
                // overwrite each other instead of adding rows.
                if (isLoadAll || !needDelete) {
                    art.insertOrUpdate()
                    // Barcode type 0 is the ordinary barcode and type 1 the RFID ticket, both
                    // linked to the art code; deletion below removes the same two pairs.
                    Barcode.insertOrUpdateBarcode(art.Barcode_2, art.Code, 0)
                    Barcode.insertOrUpdateBarcode(art.RFIDTicket, art.Code, 1)
                } else {
                    art.delete()
                    Barcode.deleteBarcode(art.Code, art.Barcode_2)
                    Barcode.deleteBarcode(art.Code, art.RFIDTicket)
                }
                counter++
                // Каждая пятисотая итерация вызывает callback
                if (counter % 500 == 0) {
                    onProgress?.invoke(
                        App.context.getString(
                            R.string.process_load_progress_arts,
                            counter.toString()
                        )
                    )
                }
            }
            // Если последняя порция меньше пятисотой итерации вызывается callback с
            // информацией по окончанию загрузки табличной части
            onProgress?.invoke(
                App.context.getString(
                    R.string.process_load_progress_arts,
                    counter.toString()
                )
            )
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utils.showDialog(
                Utils.getResourceString(R.string.res_load_data_error) + "\n" + ex,
                Utils.getResourceString(R.string.res_close)
            )
            return false
        }
    }

    /**
     * Same header and marker rules as loadArts, with lines of marker;code;barcode;name and no demo
     * limit.
     */
    fun loadOwners(
        mBufferedReader: BufferedReader,
        onProgress: ((String) -> Unit)?
    ): Boolean {
        try {
            val typeLoad = mBufferedReader.readLine()
            val isLoadAll = typeLoad.contains("-")

            // In full reload the table is emptied first, so each row is saved with plain insert
            // rather than insertOrUpdate.
            if (isLoadAll) {
                SQLQuery.clearTable("owners", null)
            }

            var counter = 0
            var line = mBufferedReader.readLine()
            while (line != null) {
                if (line.isEmpty()) {
                    line = mBufferedReader.readLine()
                    continue
                }
                val fields = line.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val needDelete = fields[0] == "-"


                val own = Owner()
                own.Code = fields[1]
                own.Barcode = fields[2]
                own.Name = fields[3]
                // In full reload the "-" marker is ignored and every row is inserted; otherwise a
                // marked row is deleted and any other row is inserted or updated.
                if (isLoadAll) own.insert()
                else if (!needDelete) own.insertOrUpdate()
                else own.delete()

                counter++
                // Каждая пятисотая итерация вызывает callback
                if (counter % 500 == 0) {
                    onProgress?.invoke(
                        App.context.getString(
                            R.string.process_load_progress_owners,
                            counter.toString()
                        )
                    )
                }
                line = mBufferedReader.readLine()
            }
            // Если последняя порция меньше пятисотой итерации вызывается callback с
            // информацией по окончанию загрузки табличной части
            onProgress?.invoke(
                App.context.getString(
                    R.string.process_load_progress_owners,
                    counter.toString()
                )
            )
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utils.showDialog(
                Utils.getResourceString(R.string.res_load_data_error) + "\n" + ex,
                Utils.getResourceString(R.string.res_close)
            )
            return false
        }
    }

    /**
     * Same structure as loadOwners for the places table: marker;code;barcode;name, with full
     * reload when the header contains "-".
     */
    fun loadPlaces(
        mBufferedReader: BufferedReader,
        onProgress: ((String) -> Unit)?
    ): Boolean {
        try {
            val typeLoad = mBufferedReader.readLine()
            val isLoadAll = typeLoad.contains("-")

            if (isLoadAll) {
                SQLQuery.clearTable("places", null)
            }

            var counter = 0
            var line = mBufferedReader.readLine()

            while (line != null) {
                if (line.isEmpty()) {
                    line = mBufferedReader.readLine()
                    continue
                }
                val fields = line.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val needDelete = fields[0] == "-"


                val pl = Place()
                pl.Code = fields[1]
                pl.Barcode = fields[2]
                pl.Name = fields[3]
                if (isLoadAll) pl.insert()
                else if (!needDelete) pl.insertOrUpdate()
                else pl.delete()

                counter++
                // Каждая пятисотая итерация вызывает callback
                if (counter % 500 == 0) {
                    onProgress?.invoke(
                        App.context.getString(
                            R.string.process_load_progress_places,
                            counter.toString()
                        )
                    )
                }
                line = mBufferedReader.readLine()
            }
            // Если последняя порция меньше пятисотой итерации вызывается callback с
            // информацией по окончанию загрузки табличной части
            onProgress?.invoke(
                App.context.getString(
                    R.string.process_load_progress_places,
                    counter.toString()
                )
            )
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utils.showDialog(
                Utils.getResourceString(R.string.res_load_data_error) + "\n" + ex,
                Utils.getResourceString(R.string.res_close)
            )
            return false
        }
    }

    /**
     * Loads lines of marker;code;login;password;name;isAdmin into the users table, with the same
     * header and marker rules as the other loaders.
     */
    fun loadUsers(
        mBufferedReader: BufferedReader,
        onProgress: ((String) -> Unit)?
    ): Boolean {
        try {
            val typeLoad = mBufferedReader.readLine()
            val isLoadAll = typeLoad.contains("-")

            if (isLoadAll) {
                SQLQuery.clearTable("users", null)
            }

            var counter = 0
            var line = mBufferedReader.readLine()

            while (line != null) {
                if (line.isEmpty()) {
                    line = mBufferedReader.readLine()
                    continue
                }
                // A malformed user line stops the whole file at once with a dialog and false;
                // users saved from earlier lines stay.
                try {
                    val fields = line.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val needDelete = fields[0] == "-"

                    val us = User()
                    us.code = fields[1]
                    us.login = fields[2]
                    us.password = fields[3]
                    us.name = fields[4]
                    us.isAdmin = Utils.stringToBoolean(fields[5])
                    // Users and lefts use updateOrInsert where the other entities use
                    // insertOrUpdate.
                    if (isLoadAll) us.insert()
                    else if (!needDelete) us.updateOrInsert()
                    else us.delete()
                } catch (ex: Exception) {
                    Utils.showDialog(
                        Utils.getResourceString(R.string.res_load_data_error) + "\n" + ex,
                        Utils.getResourceString(R.string.res_close)
                    )
                    return false
                }

                counter++
                // Каждая пятисотая итерация вызывает callback
                if (counter % 500 == 0) {
                    onProgress?.invoke(
                        App.context.getString(
                            R.string.process_load_progress_users,
                            counter.toString()
                        )
                    )
                }
                line = mBufferedReader.readLine()
            }
            // Если последняя порция меньше пятисотой итерации вызывается callback с
            // информацией по окончанию загрузки табличной части
            onProgress?.invoke(
                App.context.getString(
                    R.string.process_load_progress_users,
                    counter.toString()
                )
            )
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utils.showDialog(
                Utils.getResourceString(R.string.res_load_data_error) + "\n" + ex,
                Utils.getResourceString(R.string.res_close)
            )
            return false
        }
    }

    /**
     * Loads lines of marker;code;name into the lefts table, following the same full-reload and
     * incremental rules.
     */
    fun loadLefts(
        mBufferedReader: BufferedReader,
        onProgress: ((String) -> Unit)?
    ): Boolean {
        try {
            val typeLoad = mBufferedReader.readLine()
            val isLoadAll = typeLoad.contains("-")

            if (isLoadAll) {
                SQLQuery.clearTable("lefts", null)
            }

            var counter = 0
            var line = mBufferedReader.readLine()

            while (line != null) {
                if (line.isEmpty()) {
                    line = mBufferedReader.readLine()
                    continue
                }
                val fields = line.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val needDelete = fields[0] == "-"

                val lef = Left()
                lef.code = fields[1]
                lef.name = fields[2]
                if (isLoadAll) lef.insert()
                else if (!needDelete) lef.updateOrInsert()
                else lef.delete()

                counter++
                // Каждая пятисотая итерация вызывает callback
                if (counter % 500 == 0) {
                    onProgress?.invoke(
                        App.context.getString(
                            R.string.process_load_progress_lefts,
                            counter.toString()
                        )
                    )
                }
                line = mBufferedReader.readLine()
            }
            // Если последняя порция меньше пятисотой итерации вызывается callback с
            // информацией по окончанию загрузки табличной части
            onProgress?.invoke(
                App.context.getString(
                    R.string.process_load_progress_lefts,
                    counter.toString()
                )
            )
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utils.showDialog(
                Utils.getResourceString(R.string.res_load_data_error) + "\n" + ex,
                Utils.getResourceString(R.string.res_close)
            )
            return false
        }
    }

    /**
     * Loads lines of marker;code;name;barcode into the Employees table, following the same
     * full-reload and incremental rules.
     */
    internal fun loadEmployees(
        mBufferedReader: BufferedReader,
        onProgress: ((String) -> Unit)?
    ): Boolean {
        try {
            val typeLoad = mBufferedReader.readLine()
            val isLoadAll = typeLoad.contains("-")

            if (isLoadAll) {
                SQLQuery.clearTable("Employees", null)
            }

            var counter = 0
            var line = mBufferedReader.readLine()
            while (line != null) {
                if (line.isEmpty()) {
                    line = mBufferedReader.readLine()
                    continue
                }
                val fields = line.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val needDelete = fields[0] == "-"

                val employee = Employee()
                employee.code = fields[1]
                employee.name = fields[2]
                employee.barcode = fields[3]
                if (isLoadAll) employee.insert()
                else if (!needDelete) employee.insertOrUpdate()
                else employee.delete()

                counter++
                // Каждая пятисотая итерация вызывает callback
                if (counter % 500 == 0) {
                    onProgress?.invoke(
                        App.context.getString(
                            R.string.process_load_progress_employees,
                            counter.toString()
                        )
                    )
                }
                line = mBufferedReader.readLine()
            }
            // Если последняя порция меньше пятисотой итерации вызывается callback с
            // информацией по окончанию загрузки табличной части
            onProgress?.invoke(
                App.context.getString(
                    R.string.process_load_progress_employees,
                    counter.toString()
                )
            )
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utils.showDialog(
                Utils.getResourceString(R.string.res_load_data_error) + "\n" + ex,
                Utils.getResourceString(R.string.res_close)
            )
            return false
        }
    }

    //region unload documents
    @JvmStatic
    @Throws(Exception::class)
    fun unloadInventoryData(): Boolean {
        // Exceptions from file writing or FTP propagate to the caller; false is returned only when
        // the FTP upload did not store the file.
        val dateTime = Core.getDateUnloadInventory()
        // The header line is "<dateTime>;<user name>;" followed by CRLF, and the same dateTime
        // becomes the file name.
        var stringUnload =
            dateTime + ";" + DMSettings.CURRENT_USER.name + ";" + "\r\n"

        val sbUnload = StringBuilder(stringUnload)
        var counter = 0
        // Each record is one CRLF-terminated line:
        // index;artCode;barcode;owner;place;left;date;comment;userCode;qty;rfid;employee; with the
        // index starting at 1.
        for (cur in Log.listToUnload) {
            // Incremented before appending, so the first record is numbered 1.
            counter++
            sbUnload.append(counter).append(";")
                .append(cur.art.Code).append(";")
                .append(if ((cur.art.Barcode_2 != null)) cur.art.Barcode_2 else "")
                .append(";")
                .append(this.getOwnerCode(cur))
                .append(";")
                .append(this.getPlaceCode(cur))
                .append(";")
                .append(if ((cur.left != null)) cur.left!!.code else "")
                .append(";")
                .append(cur.date)
                .append(";")
                .append(cur.comment.replace("\n", "\\n").replace("\r", "\\r"))
                .append(";")
                .append(cur.user.code)
                .append(";")
                .append(com.galnodex.datamobile.inventory.core.Utils.formatDouble(cur.qty.toDouble()))
                .append(";")
                .append(cur.art.RFIDTicket)
                .append(";")
                .append(if ((cur.employee != null)) cur.employee!!.code else "")
                .append(";")
                .append("\r\n")
        }
        // In local mode, write failures throw; nothing in this branch returns false.
        if (DMSettings.TypeOffline==0) {
            val prjDir = LocalRepositories.provideStorageRepository(App.context).outPath()
            // The export is written to outPath() as "<dateTime>.dmu"; createNewFile leaves an
            // existing file in place and the stream then overwrites it.
            val file = File(prjDir + "/" + dateTime + ".dmu")
            file.createNewFile()
            val fos = FileOutputStream(file)
            // Text is encoded with DMSettings.ENCODING, so the receiving side must read it with
            // the same charset.
            fos.write(sbUnload.toString().toByteArray(Charset.forName(DMSettings.ENCODING)))
            fos.close()

             // A failing media-scanner broadcast is only logged, so the export still counts as
             // done.
             try {
                 val uri: Uri = Uri.fromFile(file)
                 val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                 intent.data = uri
                 Core.getCurrentActivity().sendBroadcast(intent)
             } catch (e: java.lang.Exception) {
                 e.printStackTrace()
             }
        } else if (DMSettings.TypeOffline==1) {
            // Uses a new connection, separate from any used for loading, and uploads into the
            // device's own "out" folder.
            val ftpClient = FtpClientImpl()
            val connected = ftpClient.connect(
                DMSettings.FTPPath,
                DMSettings.FTPPort, DMSettings.FTPLogin, DMSettings.FTPPass
            )
            ftpClient.setControlKeepAliveTimeout(120.seconds.inWholeSeconds)
            // && short-circuits, so the directory change is attempted only on a connected client.
            val flag = connected &&
                ftpClient.changeWorkingDirectory("/DataMobileInventory/" + DMSettings.DeviceID +"/out")
            var stored = false
            if (flag)     {
                // Binary type with stream mode sends the encoded bytes unchanged, with no
                // line-ending conversion.
                ftpClient.activeClient().setFileType(FTP.BINARY_FILE_TYPE)
                ftpClient.activeClient().setFileTransferMode(FTP.STREAM_TRANSFER_MODE)
                val inputStream: InputStream =
                    ByteArrayInputStream(sbUnload.toString().toByteArray(Charset.forName(DMSettings.ENCODING)))
                // storeFile returns false when the server refuses the upload; stored then makes
                // the method return false after disconnecting.
                stored = ftpClient.activeClient()
                    .storeFile(dateTime + ".dmu", inputStream)
                inputStream.close()
            }
            ftpClient.disconnect()
            if (!stored) {
                return false
            }
        }
        // Also reached when TypeOffline is neither 0 nor 1, in which case the text is built but
        // not written anywhere.
        return true
    }

    /**
     * Uses the owner recorded on this log entry; when there is none, takes the owner code of the
     * art in the log entry that Log.getByArtCode returns for the same art code, or "" if that is
     * missing.
     */
    private fun getOwnerCode(currentLog: Log): String {
        return if (currentLog.owner != null) currentLog.owner!!.Code
            else {
                val oldLog: Log? = Log.getByArtCode(currentLog.art.Code)
                oldLog?.art?.Owner?.Code ?: ""
            }
    }

    /**
     * Same fallback as getOwnerCode, applied to the place code.
     */
    private fun getPlaceCode(currentLog: Log): String {
        return if ((currentLog.place != null)) currentLog.place!!.Code
            else {
                val oldLog: Log? = Log.getByArtCode(currentLog.art.Code)
                oldLog?.art?.Place?.Code ?: ""
            }
    }

    /**
     * Exports the arts from Art.getArtsToUnload() as index;code;barcode;rfid;name lines after the
     * same header as the inventory export; unlike unloadInventoryData it catches every exception
     * and reports it, returning false.
     */
    @JvmStatic
    fun unloadArts(): Boolean {
        try {
            val friendlyTime = Core.getDateUnloadInventory()
            var stringUnload =
                friendlyTime + ";" + DMSettings.CURRENT_USER.name + ";" + "\r\n"

            val sbUnload = StringBuilder(stringUnload)
            var counter = 0

            // Barcode and RFID fall back to "" when null or empty, so each line keeps its five
            // fields.
            for (cur in Art.getArtsToUnload()) {
                counter++
                sbUnload.append(counter).append(";")
                    .append(cur.Code).append(";")
                    .append(if (!com.galnodex.datamobile.inventory.core.Utils.isNullOrEmpty(cur.Barcode_2)) cur.Barcode_2 else "").append(";")
                    .append(if (!com.galnodex.datamobile.inventory.core.Utils.isNullOrEmpty(cur.RFIDTicket)) cur.RFIDTicket else "").append(";")
                    .append(cur.Name).append(";")
                    .append("\r\n")
            }

            if (DMSettings.TypeOffline==0) {
                val prjDir = LocalRepositories.provideStorageRepository(App.context).outPath()
                // Arts files get an _Arts suffix, here and on FTP.
                val file = File(prjDir + "/" + friendlyTime + "_Arts.dmu")
                file.createNewFile()
                val fos = FileOutputStream(file)
                fos.write(sbUnload.toString().toByteArray(Charset.forName(DMSettings.ENCODING)))
                fos.close()

                 try {
                     val uri: Uri = Uri.fromFile(file)

                     val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                     intent.data = uri
                     Core.getCurrentActivity().sendBroadcast(intent)
                 } catch (e: java.lang.Exception) {
                     e.printStackTrace()
                 }
            } else if (DMSettings.TypeOffline==1) {
                val ftpClient = FtpClientImpl()
                val connected = ftpClient.connect(
                    DMSettings.FTPPath,
                    DMSettings.FTPPort, DMSettings.FTPLogin, DMSettings.FTPPass
                )
                ftpClient.setControlKeepAliveTimeout(120.seconds.inWholeSeconds)
                val flag  = connected &&
                    ftpClient.changeWorkingDirectory("/DataMobileInventory/" + DMSettings.DeviceID +"/out")
                var stored = false
                if (flag)    {
                    ftpClient.activeClient().setFileType(FTP.BINARY_FILE_TYPE)
                    ftpClient.activeClient().setFileTransferMode(FTP.STREAM_TRANSFER_MODE)
                    val inputStream: InputStream = ByteArrayInputStream(
                        sbUnload.toString().toByteArray(Charset.forName(DMSettings.ENCODING)))
                    stored = ftpClient.activeClient().storeFile(
                        friendlyTime + "_Arts.dmu", inputStream)
                    inputStream.close()
                }
                ftpClient.disconnect()
                if (!stored) {
                    return false
                }
            }
            return true
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            Utils.showError(
                Utils.getResourceString(R.string.res_arts_unload_error),
                ex.message,
                ex
            )
            return false
        }
    }

    // endregion

    //region server data load
    fun getFaultString(result: InputStream?): String? {
        // Returns "faultcode: faultstring" from a fault response; later occurrences overwrite
        // earlier ones, a null stream yields just the separator, and a parse error yields null.
        var faultText = ""
        var faultString = ""
        if (result != null) {
            try {
                val factory = XmlPullParserFactory.newInstance()
                factory.isNamespaceAware = true
                val parser = factory.newPullParser()
                parser.setInput(InputStreamReader(result))

                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val name = parser.name
                    if (parser.eventType == XmlPullParser.START_TAG) {
                        if (name != null) {
                            if (name == "faultcode") {
                                // nextText moves the parser to the matching end tag, and
                                // parser.next() below continues after it.
                                faultText = parser.nextText().trim { it <= ' ' }
                            }
                        }
                        if (name != null) {
                            if (name == "faultstring") {
                                faultString = parser.nextText().trim { it <= ' ' }
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (ex: java.lang.Exception) {
                return null
            }
        }
        return faultText + ": " + faultString
    }

    fun getResponseStringFromServer(result: InputStream?): String? {
        // Returns the trimmed text of the last "return" element, or null when the stream is null
        // or has none; a parse error shows a toast and keeps any value found before it.
        var outString: String? = null
        if (result != null) {
            try {
                val factory: org.xmlpull.v1.XmlPullParserFactory =
                    org.xmlpull.v1.XmlPullParserFactory.newInstance()
                factory.isNamespaceAware = true
                val parser: org.xmlpull.v1.XmlPullParser = factory.newPullParser()
                parser.setInput(InputStreamReader(result))

                var eventType: Int = parser.eventType
                while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                    val name: String? = parser.name
                    when (parser.eventType) {
                        org.xmlpull.v1.XmlPullParser.START_TAG -> if (name != null) {
                            if (name == "return") {
                                outString = parser.nextText().trim { it <= ' ' }
                            }
                        }

                        org.xmlpull.v1.XmlPullParser.END_TAG -> if (name != null) {
                            if (name == "return") {
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (ex: java.lang.Exception) {
                Utils.showToast(Utils.getResourceString(R.string.res_error) + "\r\n" + ex)
            }
        }
        return outString
    }

    fun getXMLParser(mStream: InputStream): XmlPullParser? {
        // Returns a namespace-aware parser over the stream, read with the platform default
        // charset, or null if the factory or setInput fails.
        var parser: XmlPullParser? = null
        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            parser = factory.newPullParser()
            parser!!.setInput(InputStreamReader(mStream))
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
            parser = null
        }

        return parser
    }

    fun loadOnArtScan(mStream: InputStream): Art? {
        // Returns the art from the last OnArtScanResponse element that had a code and was saved;
        // any exception, including a null parser, makes the result null.
        var recievedArt: Art? = null

        try {
            val parser = LoadHelper.getXMLParser(mStream)

            var eventType: Int
            // If getXMLParser returned null this throws, and the catch below turns that into a
            // null result.
            eventType = parser!!.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val name = parser.name
                when (parser.eventType) {
                    // parseArtItem reads up to the element's end tag, so the parser.next() below
                    // continues after the whole response element.
                    XmlPullParser.START_TAG -> if (name == "OnArtScanResponse") {
                        recievedArt = parseArtItem(parser, name)
                        // An element without DMArtID is discarded and nothing is saved for it.
                        if (recievedArt != null && recievedArt.Code == null) {
                            recievedArt = null
                        }
                        if (recievedArt != null) {
                            // With the demo licence a new art is saved only while the arts table
                            // holds fewer than three rows; otherwise the method returns null at
                            // once.
                            if (DMLicType.DM_DEMO) {
                                val cur = SQLQuery.getCountRowInTable("arts", null, null)
                                if (cur >= 3) {
                                    Utils.showToast(
                                        Utils.getResourceString(R.string.res_demo_arts_not_load)
                                    )
                                    return null
                                }
                            }
                            // Saved through insertOrUpdate, so a scanned art with an existing code
                            // replaces the stored one.
                            recievedArt.insertOrUpdate()
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            recievedArt = null
        }
        return recievedArt
    }

    /**
     * Expects the parser positioned on the opening tagName tag, which creates the Art; child
     * elements fill its fields until the matching end tag. Any error returns null.
     */
    private fun parseArtItem(mParser: XmlPullParser, tagName: String): Art? {
        var art: Art? = null
        try {
            val startDepth = mParser.depth
            // At a start tag and its end tag the parser reports the same depth, so comparing
            // against startDepth stops at this element's own closing tag, not at a nested one with
            // the same name.
            while (!(startDepth == mParser.depth && mParser.eventType == XmlPullParser.END_TAG && tagName == mParser.name)) {
                val name = mParser.name
                when (mParser.eventType) {
                    XmlPullParser.START_TAG -> if (name == tagName) {
                        art = Art()
                    } else if (name == "DMArtID") {
                        art!!.Code = mParser.nextText().trim { it <= ' ' }
                    } else if (name == "DMArtName") {
                        art!!.Name = mParser.nextText().trim { it <= ' ' }
                    } else if (name == "DMArtComment") {
                        art!!.Comment = mParser.nextText().trim { it <= ' ' }
                    } else if (name == "DMRfid") {
                        art!!.RFIDTicket = mParser.nextText().trim { it <= ' ' }
                    } else if (name == "DMQuantEnable") {
                        art!!.AllowQty = com.galnodex.datamobile.inventory.core.Utils.stringToBoolean(
                                mParser.nextText().trim { it <= ' ' })
                    } else if (name == "DMBarcode") {
                        art!!.Barcode_2 = mParser.nextText().trim { it <= ' ' }
                    } else if (name == "DMMolID") {
                        // Owner and place are looked up by code in local data; a failed lookup is
                        // only logged and leaves that field unchanged.
                        try {
                            art!!.Owner = Owner.getByCode(mParser.nextText().trim { it <= ' ' }
                            )
                        } catch (ex1: Exception) {
                            ex1.printStackTrace()
                        }
                    } else if (name == "DMPlaceID") {
                        try {
                            art!!.Place = Place.getByCode(mParser.nextText().trim { it <= ' ' }
                            )
                        } catch (ex1: Exception) {
                            ex1.printStackTrace()
                        }
                    }

                    XmlPullParser.END_TAG -> if (name == tagName) {
                        break
                    }
                }
                // Every child handled with nextText already sits on its end tag, so this step
                // moves on to the next sibling.
                mParser.next()
            }
        } catch (ex: Exception) {
            // Any exception, such as a child element appearing before an Art exists, discards the
            // partial result.
            ex.printStackTrace()
            art = null
        }
        return art
    }

    fun loadBarcodes(reader: BufferedReader): Boolean {
        // TODO Сделать загрузку и сохранение для шк артикулов
        return true
    }
    // endregion
}
