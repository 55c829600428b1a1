package com.galnodex.datamobile.inventory.core.usecase

/**
 * Marks a domain operation whose `run` takes its own arguments instead of one Params object.
 */
interface SimpleUseCase
