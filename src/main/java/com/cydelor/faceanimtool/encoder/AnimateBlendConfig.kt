/*
 * Carries the inputs and output settings for a blend job (a source image, one or more face videos,
 * an optional audio track, and the save path and size) so it can pass between components through a
 * Parcel. createFromParcel reads the fields back in exactly the order writeToParcel writes them.
 * The face list is written as a count followed by each entry's own fields.
 */
package com.cydelor.faceanimtool.encoder

import android.os.Parcel
import android.os.Parcelable

data class AnimateBlendConfig(var imagePath: String = "", var faceVideos: List<FaceVideo> = listOf(), var audioPath: String? = null,
                              var savePath: String = "", var saveWidth: Int = 0, var saveHeight: Int = 0,
                              var isStrictMode: Boolean = true) : Parcelable {

    companion object CREATOR : android.os.Parcelable.Creator<AnimateBlendConfig> {
        override fun createFromParcel(parcel: Parcel): AnimateBlendConfig {
            val imagePath = parcel.readString()!!
            val faceCount = parcel.readInt()
            val faceVideos = ArrayList<FaceVideo>(faceCount)
            for (i in 0 until faceCount) {
                // Entries are read inline through FaceVideo's creator rather than as nested
                // parcelables, matching the direct writeToParcel calls below.
                faceVideos.add(FaceVideo.createFromParcel(parcel))
            }
            val audioPath = parcel.readString()
            val savePath = parcel.readString()!!
            val saveWidth = parcel.readInt()
            val saveHeight = parcel.readInt()
            val isStrictMode = parcel.readInt() != 0
            return AnimateBlendConfig(imagePath, faceVideos, audioPath, savePath, saveWidth, saveHeight, isStrictMode)
        }

        override fun newArray(size: Int): Array<AnimateBlendConfig?> {
            return arrayOfNulls(size)
        }
    }

    fun isValid(): Boolean {
        // Only the image path and face list are checked, so audio, save path and output size may
        // still be empty or zero.
        return imagePath.isNotEmpty() && faceVideos.isNotEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imagePath)
        dest.writeInt(faceVideos.size)
        faceVideos.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(audioPath)
        dest.writeString(savePath)
        dest.writeInt(saveWidth)
        dest.writeInt(saveHeight)
        dest.writeInt(if (isStrictMode) 1 else 0)
    }
}
