// Stand-in for the IronSource mediation SDK (ad service, not served): user segment values.
package com.ironsource.mediationsdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds segment values for IronSource.setSegment, which reads only the name and logs toString; -1
 * and a null isPaying mark values never set.
 */
public class IronSourceSegment {
    private int age = -1, level = -1;
    private double iapTotal = -1;
    private Boolean isPaying;
    private String gender, segmentName;
    private long userCreationDate = -1;
    private final Map<String, String> custom = new LinkedHashMap<>();

    public void setAge(int age) { this.age = age; }
    public void setLevel(int level) { this.level = level; }
    public void setIAPTotal(double iapTotal) { this.iapTotal = iapTotal; }
    public void setIsPaying(boolean isPaying) { this.isPaying = isPaying; }
    public void setGender(String gender) { this.gender = gender; }
    public void setUserCreationDate(long date) { this.userCreationDate = date; }
    public void setSegmentName(String name) { this.segmentName = name; }
    public void setCustom(String key, String value) { custom.put(key, value); }

    public String getSegmentName() { return segmentName; }
    @Override public String toString() {
        return "segment " + segmentName + ": age=" + age + ", level=" + level + ", iapt=" + iapTotal + ", paying=" + isPaying
                + ", gender=" + gender + ", ucd=" + userCreationDate + ", custom=" + custom;
    }
}
