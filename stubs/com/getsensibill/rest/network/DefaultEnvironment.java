// Stand-in for the Sensibill receipts SDK (not the vendor's code): the back-end environments the app can
// name in its resources (DefaultEnvironment.valueOf(name)).
package com.getsensibill.rest.network;

public enum DefaultEnvironment {
    SANDBOX,
    BETA,
    PRODUCTION
}
