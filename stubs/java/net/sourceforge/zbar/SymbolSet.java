// Stand-in for ZBar's result set (net.sourceforge.zbar): the symbols found in the last scanned frame.
package net.sourceforge.zbar;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SymbolSet implements Iterable<Symbol> {
    private final List<Symbol> symbols;

    SymbolSet(List<Symbol> symbols) {
        this.symbols = symbols;
    }

    @Override
    public Iterator<Symbol> iterator() {
        return Collections.unmodifiableList(symbols).iterator();
    }
}
