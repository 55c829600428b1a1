package com.galnodex.datamobile.inventory.data.repositories.invent.article

/**
 * Rows of an article document (task, log and article joined). Nothing in the app reads them
 * through this repository yet.
 */
interface InventArticleDocDetailDbRepository
