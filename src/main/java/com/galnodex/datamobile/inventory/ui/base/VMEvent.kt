package com.galnodex.datamobile.inventory.ui.base

/**
 * Marker for the events a view model sends to its screen through [AppViewModel.eventFlow].
 */
interface VMEvent
