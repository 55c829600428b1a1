package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class PlaceDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : PlaceDbRepository
