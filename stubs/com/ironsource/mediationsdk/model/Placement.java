// Stand-in for the IronSource mediation SDK (ad service, not served): ad placement with its reward.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final int id;
    private final String name, rewardName;
    private final int rewardAmount;

    public Placement(int id, String name, String rewardName, int rewardAmount) { this.id = id; this.name = name; this.rewardName = rewardName; this.rewardAmount = rewardAmount; }

    public int getPlacementId() { return id; }
    public String getPlacementName() { return name; }
    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }
    @Override public String toString() { return "placement name: " + name + ", reward name: " + rewardName + " , amount: " + rewardAmount; }
}
