/*
 * Holds an XSellFragment and implements XSellHostListener without overriding any method.
 */
package com.banking.bankinglibrary.activities.fragment;

import hosts.XSellHostListener;

public final class XSellListener implements XSellHostListener
{
    public final XSellFragment fragment;

    public XSellListener(XSellFragment fragment)
    {
        this.fragment = fragment;
    }
}
