/*
 * Marker type for actions that a screen sends to its handler.
 */
package com.galnodex.datamobile.inventory.ui.base

interface ScreenAction
