// Stand-in for the IronSource mediation SDK (ad service, not served): information about a shown ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit, placement;
    private final double revenue;

    public AdInfo(String adUnit, String placement, double revenue) { this.adUnit = adUnit; this.placement = placement; this.revenue = revenue; }

    @Override public String toString() { return "AdInfo{adUnit=" + adUnit + ", placement=" + placement + ", revenue=" + revenue + "}"; }
}
