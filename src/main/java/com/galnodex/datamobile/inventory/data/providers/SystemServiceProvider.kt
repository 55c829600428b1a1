package com.galnodex.datamobile.inventory.data.providers

/**
 * Android system services for code that has no Activity at hand. The use cases that read it are
 * not in the tree yet, so it has no members of its own.
 */
interface SystemServiceProvider
