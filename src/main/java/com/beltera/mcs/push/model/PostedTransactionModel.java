/*
 * Holds one posted-transaction push payload as plain strings, each field tied to a JSON key by
 * Gson's @SerializedName and marked @Expose so that a Gson built with
 * excludeFieldsWithoutExposeAnnotation still fills and writes it. It extends PushNotificationModel
 * and overrides the four content getters that the base returns as null, so code holding only the
 * base type gets real values from this subclass. The other getters exist only here, and the class
 * is Serializable through its base.
 */
package com.beltera.mcs.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostedTransactionModel extends PushNotificationModel
{
    /**
     * Each JSON key matches its field name, but only the annotation sets the wire key, so renaming
     * a field alone keeps the payload mapping.
     */
    @SerializedName("merchantTypeCode")
    @Expose
    private String merchantTypeCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("messageHtml")
    @Expose
    private String messageHtml;
    /**
     * The time is stored as the raw string from the payload; no parsing or format check happens in
     * this class.
     */
    @SerializedName("transactionTime")
    @Expose
    private String transactionTime;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * The sid, otv, vtv, stv and tid keys have no counterpart in the base class, so they can be
     * read only through a PostedTransactionModel reference.
     */
    @SerializedName("sid")
    @Expose
    private String sid;
    @SerializedName("otv")
    @Expose
    private String otv;
    @SerializedName("vtv")
    @Expose
    private String vtv;
    @SerializedName("stv")
    @Expose
    private String stv;
    @SerializedName("tid")
    @Expose
    private String tid;


    /**
     * Gson leaves a field null when its key is absent, so a null from this or the other overridden
     * getters means the payload omitted that key.
     */
    @Override
    public String getImageUrl()
    {
        return imageUrl;
    }

    @Override
    public String getMerchantTypeCode()
    {
        return merchantTypeCode;
    }

    @Override
    public String getMessage()
    {
        return message;
    }

    @Override
    public String getMessageHtml()
    {
        return messageHtml;
    }

    /**
     * These getters and transactionTime's are not declared on the base, so callers must cast
     * before using them.
     */
    public String getOtv()
    {
        return otv;
    }

    public String getSid()
    {
        return sid;
    }

    public String getStv()
    {
        return stv;
    }

    public String getTid()
    {
        return tid;
    }

    public String getTransactionTime()
    {
        return transactionTime;
    }

    public String getVtv()
    {
        return vtv;
    }


    /**
     * Setters store the value exactly as given, including null, with no trimming or validation.
     */
    public void setImageUrl(String imageUrl)
    {
        try
        {
            this.imageUrl = imageUrl;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setMerchantTypeCode(String merchantTypeCode)
    {
        try
        {
            this.merchantTypeCode = merchantTypeCode;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setMessage(String message)
    {
        try
        {
            this.message = message;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setMessageHtml(String messageHtml)
    {
        try
        {
            this.messageHtml = messageHtml;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setOtv(String otv)
    {
        try
        {
            this.otv = otv;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setSid(String sid)
    {
        try
        {
            this.sid = sid;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setStv(String stv)
    {
        try
        {
            this.stv = stv;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setTid(String tid)
    {
        try
        {
            this.tid = tid;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setTransactionTime(String transactionTime)
    {
        try
        {
            this.transactionTime = transactionTime;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }

    public void setVtv(String vtv)
    {
        try
        {
            this.vtv = vtv;
        } catch (PostedTransactionModel$Exception e)
        {
        }

    }
}
