/*
 * Builds a full-screen dialog holding one ImageView, into which Glide loads the photo at path;
 * tapping the image dismisses the dialog.
 */
package app.gallery.preview

import alledor.generator.aigc.R
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows the photo at path across the whole screen; a tap anywhere closes it.
 */
class PreviewDialog(private val activity: Activity, private val path: String) :
    Dialog(activity, R.style.full_screen_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.contentDescription = path
        imageView.setOnClickListener { dismiss() }
        setContentView(imageView)
        // Stretches the dialog window to the whole screen so the centred, fitted image can use all
        // of it.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Glide is bound to the activity, so the load follows that activity's lifecycle.
        Glide.with(activity).load(path).into(imageView)
    }
}
