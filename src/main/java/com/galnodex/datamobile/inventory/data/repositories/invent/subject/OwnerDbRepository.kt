package com.galnodex.datamobile.inventory.data.repositories.invent.subject

/**
 * Nothing in the app reads this table through the repository yet.
 */
interface OwnerDbRepository
