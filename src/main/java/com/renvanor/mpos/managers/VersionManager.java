package com.renvanor.mpos.managers;

import com.renvanor.mpos.utils.Prefs;

/**
 * Tells which back-office features the connected server offers, from the web service version
 * stored as "wsdl_version" (dotted, such as "8.4.2.0"). A server counts as "after" a version when
 * its first three numbers are at least that version's. No stored version means none of them.
 */
public class VersionManager {

    public static boolean isAfterRCXVersion770() {
        return isAtLeast(7, 7, 0);
    }

    public static boolean isAfterRCXVersion810() {
        return isAtLeast(8, 1, 0);
    }

    public static boolean isAfterRCXVersion821() {
        return isAtLeast(8, 2, 1);
    }

    public static boolean isAfterRCXVersion830() {
        return isAtLeast(8, 3, 0);
    }

    public static boolean isAfterRCXVersion841() {
        return isAtLeast(8, 4, 1);
    }

    public static boolean isAfterRCXVersion842() {
        return isAtLeast(8, 4, 2);
    }

    /**
     * Keeps the first three numbers of a dotted version: "8.4.2.0" becomes "8.4.2", and "8.4"
     * becomes "8.4.0". Null gives "".
     */
    public static String toThreeDigitsVersion(String version) {
        int[] parts = toParts(version);
        if (parts == null) {
            return "";
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    private static boolean isAtLeast(int major, int minor, int build) {
        int[] parts = toParts(Prefs.getKey(Prefs.WSDL_VERSION));
        if (parts == null) {
            return false;
        }
        int[] wanted = {major, minor, build};
        for (int i = 0; i < 3; i++) {
            if (parts[i] != wanted[i]) {
                return parts[i] > wanted[i];
            }
        }
        return true;
    }

    /**
     * The first three numbers of the version; missing or non-numeric parts count as 0. Null or
     * empty gives null.
     */
    private static int[] toParts(String version) {
        if (version == null || version.trim().isEmpty()) {
            return null;
        }
        String[] split = version.trim().split("\\.");
        int[] parts = new int[3];
        for (int i = 0; i < 3 && i < split.length; i++) {
            try {
                parts[i] = Integer.parseInt(split[i].trim());
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
        return parts;
    }
}
