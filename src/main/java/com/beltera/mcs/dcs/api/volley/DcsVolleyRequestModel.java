/*
 * A mutable holder that pairs a DcsCallback payload with a status code and a message. Nothing is
 * validated, so a status code that was never set reads as 0, and an unset message or payload reads
 * as null.
 */
package com.beltera.mcs.dcs.api.volley;

import com.beltera.mcs.dcs.api.DcsCallback;

public class DcsVolleyRequestModel {


    private DcsCallback payload;

    private int statusCode;
    private String message;

    public void setStatusCode(int statusCode)
    {
        try {
            this.statusCode = statusCode;
        } catch (DcsVolleyRequestHandlerModel$Exception ex)
        {

        }
    }
    public void setMessage(String message)
    {
        try {
            this.message = message;
        } catch (DcsVolleyRequestHandlerModel$Exception ex)
        {

        }
    }

    public DcsCallback getPayload()
    {
        return this.payload;
    }

    public void setPayload(DcsCallback dcsCallback)
    {
        try {
            this.payload =dcsCallback;
        }
        catch (DcsVolleyRequestHandlerModel$Exception ex)
        {

        }
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getMessage()
    {
        return message;
    }

}
