/*
 * Exception with a required message that extends Exception directly, not AppException.
 */
package com.galnodex.datamobile.inventory.core.exceptions

class GenerateDeviceIdException(override var message: String) : Exception(message)
