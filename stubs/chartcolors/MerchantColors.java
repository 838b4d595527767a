// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): the two colours of a merchant
// category; the pie draws a slice from the primary to the secondary colour when gradients are on.
package chartcolors;

public class MerchantColors {
    public final int primary;
    public final int secondary;

    public MerchantColors(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
