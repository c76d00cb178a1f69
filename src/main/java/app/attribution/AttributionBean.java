/*
 * Holds where one install's traffic came from: channel, campaign, ad group, ad id and source. Two
 * beans are equal when all five fields match. Only source must be non-null; the other four may be
 * null.
 */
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

    public AttributionBean(String channel, String campaign, String adgroup,
                           String adid, String source) {
        // A null source throws here. hashCode later calls source.hashCode() with no null guard.
        Intrinsics.checkNotNullParameter(source, "source");
        this.channel = channel;
        this.campaign = campaign;
        this.adgroup = adgroup;
        this.adid = adid;
        this.source = source;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttributionBean)) {
            return false;
        }
        AttributionBean otherBean = (AttributionBean) other;
        // Intrinsics.areEqual counts two nulls as equal, so beans missing the same optional fields
        // can still compare equal.
        if (!Intrinsics.areEqual(this.channel, otherBean.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, otherBean.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adgroup, otherBean.adgroup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adid, otherBean.adid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, otherBean.source)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in order with multiplier 31, and a null optional field hashes as the empty
     * string, whose hash is 0. With all four optional fields null, every step stays 0, so the
     * result is just source.hashCode().
     */
    public int hashCode() {
        String channel = this.channel;
        if (channel == null) {
            channel = "";
        }
        int hashWithChannel = channel.hashCode() * 31;
        String campaign = this.campaign;
        if (campaign == null) {
            campaign = "";
        }
        int hashWithCampaign = (hashWithChannel + campaign.hashCode()) * 31;
        String adgroup = this.adgroup;
        if (adgroup == null) {
            adgroup = "";
        }
        int hashWithAdgroup = (hashWithCampaign + adgroup.hashCode()) * 31;
        String adid = this.adid;
        return ((hashWithAdgroup + (adid != null ? adid : "").hashCode()) * 31) + this.source.hashCode();
    }

    /**
     * Prints the fields in constructor order, and a null field appears as the text null.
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
