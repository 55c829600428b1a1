package com.galnodex.datamobile.inventory.core.saas

/** Константы состояния SAAS для передачи в интенты. */
const val EXTRA_SAAS_STATE = "SAAS_ANY_STATE"
const val EXTRA_SAAS_ERROR_STATE = "SAAS_ERROR_STATE"
