package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class InventSubjectTaskDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : InventSubjectTaskDbRepository
