package com.galnodex.datamobile.inventory.domain.entities

/** The data of a user error entry in the service log database. */
data class LogDbErrorData(
    val exception: String,
    val stackTrace: String,
)
