/*
 * Singleton no-argument function that does nothing when invoked and returns Unit.
 */
package nl.zenrivex.aroma.pincode.presentation

internal object PincodeViewLambda1 : () -> Unit {
  override fun invoke() {
  }
}
