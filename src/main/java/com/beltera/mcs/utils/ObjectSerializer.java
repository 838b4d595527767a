/*
 * Turns a Serializable object into Java serialization bytes written as Base64 text without line
 * breaks, and back. Null becomes an empty string, and an empty string reads back as null.
 */
package com.beltera.mcs.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a serializable object (the feature lists kept in shared preferences) into a string and back.
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the stream, so the byte array holds the whole object before it is
        // encoded.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String encoded) throws IOException {
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            // An unknown class surfaces as IOException, so callers catch only one checked type.
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
