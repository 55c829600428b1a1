/*
 * Empty parameter object for the migration use case; it carries no data.
 */
package com.galnodex.datamobile.inventory.domain.interactors

class MigrateLegacyToScopedLocalStorageParams {
}
