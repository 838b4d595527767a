package com.banking.nydig.network;

import com.banking.nydig.network.net.ObsarixAPI;

/**
 * The app component's entry point to the crypto API, for the commands, which Hilt does not inject.
 */
public interface NydigAPIInterface {

    ObsarixAPI getObsarixAPI();
}
