package com.minoto.lib.ui.adaptation;

/**
 * Screen adaptation: the design width in dp that the screen's width is scaled to.
 */
public enum AutoSize {
    AUTO_SIZE(375);

    private final int designWidthDp;

    AutoSize(int designWidthDp) {
        this.designWidthDp = designWidthDp;
    }

    public int getDesignWidthDp() {
        return designWidthDp;
    }
}
