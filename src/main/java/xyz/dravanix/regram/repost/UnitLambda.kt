package xyz.dravanix.regram.repost

// Nothing to do once the ads SDK is initialized
object UnitLambda : () -> Unit {
    /**
     * Passed to MobileAdsInitListener as a callback that does nothing.
     */
    override fun invoke() {
    }

}
