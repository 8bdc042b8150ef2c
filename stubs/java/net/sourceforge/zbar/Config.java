// Stand-in for ZBar's decoder settings (net.sourceforge.zbar): the setting names the app passes.
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;

    private Config() {
    }
}
