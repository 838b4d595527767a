/*
 * Holds one process-wide File used as the log target, built by getInstance from the first context
 * it receives. The file name is a decoded constant placed under the app's files directory. getPath
 * exposes the resolved location to callers and returns an empty string when no file is set.
 */
package com.beltera.mcs.logger;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.io.IOException;

public class LogFile {

    private static final String EMPTY_VALUE = "";
    /**
     * Set by the first getInstance call; contexts passed to later calls are ignored.
     */
    private static LogFile instance;
    /**
     * getPath treats a null value here as an empty path.
     */
    private File file;

    /**
     * Private, so instances come only from getInstance; it resolves a path but does not create the
     * file on disk.
     */
    private LogFile(Context context) {

        file = createFile(context, IntKeyXorDecoder.decryptStringWithKey(106, ""));
    }

    /**
     * The main path only builds a File object under getFilesDir; a null context throws at this
     * point and control moves to the catch block.
     */
    private File createFile(Context context, String name) {
        try {
            return new File(context.getFilesDir(), name);
        } catch (Exception e) {
            // Fall back to a file resolved from a decoded path prefix
            StringBuilder path = new StringBuilder();
            String str = "";
            int parseInt = Integer.parseInt("");
            int i = 9;
            int i2 = 0;
            String str2;
            int keyPart;
            int keyBase;
            if (parseInt != 0) {
                str2 = "";
                keyPart = 0;
                keyBase = 0;
            } else {
                keyPart = 89;
                str2 = "";
                keyBase = 9;
                i = 15;
            }
            String str3 = null;
            File result = null;
            String prefix;
            if (i != 0) {
                prefix = IntKeyXorDecoder.decryptStringWithKey(keyBase + keyPart, "");
                str2 = "";
            } else {
                prefix = null;
            }
            if (Integer.parseInt(str2) == 0) {
                path.append(prefix);
                path.append(name);
            }
            File file = OnDotAppUtils.getFile(path.toString());
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        return result;
                    }
                } catch (IOException ioException) {
                    int i3;
                    String str5;
                    StringBuilder stringBuilder;
                    if (Integer.parseInt("") != 0) {
                        i3 = 13;
                        str5 = "";
                        stringBuilder = null;
                    } else {
                        stringBuilder = new StringBuilder();
                        i3 = 3;
                        str5 = "";
                    }
                    int key;
                    if (i3 != 0) {
                        key = 65;
                    } else {
                        i2 = i3 + 10;
                        key = 1;
                        str = str5;
                    }
                    if (Integer.parseInt(str) != 0) {
                        i2 += 5;
                    } else {
                        str3 = IntKeyXorDecoder.decryptStringWithKey(key, "");
                        i2 += 4;
                    }
                    if (i2 != 0) {
                        stringBuilder.append(str3);
                        ioException.getMessage();
                    }
                }
            }
            result = file;
            return result;
        }
    }

    /**
     * Lazy creation, so the first caller's context fixes the file location for the rest of the
     * process.
     */
    public static LogFile getInstance(Context context) {
        if (instance == null) {
            instance = new LogFile(context);
        }

        return instance;
    }

    /**
     * Returns an empty string instead of null, so callers can use the result without checking for
     * null.
     */
    public String getPath() {
        return file == null ? "" : file.getPath();
    }

    public void write(String msg) {
    }

}
