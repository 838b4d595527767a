// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): HTTP request methods.
package com.di.mobilesdk.network;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
