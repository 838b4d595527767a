package com.beltera.mcs.push.model;

import rb.a_2;
import rb.c_2;

public class PostedTransactionModel extends PushNotificationModel
{
    @c_2("merchantTypeCode")
    @a_2
    private String merchantTypeCode;
    @c_2("message")
    @a_2
    private String message;
    @c_2("messageHtml")
    @a_2
    private String messageHtml;
    @c_2("transactionTime")
    @a_2
    private String transactionTime;
    @c_2("imageUrl")
    @a_2
    private String imageUrl;
    @c_2("sid")
    @a_2
    private String sid;
    @c_2("otv")
    @a_2
    private String otv;
    @c_2("vtv")
    @a_2
    private String vtv;
    @c_2("stv")
    @a_2
    private String stv;
    @c_2("tid")
    @a_2
    private String tid;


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
