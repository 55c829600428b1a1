/*
 * Marker interface for the state that a screen exposes.
 */
package com.galnodex.datamobile.inventory.ui.base

interface ScreenState
