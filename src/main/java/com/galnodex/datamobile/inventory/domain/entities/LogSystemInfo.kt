package com.galnodex.datamobile.inventory.domain.entities

/** App and Android versions written with every service log entry. */
data class LogSystemInfo(
    val appVersionName: String,
    val appVersionCode: Int,
    val androidVersionName: String,
    val androidVersionCode: Int,
)
