// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): a chart part that can be turned off. The
// callers use two names for the switch (a and enabled); the part shows only while both are true.
package com.ondot.graph.myspend.components;

public abstract class ComponentBase {
    public boolean a = true;
    public boolean enabled = true;

    public boolean isEnabled() {
        return a && enabled;
    }
}
