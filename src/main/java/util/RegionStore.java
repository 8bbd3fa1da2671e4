package util;

/** The country code the flow library reports. */
public final class RegionStore {
    public static String region;
}
