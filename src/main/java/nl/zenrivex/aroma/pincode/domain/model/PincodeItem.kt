/*
 * Pairs a pincode position index with mutable text; equality compares both.
 */
package nl.zenrivex.aroma.pincode.domain.model

data class PincodeItem(val index: Int, var text: String)
