/*
 * Singleton no-argument callback that performs no work when called.
 */
package nl.zenrivex.aroma.pincode.presentation

internal object PincodeViewLambda5 : () -> Unit {
  override fun invoke() {
  }
}
