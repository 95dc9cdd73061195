package com.brarelia.ultrasoundscanner;

/**
 * Ad ids the screens read: placeholders, no real key.
 */
public class AdManager {
    public static String fbBannerPlacementId = "YOUR_PLACEMENT_ID";
    public static String nativeAdUnitId = "YOUR_AD_UNIT_ID";
}
