/*
 * Converts between bitmaps, content URIs, streams and byte arrays, reading URIs through app's
 * content resolver.
 */
package io.bridge

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.InputStream

/** JPEG at the highest quality whose size stays within max bytes (or the lowest quality tried). */
fun Bitmap.compressAsByteArray(max: Int): ByteArray {
    // Quality tries 100, 90 and so on down to 10; output still above max at 10 is returned anyway.
    var quality = 100
    while (true) {
        val out = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.JPEG, quality, out)
        if (out.size() <= max || quality <= 10) return out.toByteArray()
        quality -= 10
    }
}

/**
 * Null when the resolver gives no stream or decoding fails.
 */
fun Uri.decodeAsBitmap(): Bitmap? = app.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it) }

fun Bitmap.toRotateBitmap(degrees: Float): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true)

/**
 * use closes the stream after reading.
 */
fun InputStream.writeToByteArray(): ByteArray = use { it.readBytes() }
