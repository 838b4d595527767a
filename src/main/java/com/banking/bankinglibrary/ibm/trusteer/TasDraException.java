package com.banking.bankinglibrary.ibm.trusteer;

/**
 * A failed call of the device risk assessment: the name of the call and the code it returned.
 */
public class TasDraException extends RuntimeException {

    private final String methodName;
    private final int returnCode;

    public TasDraException(String methodName, int returnCode) {
        super(methodName + " returned " + returnCode);
        this.methodName = methodName;
        this.returnCode = returnCode;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
