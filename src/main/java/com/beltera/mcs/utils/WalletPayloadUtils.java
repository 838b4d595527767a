package com.beltera.mcs.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.pushprovisioning.GoogleWallet;
import com.beltera.mcs.model.pushprovisioning.OPCResponse;
import com.beltera.mcs.model.pushprovisioning.PassThruCardDataFromApp;
import com.beltera.mcs.model.pushprovisioning.PassThruFromApp;
import com.beltera.mcs.model.pushprovisioning.WalletResponse;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Utility class for wallet payload and encoding operations.
 */
public class WalletPayloadUtils {

    private static String splitFirst(String value, String delimiter) {
        if (TextUtils.isEmpty(value)) return "";
        if (TextUtils.isEmpty(delimiter)) return value;
        String[] parts = value.split(delimiter);
        return parts[0];
    }

    private static String decodeBase64(String encoded) {
        try {
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Builds the passThru payload for wallet operations.
     * @param modelAccountId The account ID
     * @param modelTokenId The token ID
     * @param cardId The card identifier alias
     * @param tokenRefId The token reference; only its first segment is used
     * @param paymentAccountReference The payment account reference
     * @return Base64 encoded JSON string for passThru field, or empty string on error
     */
    public static String buildPassThruPayload(String modelAccountId, String modelTokenId,
                                               String cardId, String tokenRefId,
                                               String paymentAccountReference) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // WalletApp
            GoogleWallet googleWallet = new GoogleWallet(modelAccountId, modelTokenId);
            String googleWalletString = gson.toJson(googleWallet);
            googleWalletString = encodeBase64(googleWalletString);
            // CardData
            String tokenId = firstSegment(tokenRefId);
            PassThruCardDataFromApp payload = new PassThruCardDataFromApp(paymentAccountReference, cardId, tokenId);
            String payLoadString = gson.toJson(payload);
            payLoadString = encodeBase64(payLoadString);
            // PassThruField
            PassThruFromApp passThruField = new PassThruFromApp(XorStringDecoder.decryptString("",44), googleWalletString, payLoadString);

            String value = gson.toJson(passThruField);
            value = encodeBase64(value);
            return value;
        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            logger.logDebug(XorStringDecoder.decryptString("",756/140), e.getMessage());
            return "";
        }
    }

    public static String firstSegment(String value) {
        try {
            String delimeter = IntKeyXorDecoder.decryptStringWithKey(3,"");
            return splitFirst(value, delimeter);
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException error) {
            return null;
        }
    }

    /**
     * Encodes a string to Base64.
     * @param value The string to encode
     * @return Base64 encoded string, or null on error
     */
    private static String encodeBase64(String value) {
        try {
            return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (IDIGoogleUtils$ArrayOutOfBoundsException error) {
            return null;
        }
    }

    /**
     * Converts network type to a network code.
     * @param network Network identifier
     * @return Network code or null if not supported
     */
    public static String toNetworkCode(String network) {
        if (network == null) {
            return null;
        }
        String upperNetwork = network.toUpperCase(Locale.ENGLISH);
        if (upperNetwork.equals(XorStringDecoder.decryptString("",4))) {
            return XorStringDecoder.decryptString("",819);
        } else if (upperNetwork.equals(XorStringDecoder.decryptString("",105))) {
            return XorStringDecoder.decryptString("",-15);
        } else if (upperNetwork.equals(XorStringDecoder.decryptString("",-77))) {
            return XorStringDecoder.decryptString("",6);
        } else if (upperNetwork.equals(XorStringDecoder.decryptString("",137))
                || upperNetwork.equals(XorStringDecoder.decryptString("",35))) {
            return XorStringDecoder.decryptString("",5);
        }
        return null;
    }

    /**
     * Parses OPC response from encoded string.
     * @param encodedResponse Base64 encoded response string
     * @return Parsed OPCResponse, or null on error
     */
    public static OPCResponse parseOpcResponse(String encodedResponse) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String decodedResponse = decodeBase64(encodedResponse);
            WalletResponse walletResponse = (WalletResponse) gson.fromJson(decodedResponse, WalletResponse.class);
            com.google.gson.Gson newGson = new com.google.gson.Gson();
            String value = walletResponse.getForWalletSdk();
            value = decodeBase64(value);
            return (OPCResponse) newGson.fromJson(value, OPCResponse.class);
        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            logger.logDebug(IntKeyXorDecoder.decryptStringWithKey(-27,""), e.getMessage());
            return null;
        }
    }
}
