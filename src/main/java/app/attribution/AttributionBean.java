package app.attribution;

import kotlin.jvm.internal.Intrinsics;

/**
 * 数据流量来源渠道bean
 **/
public final class AttributionBean {
    public String channel;

    public String campaign;

    public String adgroup;

    public String adid;

    public String source;

    /**
     * The source field is hashed in hashCode without a null fallback, so every instance needs a
     * non-null source.
     */
    public AttributionBean(String channel, String campaign, String adgroup,
                           String adid, String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.channel = channel;
        this.campaign = campaign;
        this.adgroup = adgroup;
        this.adid = adid;
        this.source = source;
    }

    /**
     * Equal only when all five fields match pairwise. Keep this in step with hashCode when fields
     * change.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttributionBean)) {
            return false;
        }
        AttributionBean other2 = (AttributionBean) other;
        if (!Intrinsics.areEqual(this.channel, other2.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, other2.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adgroup, other2.adgroup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adid, other2.adid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, other2.source)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Null channel, campaign, adgroup and adid hash the same as an empty string. Each step
        // multiplies the running total by 31 before adding the next field.
        String str = this.channel;
        if (str == null) {
            str = "";
        }
        int result = str.hashCode() * 31;
        String str2 = this.campaign;
        if (str2 == null) {
            str2 = "";
        }
        int result2 = (result + str2.hashCode()) * 31;
        String str3 = this.adgroup;
        if (str3 == null) {
            str3 = "";
        }
        int result3 = (result2 + str3.hashCode()) * 31;
        String str4 = this.adid;
        return ((result3 + (str4 != null ? str4 : "").hashCode()) * 31) + this.source.hashCode();
    }

    /**
     * The printed label is ChannelAttributionBean, so search logs for that text rather than for
     * the class name.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChannelAttributionBean(channel=");
        sb.append(this.channel);
        sb.append(", campaign=");
        sb.append(this.campaign);
        sb.append(", adgroup=");
        sb.append(this.adgroup);
        sb.append(", adid=");
        sb.append(this.adid);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(')');
        return sb.toString();
    }
}
