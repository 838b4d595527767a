// Stand-in for the Sensibill receipts SDK (not the vendor's code): the options the host app sets on the
// receipts UI. Kotlin callers write `configuration.functionalConfiguration.showSearchInReceiptList = true`.
package com.getsensibill.core.configuration;

public class FunctionalConfiguration {
    private final Options functionalConfiguration = new Options();

    public Options getFunctionalConfiguration() {
        return functionalConfiguration;
    }

    public static class Options {
        private boolean showSearchInReceiptList;

        public boolean getShowSearchInReceiptList() {
            return showSearchInReceiptList;
        }

        public void setShowSearchInReceiptList(boolean show) {
            this.showSearchInReceiptList = show;
        }
    }
}
