/*
 * Callbacks for image extraction: start, view setup, and completion results.
 */
package com.ValteRix.digitalsignaturemaker.interfaces

interface ImagesExtract {
    fun startProcess()
    fun initView()
    fun extractImagesCompleted(imageCount: Int, outputFilePaths: ArrayList<String>?)
}
