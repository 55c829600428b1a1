package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.component.provider.ResourcesProvider

class DemoDataRepositoryImpl(
    private val fileRepository: FileRepository,
    private val resources: ResourcesProvider,
) : DemoDataRepository
