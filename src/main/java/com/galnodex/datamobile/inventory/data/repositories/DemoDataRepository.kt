package com.galnodex.datamobile.inventory.data.repositories

/**
 * Source of the demo data filled in when the demo licence is enabled. Its caller
 * (FillDemoLicenseDataUseCase) is not in the tree yet, so it has no members of its own.
 */
interface DemoDataRepository
