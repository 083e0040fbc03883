// Stand-in for the IronSource mediation SDK (ad service, not served): ad placement with its reward.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String name, rewardName;
    private final int rewardAmount;

    public Placement(String name, String rewardName, int rewardAmount) { this.name = name; this.rewardName = rewardName; this.rewardAmount = rewardAmount; }

    @Override public String toString() { return "placement name: " + name + ", reward name: " + rewardName + " , amount: " + rewardAmount; }
}
