/* Stand-in for the POS device SDK's LatticePrint (device lattice printer API): not available here. */
package com.renletro.api;

public interface LatticePrint {
    void submitPrint();

    void printText(String text, PrintFormat format, PrintAlign align, PrintSize textSize);
}
