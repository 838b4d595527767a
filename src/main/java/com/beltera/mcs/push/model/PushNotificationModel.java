/*
 * Base push payload whose four content getters all return null until a subclass overrides the ones
 * it carries. It is Serializable and holds a rich-push flag that this class sets but never reads.
 */
package com.beltera.mcs.push.model;

import java.io.Serializable;

public class PushNotificationModel implements Serializable
{
    private boolean isRichPush;

    public String getImageUrl()
    {
        return null;
    }

    public String getMerchantTypeCode()
    {
        return null;
    }

    public String getMessage()
    {
        return null;
    }

    public String getMessageHtml()
    {
        return null;
    }

    /**
     * @param isRichPush The is rich push
     */
    public void setRichPush(boolean isRichPush)
    {
        try
        {
            this.isRichPush = isRichPush;
        } catch (PushNotificationModel$IOException e)
        {
        }

    }
}
