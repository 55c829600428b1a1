/*
 * Gives the database use case tests a FileStorage laid out under one test folder, and a helper
 * that runs a suspend block on a background thread. The paths are only built, never created:
 * exchange holds in and out, and images sit under resources. Listing sounds, copying assets and
 * scanning files do nothing.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.data.sources.FileStorage
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/** The app's storage folders under a test folder. */
class TestFileStorage(private val root: File) : FileStorage {
    override fun rootPath() = root.path
    override fun exchangePath() = File(root, "exchange").path
    /**
     * inPath and outPath are built from exchangePath(), so moving the exchange folder moves both.
     */
    override fun inPath() = File(exchangePath(), "in").path
    override fun outPath() = File(exchangePath(), "out").path
    override fun imagesPath() = File(File(root, "resources"), "images").path
    override fun logsPath() = File(root, "logs").path
    override fun soundsPath() = File(root, "sounds").path
    override fun prnTemplatesPath() = File(root, "templates").path
    override fun databasePath() = File(root, "database").path
    override fun licensePath() = File(root, "license").path
    override fun getSoundList(): List<File> = emptyList()
    override fun copyMissingAssets(assetsDir: String, toPath: String) {}
    override fun scanFile(file: File) {}
}

/** Room refuses the main thread; the app's use cases run on IO. */
fun <T> offMainThread(block: suspend () -> T): T =
    Executors.newSingleThreadExecutor().let { executor ->
        try {
            // runBlocking runs the suspend block on the executor's thread, and get blocks until it
            // ends, rethrowing any failure wrapped in ExecutionException.
            executor.submit<T> { runBlocking { block() } }.get()
        } finally {
            // shutdown runs in finally, so the single worker stops even when the block throws and
            // each call leaves no idle thread behind.
            executor.shutdown()
        }
    }
