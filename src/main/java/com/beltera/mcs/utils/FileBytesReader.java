/*
 * Reads a whole file into an array sized from File.length, returning null for a null or missing
 * file.
 */
package com.beltera.mcs.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileBytesReader {

    public static byte[] readFileBytes(File file) {
        if (file != null && file.exists()) {

            int size = (int) file.length();
            byte[] bytes = new byte[size];

            // On IOException the array is still returned, holding zeros wherever nothing was read.
            try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
                buf.read(bytes, 0, bytes.length);
            } catch (IOException e) {
            }

            return bytes;
        }
        return null;
    }

}
