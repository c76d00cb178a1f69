/*
 * Holds the settings for an image creation request: prompt, tag, art style, ratio, input image,
 * sampling method and control net lists, numeric defaults, quality and negative prompts, and a
 * result image path. Gson fills the fields from JSON keys named in each SerializedName annotation.
 * The same object moves between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must touch the fields in exactly the same order and format, or every
 * later value is read from the wrong bytes.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class CreateModel(
    @SerializedName("prompt")
    var prompt: List<PromptModel>?,
    @SerializedName("tags")
    var tags: List<TagModel>?,
    @SerializedName("artStyleList")
    var artStyleList: List<ArtStyleModel>?,
    @SerializedName("imgRatioConfigList")
    var ratioConfigList: List<RatioModel>?,
    @SerializedName("defaultModelImgConfig")
    var inputImageList: List<InputImageModel>?,
    @SerializedName("defaultImgWeight")
    var defaultImgWeight: Float = 0f,
    @SerializedName("defaultSamplingStep")
    var defaultSamplingStep: Int = 0,
    @SerializedName("defaultCfgScale")
    var defaultCfgScale: Float = 0f,
    @SerializedName("qualityPrompt")
    var qualityPrompt: String? = null,
    @SerializedName("negtivePrompt")
    var negtivePrompt: String? = null,
    @SerializedName("samplingMethodList")
    var samplingMethodList: List<SamplingMethodModel>?,
    @SerializedName("controlNetConfig")
    var controlNetConfigList: List<ControlNetModel>?,
    @SerializedName("resultImage")
    var resultImagePath: String? = null,
) : Parcelable {
    /**
     * Returning 0 sets no content flags, such as the file descriptor flag, for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable list is written as a presence flag, then its size, then each element's own
        // record. A null list writes only 0. A list of two writes 1, 2 and then two element
        // records. An empty list writes 1, 0 and comes back as an empty list, not null.
        prompt?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (itm in it) {
                itm.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        tags?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (itm in it) {
                itm.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        artStyleList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (itm in it) {
                itm.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        ratioConfigList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (itm in it) {
                itm.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        inputImageList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (itm in it) {
                itm.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        // Scalars have no presence flag, because they are non-null and always take the same slot
        // in the stream.
        parcel.writeFloat(defaultImgWeight)
        parcel.writeInt(defaultSamplingStep)
        parcel.writeFloat(defaultCfgScale)
        // The prompt strings may be null, and the strings Parcel writes keep that null on the read
        // side.
        parcel.writeString(qualityPrompt)
        parcel.writeString(negtivePrompt)
        samplingMethodList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (itm in it) {
                itm.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        controlNetConfigList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (itm in it) {
                itm.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        // The result path comes last, so createFromParcel must read it only after both trailing
        // lists.
        parcel.writeString(resultImagePath)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateModel> {
            // Reads fields in the same order writeToParcel wrote them, mirroring each list's flag
            // and size framing.
            override fun createFromParcel(parcel: Parcel): CreateModel {
                var prompt: MutableList<PromptModel>? = null
                // A flag of 0 leaves the list null, which keeps a list that was null when written
                // apart from an empty one.
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    // The ArrayList is given the written size as its capacity, and the loop then
                    // adds that many element records.
                    prompt = ArrayList(size)
                    // Each element creator reads its record from the current parcel position, so
                    // elements come back in their written order. A size of 0 skips the loop.
                    while (size > 0) {
                        prompt.add(PromptModel.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
                var tags: MutableList<TagModel>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    tags = ArrayList(size)
                    while (size > 0) {
                        tags.add(TagModel.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
                var artStyleList: MutableList<ArtStyleModel>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    artStyleList = ArrayList(size)
                    while (size > 0) {
                        artStyleList.add(ArtStyleModel.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
                var ratioConfigList: MutableList<RatioModel>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    ratioConfigList = ArrayList(size)
                    while (size > 0) {
                        ratioConfigList.add(RatioModel.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
                var inputImageList: MutableList<InputImageModel>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    inputImageList = ArrayList(size)
                    while (size > 0) {
                        inputImageList.add(InputImageModel.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
                // These scalars and strings sit between the input image list and the sampling
                // method list in the stream, so they must be read here and not after the later
                // lists.
                val defaultImgWeight = parcel.readFloat()
                val defaultSamplingStep = parcel.readInt()
                val defaultCfgScale = parcel.readFloat()
                val qualityPrompt = parcel.readString()
                val negtivePrompt = parcel.readString()

                var samplingMethodList: MutableList<SamplingMethodModel>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    samplingMethodList = ArrayList(size)
                    while (size > 0) {
                        samplingMethodList.add(SamplingMethodModel.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
                var controlNetConfigList: MutableList<ControlNetModel>? = null
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    controlNetConfigList = ArrayList(size)
                    while (size > 0) {
                        controlNetConfigList.add(ControlNetModel.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
                val resultImagePath = parcel.readString()
                // All thirteen arguments are passed by position, so the parameter defaults never
                // apply here. The order must match the constructor's parameter list.
                return CreateModel(
                    prompt,
                    tags,
                    artStyleList,
                    ratioConfigList,
                    inputImageList,
                    defaultImgWeight,
                    defaultSamplingStep,
                    defaultCfgScale,
                    qualityPrompt,
                    negtivePrompt,
                    samplingMethodList,
                    controlNetConfigList,
                    resultImagePath
                )
            }

            // Gives a typed array of nulls for the framework to fill when it reads arrays of this
            // type.
            override fun newArray(size: Int): Array<CreateModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
