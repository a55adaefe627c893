/*
 * Maps a list of any element type to a nullable list.
 */
package com.ValteRix.digitalsignaturemaker.interfaces

interface PdfLoad {
    fun allDocs(data: ArrayList<*>): ArrayList<*>?
}
