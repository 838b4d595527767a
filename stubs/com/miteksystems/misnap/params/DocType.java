// Stand-in for the MiSnap check-capture SDK (not the vendor's code): the side of the check being captured.
package com.miteksystems.misnap.params;

public class DocType {
    private final String type;

    public DocType(String type) {
        this.type = type;
    }

    public boolean isCheckBack() {
        return "CheckBack".equals(type);
    }

    @Override
    public String toString() {
        return type;
    }
}
