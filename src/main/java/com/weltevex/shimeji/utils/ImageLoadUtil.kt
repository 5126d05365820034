/*
 * Loads images into views through Glide with the app's placeholder and rounded corners.
 */
package com.weltevex.shimeji.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.weltevex.shimeji.R
import com.weltevex.shimeji.base.dp

object ImageLoadUtil {
    /** Loads url into imageView with 8 dp corners, showing the placeholder until it is there. */
    fun showImgWithDefault8(imageView: ImageView, url: String) {
        // The placeholder also stands in when loading fails, so a broken url looks like a pending
        // one; cropping runs before rounding, so the corners are cut from the cropped picture.
        Glide.with(imageView)
            .load(url)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .transform(CenterCrop(), RoundedCorners(8.dp))
            .into(imageView)
    }
}
