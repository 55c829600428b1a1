package com.galnodex.datamobile.inventory.data.repositories

/**
 * Cloud account and licence requests. The use cases that call it (registration, login by pin
 * code, trial, bind/unbind) are not in the tree yet, so it has no members of its own.
 */
interface CloudRepository
