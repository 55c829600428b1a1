package com.galnodex.datamobile.inventory.domain.entities

/** One error record appended to the log file. */
data class LogFileErrorData(
    val date: String,
    val appVersionName: String,
    val appVersionCode: Int,
    val androidVersionName: String,
    val androidVersionCode: Int,
    val exception: String,
    val stackTrace: String,
)
