// Stand-in for a ZBar decoded symbol (net.sourceforge.zbar): the symbology code and the decoded text.
package net.sourceforge.zbar;

public class Symbol {
    public static final int QRCODE = 64;

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
