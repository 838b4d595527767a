package com.banking.bankinglibrary.components;

/** One option of a configuration list: the key the code knows it by and the text it shows. */
public class ConfigurationItem {

    public final String key;
    public String label;

    public ConfigurationItem(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
