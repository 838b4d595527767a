/*
 * Immutable description of one pager tab: its fragment class and arguments, the id under which the
 * fragment is registered, and a title taken from the toolTip argument.
 */
package com.banking.bankinglibrary.adapters;

import android.os.Bundle;

public final class TabInfo
{
    public final String title;
    public final Class<?> fragmentClass;
    public final int id;
    public final Bundle arguments;
    
    public TabInfo(int id, Bundle fragmentArguments, Class<?> fragmentClass, String toolTip)
    {
    	this.id = id;
        this.title = toolTip;
        this.fragmentClass = fragmentClass;
        this.arguments = fragmentArguments;
    }
}
