/*
 * Holds four fixed flags, one for logging and three for attribution providers, and compares by
 * value. The masked constructor can force chosen flags on by bit; the four-argument one stores the
 * flags as given.
 */
package app.attribution;

/**
 * 渠道构造设置
 **/
public final class ChannelSetting {

    public final boolean logEnabled;
    public final boolean enableAdjust;
    public final boolean enableFacebook;
    public final boolean enableGoogle;

    public ChannelSetting() {
        // Mask 15 sets every bit, so this setting has all four flags true even though every
        // argument is false.
        this(false, false, false, false, 15);
    }

    /**
     * Each set bit in mask forces one flag to true, and a clear bit keeps the argument: 1 is
     * logEnabled, 2 adjust, 4 facebook, 8 google. For example, mask 15 turns all four on.
     */
    public ChannelSetting(boolean logEnabled, boolean enableAdjust, boolean enableFacebook, boolean enableGoogle, int mask) {
        logEnabled = (mask & 1) != 0 ? true : logEnabled;
        enableAdjust = (mask & 2) != 0 ? true : enableAdjust;
        enableFacebook = (mask & 4) != 0 ? true : enableFacebook;
        enableGoogle = (mask & 8) != 0 ? true : enableGoogle;
        this.logEnabled = logEnabled;
        this.enableAdjust = enableAdjust;
        this.enableFacebook = enableFacebook;
        this.enableGoogle = enableGoogle;
    }

    public ChannelSetting(boolean logEnabled, boolean enableAdjust, boolean enableFacebook, boolean enableGoogle) {
        this.logEnabled = logEnabled;
        this.enableAdjust = enableAdjust;
        this.enableFacebook = enableFacebook;
        this.enableGoogle = enableGoogle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelSetting)) {
            return false;
        }
        ChannelSetting otherSetting = (ChannelSetting) other;
        if (this.logEnabled != otherSetting.logEnabled) {
            return false;
        }
        if (this.enableAdjust != otherSetting.enableAdjust) {
            return false;
        }
        if (this.enableFacebook != otherSetting.enableFacebook) {
            return false;
        }
        if (this.enableGoogle != otherSetting.enableGoogle) {
            return false;
        }
        return true;
    }

    /**
     * Each flag counts as 0 or 1, giving log*31^3 + adjust*31^2 + facebook*31 + google. With all
     * four true that is 29791 + 961 + 31 + 1 = 30784, the largest value.
     */
    public int hashCode() {
        int logBit = this.logEnabled ? 1 : 0;
        int hashWithLog = logBit * 31;
        int adjustBit = this.enableAdjust ? 1 : 0;
        int hashWithAdjust = (hashWithLog + adjustBit) * 31;
        int facebookBit = this.enableFacebook ? 1 : 0;
        int hashWithFacebook = (hashWithAdjust + facebookBit) * 31;
        int googleBit = this.enableGoogle ? 1 : 0;
        return hashWithFacebook + googleBit;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The logEnabled flag is printed under the label debug.
        sb.append("ChannelSetting(debug=");
        sb.append(this.logEnabled);
        sb.append(", enableAdjust=");
        sb.append(this.enableAdjust);
        sb.append(", enableFacebook=");
        sb.append(this.enableFacebook);
        sb.append(", enableGoogle=");
        sb.append(this.enableGoogle);
        sb.append(')');
        return sb.toString();
    }
}
