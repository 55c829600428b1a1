/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.galnodex.datamobile.inventory.ui.base

class BaseActivityExternalSyntheticApiModelOutline0 {

}
