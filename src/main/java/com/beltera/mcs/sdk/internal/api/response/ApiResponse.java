/*
 * Response holder with a credential payload and an active flag. setStatus and setMessage accept
 * values but keep nothing.
 */
package com.beltera.mcs.sdk.internal.api.response;

public class ApiResponse{
    /**
     * Null until setResponse is called.
     */
    private ResponseCredential response;
    /**
     * False until setActive is called.
     */
    private boolean active;

    //Getter Methods
    public ResponseCredential getResponse() {
        return response;
    }

    //Setter Methods
    public void setResponse(ResponseCredential object) {
        try { this.response = object; } catch (GetUserInfoResponse$ArrayOutOfBoundsException ignored) {}
    }

    public void setActive(boolean active) {
        try {this.active = active;} catch (GetUserInfoResponse$ArrayOutOfBoundsException ignored){}
    }

    public void setStatus(PreferenceSettings status){
    }

    public void setMessage(String message){
    }
    public boolean isActive(){
        return active;
    }
}
