/*
 * Groups lists of DesfireConfig and ClassicConfig entries into one data object.
 */
package com.renvanor.mpos.entities.customcards

data class CCCards(
    var desfireConfig: List<DesfireConfig>,
    var classicConfig: List<ClassicConfig>
)
