// Stand-in for ZBar's ImageScanner (net.sourceforge.zbar): no native decoder here, so no frame yields a symbol.
package net.sourceforge.zbar;

import java.util.Collections;

public class ImageScanner {
    private SymbolSet results = new SymbolSet(Collections.emptyList());

    public void setConfig(int symbology, int config, int value) {
        // Nothing to tune: there is no decoder.
    }

    /**
     * Returns the number of symbols found: always 0, and the results are emptied.
     */
    public int scanImage(Image image) {
        results = new SymbolSet(Collections.emptyList());
        return 0;
    }

    public SymbolSet getResults() {
        return results;
    }
}
