/*
 * Singleton callback taking a nullable String and ignoring it, null included.
 */
package nl.zenrivex.aroma.pincode.presentation

internal object PincodeViewLambda3 : (String?) -> Unit {
  override fun invoke(it: String?) {
  }
}
