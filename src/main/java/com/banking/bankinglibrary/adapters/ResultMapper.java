package com.banking.bankinglibrary.adapters;

import app.navigation.ConfigFlags;
import app.banking.helpers.HtmlAspectRatio;

import com.banking.core.models.response.HtmlContainer;

import java.util.Map;
import java.util.function.Function;

/**
 * Mapping chosen by kind: wraps an html container, takes the first element of an array,
 * or takes the key of a map entry.
 */
public final class ResultMapper implements Function
{
    /**
     * 0 wraps an HtmlContainer, 1 takes a String from an array, and any other value takes a map
     * entry's key.
     */
    public final int kind;

    public ResultMapper(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object arg)
    {
        switch (this.kind)
        {
            case 0:
                return new HtmlAspectRatio((HtmlContainer) arg);
            case 1:
            {
                // An empty array throws ArrayIndexOutOfBoundsException; a first element that is
                // not a String throws ClassCastException.
                Object[] values = (Object[]) arg;
                boolean showUrlInPane = ConfigFlags.enabled;
                return (String) values[0];
            }
            default:
                return (CharSequence) ((Map.Entry) arg).getKey();
        }
    }
}
