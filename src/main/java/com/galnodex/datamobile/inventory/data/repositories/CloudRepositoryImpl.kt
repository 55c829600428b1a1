package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService

class CloudRepositoryImpl(private val cloudService: CloudService) : CloudRepository
