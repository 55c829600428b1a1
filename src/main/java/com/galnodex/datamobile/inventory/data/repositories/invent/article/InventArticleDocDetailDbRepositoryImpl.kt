package com.galnodex.datamobile.inventory.data.repositories.invent.article

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class InventArticleDocDetailDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : InventArticleDocDetailDbRepository
