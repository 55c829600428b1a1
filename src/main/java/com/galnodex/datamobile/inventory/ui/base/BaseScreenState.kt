/*
 * Empty abstract base type that screen state classes can extend.
 */
package com.galnodex.datamobile.inventory.ui.base

abstract class BaseScreenState
