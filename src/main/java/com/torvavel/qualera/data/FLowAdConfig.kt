/*
 * Holds four nullable lists of strings: reward, banner, inter and open.
 */
package com.torvavel.qualera.data

data class FLowAdConfig(
    val reward: List<String>?,
    val banner: List<String>?,
    val inter: List<String>?,
    val open: List<String>?
)
