/*
 * Stateless singleton function that maps each PincodeItem to its current text, ignoring the index.
 */
package nl.zenrivex.aroma.pincode.presentation

import nl.zenrivex.aroma.pincode.domain.model.PincodeItem

internal object CompletedPincodeLambda1 : (PincodeItem) -> CharSequence {
  override fun invoke(pincodeItem: PincodeItem): CharSequence = pincodeItem.text
}
