/*
 * isNFR, isDuplicate and hasModule all require available. A licence from getNone answers false to
 * them whatever else it holds. getAvailable fixes available to true, and getFullNFR goes through
 * getAvailable with every LicenseModules entry. The three expire-state checks compare a stored
 * seconds timestamp with now, which defaults to the current time and can be passed in to test a
 * fixed moment.
 */
package com.galnodex.datamobile.inventory.licensing

import com.galnodex.datamobile.inventory.extensions.timestampInSeconds

/**
 * The licence the app currently works under, as the licence provider holds it and as
 * ActivityEvent.LicenseChanged carries it to the screens. Dates are timestamps in seconds; a
 * missing date means "not stated". Built only through the companion: [getNone], [getAvailable],
 * [getFullNFR].
 */
class License private constructor(
    private val available: Boolean,
    val variant: LicenseVariant?,
    val source: LicenseSource?,
    val modules: List<LicenseModules>,
    val isMobile: Boolean,
    private val isNFRLicense: Boolean,
    private val isDuplicated: Boolean,
    val isDemo: Boolean,
    val subscriptionType: LicenseSubscriptionType?,
    val offlineModeType: LicenseOfflineModeType?,
    val licenseExpiredAt: Long?,
    val supportExpiredAt: Long?,
    val offlineExpiredAt: Long?,
    /** The licence was read from (or confirmed by) a licence file on the device. */
    val isDeterminedFromLocalLicenseFile: Boolean,
) {

    /**
     * Only getNone gives false here. Every licence from getAvailable or getFullNFR is available,
     * demo licences included.
     */
    fun isAvailable(): Boolean = available

    fun isNFR(): Boolean = available && isNFRLicense

    fun isDuplicate(): Boolean = available && isDuplicated

    /**
     * getFullNFR passes every LicenseModules entry, so for an NFR licence this is true for any
     * module.
     */
    fun hasModule(module: LicenseModules): Boolean = available && module in modules

    /** A lifetime licence, whether issued as a file or sold as a lifetime subscription. */
    fun isAnyLifetime(): Boolean =
        variant == LicenseVariant.LifetimeFile || subscriptionType == LicenseSubscriptionType.Lifetime

    /** A cloud licence that may work without the cloud for a while. */
    fun isOfflineCloud(): Boolean = variant == LicenseVariant.Cloud && offlineModeType != null

    /**
     * A null date gives UNKNOWN, not EXPIRED, and the test is strictly less than. E.g.
     * licenseExpiredAt 1000 with now 1000 is OK; with now 1001 it is EXPIRED.
     */
    fun licenseExpireState(now: Long = timestampInSeconds()): LicenseExpireState = when {
        licenseExpiredAt == null -> LicenseExpireState.UNKNOWN
        licenseExpiredAt < now -> LicenseExpireState.EXPIRED
        else -> LicenseExpireState.OK
    }

    /**
     * This uses the same rule, independent of the licence date, so support can be EXPIRED while
     * the licence is OK.
     */
    fun supportExpireState(now: Long = timestampInSeconds()): SupportExpireState = when {
        supportExpiredAt == null -> SupportExpireState.UNKNOWN
        supportExpiredAt < now -> SupportExpireState.EXPIRED
        else -> SupportExpireState.OK
    }

    /**
     * This does not look at offlineModeType, so a stored date yields OK or EXPIRED even without an
     * offline mode.
     */
    fun offlineExpireState(now: Long = timestampInSeconds()): OfflineExpireState = when {
        offlineExpiredAt == null -> OfflineExpireState.UNKNOWN
        offlineExpiredAt < now -> OfflineExpireState.EXPIRED
        else -> OfflineExpireState.OK
    }

    /**
     * isMobile and isDeterminedFromLocalLicenseFile are left out, so licences differing only in
     * them print the same.
     */
    override fun toString(): String =
        "License(available=$available, variant=$variant, source=$source, modules=$modules, " +
            "nfr=$isNFRLicense, duplicate=$isDuplicated, demo=$isDemo, subscription=$subscriptionType, " +
            "offline=$offlineModeType, licenseExpiredAt=$licenseExpiredAt, " +
            "supportExpiredAt=$supportExpiredAt, offlineExpiredAt=$offlineExpiredAt)"

    companion object {
        /** No licence: nothing is available. */
        fun getNone(): License = License(
            available = false,
            variant = null,
            source = null,
            modules = emptyList(),
            isMobile = true,
            isNFRLicense = false,
            isDuplicated = false,
            isDemo = false,
            subscriptionType = null,
            offlineModeType = null,
            licenseExpiredAt = null,
            supportExpiredAt = null,
            offlineExpiredAt = null,
            isDeterminedFromLocalLicenseFile = false,
        )

        /**
         * Every optional field defaults to absent or false, except isMobile, which defaults to
         * true. Passing only variant, source and modules gives a non-NFR, non-demo licence whose
         * dates are all UNKNOWN.
         */
        fun getAvailable(
            variant: LicenseVariant,
            source: LicenseSource,
            modules: List<LicenseModules>,
            isMobile: Boolean = true,
            isNFR: Boolean = false,
            isDuplicated: Boolean = false,
            isDemo: Boolean = false,
            subscriptionType: LicenseSubscriptionType? = null,
            offlineModeType: LicenseOfflineModeType? = null,
            licenseExpiredAt: Long? = null,
            supportExpiredAt: Long? = null,
            offlineExpiredAt: Long? = null,
            isDeterminedFromLocalLicenseFile: Boolean = false,
        ): License = License(
            available = true,
            variant = variant,
            source = source,
            modules = modules,
            isMobile = isMobile,
            isNFRLicense = isNFR,
            isDuplicated = isDuplicated,
            isDemo = isDemo,
            subscriptionType = subscriptionType,
            offlineModeType = offlineModeType,
            licenseExpiredAt = licenseExpiredAt,
            supportExpiredAt = supportExpiredAt,
            offlineExpiredAt = offlineExpiredAt,
            isDeterminedFromLocalLicenseFile = isDeterminedFromLocalLicenseFile,
        )

        /** An NFR (not for resale) licence with every module. */
        fun getFullNFR(
            variant: LicenseVariant,
            source: LicenseSource,
            licenseExpiredAt: Long?,
            supportExpiredAt: Long?,
            offlineExpiredAt: Long?,
            isDuplicated: Boolean,
            subscriptionType: LicenseSubscriptionType?,
            offlineModeType: LicenseOfflineModeType?,
            isDeterminedFromLocalLicenseFile: Boolean = false,
        ): License = getAvailable(
            variant = variant,
            source = source,
            modules = LicenseModules.entries.toList(),
            isNFR = true,
            isDuplicated = isDuplicated,
            subscriptionType = subscriptionType,
            offlineModeType = offlineModeType,
            licenseExpiredAt = licenseExpiredAt,
            supportExpiredAt = supportExpiredAt,
            offlineExpiredAt = offlineExpiredAt,
            isDeterminedFromLocalLicenseFile = isDeterminedFromLocalLicenseFile,
        )
    }
}
