package com.mivator.familytree.ui.screens

import android.net.Uri

class PickImageAction(
    private val pickImageLauncher: c.k_2<e.j_2, Uri>
) : Function0<Unit> {

    /**
     * A fresh request is built on every tap, so no setting carries over from an earlier launch.
     */
    override fun invoke() {
        val imagePickerLauncher = pickImageLauncher
        val pickRequest = e.j_2() // Request with the preset media type
        pickRequest.a = f.g.c_2.a
        imagePickerLauncher.a(pickRequest)

    }

}
