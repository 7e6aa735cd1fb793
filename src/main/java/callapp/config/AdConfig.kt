/*
 * Returns a fixed position key, "splash", for the splash ad.
 */
package callapp.config

object AdConfig {
    fun getSplashAdPosition() = "splash"
}
