package app.regram.core.util

/**
 * Starts the ads SDK and shows its ads: one object for every screen that uses ads.
 */
object AdInitializer
