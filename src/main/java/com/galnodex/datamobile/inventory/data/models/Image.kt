package com.galnodex.datamobile.inventory.data.models

/**
 * A photo being taken: the file the camera writes to and the id of the item (book entry or
 * document line) it belongs to.
 */
data class Image(
    val id: String,
    val path: String,
)
