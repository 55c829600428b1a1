package com.galnodex.datamobile.inventory.data.providers

/**
 * Android-side access to the app's files. Nothing in the tree calls it yet, so it has no members
 * of its own.
 */
interface AndroidFileProvider
