package alledor.generator.aigc.bean

/**
 * True only when tempSavePath and imgString are non-empty and detect is true.
 */
fun OutputData.isIllegal(): Boolean {
    return !this.tempSavePath.isNullOrEmpty() && !this.imgString.isNullOrEmpty() && this.detect;
}
