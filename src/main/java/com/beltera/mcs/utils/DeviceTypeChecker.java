/*
 * Gathers device-integrity signals on Android and keeps them in instance flags: runChecks scores
 * emulator hints, checkTampering scores build, file, signature and process hints, and
 * checkDebuggable decides whether the app is being debugged. Each scoring method adds to a
 * confidence double from independent probes and sets its flag once the total reaches 100; every
 * single increment is above 100, so any one hit decides. A Context must first be stored by
 * isCompromised, scan or isEmulator, because runChecks, checkTampering and checkDebuggable read it
 * through getContext and never set it. Most class, member and path names come from xorDecrypt at
 * run time and are reached by reflection, and most probes swallow their own exceptions so a failed
 * probe counts as no hit.
 */
package com.beltera.mcs.utils;

import static com.beltera.mcs.IntKeyXorDecoder.xorDecrypt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.sdk.CardAppSDK;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceTypeChecker {

    /**
     * Stored by isCompromised, scan and isEmulator and read only through getContext; it stays null
     * until one of those runs.
     */
    private Context context;
    /**
     * Each flag starts false and is written only through its setter, by the method that computes
     * it, so its value reflects the most recent run of that method on this instance.
     */
    private boolean tampered = false, debugged = false, emulated = false;
    /**
     * Static, so one value is shared by every instance; isRooted returns it and isCompromised
     * includes it in its result.
     */
    private static boolean rooted;

    public void setDebugged(boolean debugged) {
        try {
            this.debugged = debugged;
        } catch (Exception ignored) {

        }
    }

    /**
     * Stores the context, calls init, then returns the short-circuit OR of four independent root
     * checks, so the result is true as soon as one of them reports a hit.
     */
    public boolean isCompromised(final Context context) {
        this.context = context;
        init();
        // Order matters for cost: hasSuCommand starts a process only when the Build.TAGS check and
        // the file-existence check have both returned false.
        return hasTestKeys() || hasSuBinary() || hasSuCommand() || isRooted();
    }

    /**
     * Runs the emulator checks for their side effect on the emulated flag and discards the result;
     * because runChecks rethrows any throwable unchanged, only DeviceUtils.IOException is
     * swallowed here and anything else reaches the caller.
     */
    public void scan(Context context) {
        try {
            this.context = context;
            this.runChecks();
        } catch (DeviceUtils.IOException ignored) {

        }
    }

    /**
     * Reports whether the process wrote at least one line to standard output; readLine blocks
     * until a line or end of stream, only the first line is read, and any IOException counts as no
     * output.
     */
    private static boolean hasOutput(Process process) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream())
        )) {
            // Closing the reader through try-with-resources also closes the process input stream.
            return reader.readLine() != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs two emulator probes and returns the resulting emulated flag. The first compares
     * neighbouring stack frames; the second gathers a set of file paths from two sources and
     * counts, in each file, how often a four-byte marker followed by a particular byte occurs.
     * Failures outside the inner try blocks are rethrown through sneakyThrow.
     */
    public boolean runChecks() {
        try {
            double confidence = 0;

            // The whole stack-frame probe sits in its own try, so any reflective failure just
            // leaves its contribution at zero.
            try {
                Thread thread = (Thread)
                        Class.forName(xorDecrypt(2805, "")).getMethod(xorDecrypt(675, "")).invoke(null);
                StackTraceElement[] array = (StackTraceElement[])
                        Class.forName(xorDecrypt(605, "")).getMethod(xorDecrypt(6, "")).invoke(thread);

                // Starts at 1 so array[i - 1] is always valid; a frame counts when its own boolean
                // test passes, two string values from it equal those of the previous frame, and a
                // boolean of the previous frame is false.
                for (int i = 1; i < array.length; i++) {
                    StackTraceElement trace = array[i];

                    if ((Boolean)
                            Class.forName(xorDecrypt(5, "")).getMethod(xorDecrypt(155, "")).invoke(trace)) {
                        if (((String)
                                Class.forName(xorDecrypt(3, ""))
                                        .getMethod(xorDecrypt(4, "")).invoke(trace))
                                .equals((String)
                                        Class.forName(xorDecrypt(37, ""))
                                                .getMethod(xorDecrypt(-55, ""))
                                                .invoke(array[i - 1])) &&
                                ((String)
                                        Class.forName(xorDecrypt(6, ""))
                                                .getMethod(xorDecrypt(4, "")).invoke(trace))
                                        .equals((String)
                                                Class.forName(xorDecrypt(1457, ""))
                                                        .getMethod(xorDecrypt(156, ""))
                                                        .invoke(array[i - 1])) &&
                                !(Boolean)
                                        Class.forName(xorDecrypt(3, ""))
                                                .getMethod(xorDecrypt(903, ""))
                                                .invoke(array[i - 1])) {
                            // The first matching frame ends the loop, since 100.125 on its own
                            // already passes the threshold of 100.
                            confidence += 100.125;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {

            }

            Pattern pattern;
            BufferedReader reader;
            // A set, so a path reported by both sources below is scanned only once.
            HashSet<Object> elements = new HashSet<>();

            // One-argument constructor reused twice: it wraps the path opened for line reading and
            // it opens each collected element for the byte scan.
            Constructor fileConstructor =
                    Class.forName(xorDecrypt(75, "")).getDeclaredConstructor(
                            Class.forName(xorDecrypt(1989, ""))
                    );
            // Splitting on the empty pattern gives one-character strings; only the first element
            // is used, as the value tested against entry values and against lowercased file lines.
            String[] indicators = xorDecrypt(127, "").split("");

            // This block is outside any inner try, so a null context or a failed reflective call
            // here propagates out of runChecks via sneakyThrow instead of being ignored.
            Object runnable = getContext();
            Object systemService =
                    Class.forName(xorDecrypt(127, "")).getMethod(xorDecrypt(60, "")).invoke(runnable);
            Object accessibilityManager =
                    systemService.getClass().getField(xorDecrypt(-79, "")).get(systemService);

            Object accessibilityManagerImpl =
                    Class.forName(xorDecrypt(4, "")).getDeclaredConstructor(
                            Class.forName(xorDecrypt(-38, ""))
                    ).newInstance(accessibilityManager);

            Object entries =
                    Class.forName(xorDecrypt(4, "")).getMethod(xorDecrypt(3, "")).invoke(accessibilityManagerImpl);

            // A null result skips the first path source entirely; elements then holds only what
            // the file scan finds.
            if (entries != null) {
                // k is a count obtained from entries by a static reflective call and bounds the
                // index passed to the per-entry accessor below.
                int k = (int)
                        Class.forName(xorDecrypt(369, "")).getMethod(xorDecrypt(5, ""), Object.class).invoke(null, entries);

                for (int i = 0; i < k; i++) {
                    Object entry =
                            Class.forName(xorDecrypt(75, "")).getMethod(xorDecrypt(4, ""), Object.class, int.class).invoke(null, entries, i);
                    Object entryField =
                            Class.forName(xorDecrypt(31, "")).getMethod(xorDecrypt(4, "")).invoke(entry);
                    Object entryValue =
                            Class.forName(xorDecrypt(2223, "")).getMethod(xorDecrypt(1845, "")).invoke(
                                    entryField
                            );

                    // When the reflective boolean test of the entry value against indicators[0]
                    // passes, a value derived from the same entry is added to the set of paths to
                    // scan.
                    if ((Boolean)
                            Class.forName(xorDecrypt(6, "")).getMethod(xorDecrypt(84, ""), Class.forName(xorDecrypt(1025, ""))).invoke(
                                    entryValue, indicators[0]
                            )) {
                        elements.add(
                                Class.forName(xorDecrypt(27, "")).getMethod(xorDecrypt(93, "")).invoke(entry)
                        );
                    }
                }
            }

            // The three constructors nest as
            // pipedReaderConstructor(readerConstructor(fileConstructor(path))), and the outermost
            // result is cast to BufferedReader.
            Constructor readerConstructor =
                    Class.forName(xorDecrypt(125, "")).getDeclaredConstructor(
                            Class.forName(xorDecrypt(15, ""))
                    );
            Constructor pipedReaderConstructor =
                    Class.forName(xorDecrypt(-64, "")).getDeclaredConstructor(
                            Class.forName(xorDecrypt(149, ""))
                    );

            // Failure to open or read this file leaves elements with whatever the first source
            // contributed.
            try {
                String line;
                reader = (BufferedReader) pipedReaderConstructor.newInstance(
                        readerConstructor.newInstance(
                                fileConstructor.newInstance(xorDecrypt(4, ""))
                        )
                );

                // Compiled once by a static reflective call and then used to split every matching
                // line.
                pattern = (Pattern)
                        Class.forName(xorDecrypt(40, ""))
                                .getMethod(xorDecrypt(-71, ""), String.class)
                                .invoke(null, xorDecrypt(621, ""));

                while (true) {
                    line = reader.readLine();

                    if (line != null) {
                        if (line.toLowerCase().contains(indicators[0])) {
                            // With a limit of 6 the last field keeps the rest of the line,
                            // separators included; a line with eight separated fields yields
                            // fields one to five and then fields six to eight together, and that
                            // combined tail becomes the stored path.
                            String[] split = pattern.split(line, 6);
                            elements.add(split[split.length - 1]);
                        }
                    } else {
                        break;
                    }
                }

                // Closed only after the loop ends normally; if readLine throws, the catch skips
                // this close.
                Class.forName(xorDecrypt(-42, ""))
                        .getMethod(xorDecrypt(177, ""))
                        .invoke(reader);
            } catch (Exception ignored) {

            }

            Iterator<Object> iterator = elements.iterator();
            // A single 40000-byte buffer is reused for every read of every file; the skip scan
            // below always walks its full length.
            byte[] buffer = new byte[40000];

            // Encoded with the platform default charset; the scan reads bytes marker[0] through
            // marker[3], so the decoded value must encode to at least four bytes.
            byte[] marker = xorDecrypt(122, "").getBytes();

            // Count how often the marker bytes occur in each collected file
            while (iterator.hasNext()) {
                // Occurrence count for the current file only, reset for each element.
                int k = 0;
                Object element = iterator.next();

                try {
                    // If opening or reading fails, the catch keeps whatever count was reached so
                    // far and moves on to the threshold test.
                    Object fileInputStream =
                            fileConstructor.newInstance(element);

                    while (true) {
                        int intValue = (int)
                                Class.forName(xorDecrypt(24, "")).getMethod(xorDecrypt(1159, ""), byte[].class).invoke(fileInputStream, buffer);

                        // A negative count from the read means end of stream, so the stream is
                        // closed reflectively and the read loop ends.
                        if (intValue < 0) {
                            Class.forName(xorDecrypt(85, ""))
                                    .getMethod(xorDecrypt(6, ""))
                                    .invoke(fileInputStream);
                            break;
                        }

                        // Skip search: a byte of 97 at index triggers a comparison of buffer[index
                        // - 4] through buffer[index - 1] with marker[0] through marker[3], then
                        // index moves by 5; bytes 100, 105, 114 and 102 move it by 1, 2, 3 and 4;
                        // any other byte moves it by 5. Example: buffer[4] is 97 and buffer[0..3]
                        // equals the marker, so k becomes 1 and index moves to 9.
                        int index = 4;

                        do {
                            switch (buffer[index]) {
                                case 97: {
                                    int i2 = 3;
                                    while (i2 > -1 && marker[i2] == buffer[index + i2 - 4]) {
                                        i2--;
                                    }

                                    if (i2 <= -1) {
                                        k++;
                                    }

                                    index += 5;
                                    break;
                                }
                                case 102:
                                    index += 4;
                                    break;
                                case 100:
                                    index += 1;
                                    break;
                                case 105:
                                    index += 2;
                                    break;
                                case 114:
                                    index += 3;
                                    break;
                                default:
                                    index += 5;
                                    break;
                            }
                        } while (index - 40000 < 0);
                    }
                } catch (Exception ignored) {

                }

                // Reaching 250 occurrences in any single file adds 100.0625 and stops scanning the
                // remaining files.
                if (k >= 250) {
                    confidence += 100.0625D;
                    break;
                }
            }

            // Emulated means a total confidence of at least 100, which any one probe hit reaches.
            setEmulated(!(confidence < 100.0));
            return emulated;
        } catch (Throwable t) {
            // Rethrows the original throwable unwrapped, so callers see its real type even though
            // runChecks declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    private void setTampered(boolean tampered) {
        try {
            this.tampered = tampered;
        } catch (Exception ignored) {

        }
    }

    public void setEmulated(boolean emulated) {
        try {
            this.emulated = emulated;
        } catch (Exception ignored) {

        }
    }

    /**
     * Runs seven independent probes, each able on its own to push confidence past 100 and set the
     * tampered flag: two static string fields compared against split lists, a string from an
     * application-level call, two file tests, the subject of the package signing certificates, and
     * error codes from constructing process objects.
     */
    public boolean checkTampering() {
        try {
            double confidence = 0;

            // Loaded once and used for both static String fields read below.
            Class systemProperties = Class.forName(xorDecrypt(4, ""));

            String tags = (String)
                    systemProperties.getField(xorDecrypt(43, "")).get(null);
            String[] split =
                    xorDecrypt(3969, "").split("");

            // Case-insensitive match against each piece; the first match adds its weight and stops
            // the loop.
            for (String testKey : split) {
                if (testKey.equalsIgnoreCase(tags)) {
                    confidence += 100.125;
                    break;
                }
            }

            String driverProc = (String)
                    systemProperties.getField(xorDecrypt(-56, "")).get(null);
            String[] knownProcess =
                    xorDecrypt(663, "")
                            .split("");

            for (String process : knownProcess) {
                if (process.equalsIgnoreCase(driverProc)) {
                    confidence += 100.0625;
                    break;
                }
            }

            // Outside any inner try, so a failure here, or a null text on the split below, is
            // rethrown through sneakyThrow.
            Object appInstance =
                    Class.forName(xorDecrypt(6, ""))
                            .getMethod(xorDecrypt(5, ""))
                            .invoke(null);

            String text =
                    (String)
                            Class.forName(xorDecrypt(104, ""))
                                    .getMethod(xorDecrypt(81, ""), Class.forName(xorDecrypt(4, "")))
                                    .invoke(appInstance, xorDecrypt(78, ""));

            String[] split2 = text.split("");

            for (String s : split2) {
                if (s.equals(xorDecrypt(5, ""))) {
                    confidence += 100.015625;
                    break;
                }
            }

            // Each of the two file tests adds its own weight with no break, so both can
            // contribute.
            File suFileOne = new File(xorDecrypt(8, ""));
            File suFileTwo = new File(xorDecrypt(100, ""));

            if ((Boolean)
                    Class.forName(xorDecrypt(17, "")).getMethod(xorDecrypt(3021, "")).invoke(suFileOne)) {
                confidence += 100.0078125;
            }

            if ((Boolean)
                    Class.forName(xorDecrypt(3233, "")).getMethod(xorDecrypt(-62, "")).invoke(suFileTwo)) {
                confidence += 100.00390625;
            }

            // Signature probe in its own try: a null context, a missing package, null signatures
            // or a certificate parse error only skips this probe.
            try {
                PackageManager packageManager = getContext().getPackageManager();
                PackageInfo packageInfo =
                        (PackageInfo) Method.class
                                .getMethod(xorDecrypt(30, ""), Object.class, Object[].class)
                                .invoke(
                                        packageManager.getClass().getMethod(xorDecrypt(4, ""), String.class, int.class),
                                        packageManager, new Object[]{xorDecrypt(765, ""), PackageManager.GET_SIGNATURES}
                                );

                if (packageInfo != null) {
                    // Each signature is parsed as a certificate and a value derived from its
                    // subject principal is tested; the first passing certificate adds 100.03125
                    // and ends the loop.
                    for (Signature signature : packageInfo.signatures) {
                        byte[] sigBytes =
                                (byte[])
                                        Class.forName(xorDecrypt(-17, ""))
                                                .getMethod(xorDecrypt(14, ""))
                                                .invoke(signature);
                        ByteArrayInputStream inputStream =
                                new ByteArrayInputStream(sigBytes);

                        CertificateFactory certificateFactory =
                                (CertificateFactory)
                                        Class.forName(xorDecrypt(4, ""))
                                                .getMethod(xorDecrypt(301, ""), String.class)
                                                .invoke(null, xorDecrypt(50, ""));

                        // Throws CertificateException for bytes that do not parse, which the
                        // surrounding catch absorbs.
                        Certificate certificate =
                                certificateFactory.generateCertificate(inputStream);

                        Principal subjectDN =
                                (Principal)
                                        Class.forName(xorDecrypt(-25, ""))
                                                .getMethod(xorDecrypt(-39, "")).invoke(certificate);

                        Object subjectDesc =
                                Class.forName(xorDecrypt(218, ""))
                                        .getMethod(xorDecrypt(47, "")).invoke(subjectDN);

                        if ((Boolean)
                                Class.forName(xorDecrypt(6, ""))
                                        .getMethod(xorDecrypt(8, ""), Class.forName(xorDecrypt(621, "")))
                                        .invoke(subjectDesc, xorDecrypt(51, ""))) {
                            confidence += 100.03125;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {

            }

            // One-argument constructor used to create an object for each name tried below; its
            // success or the error code in its failure is the signal.
            Constructor processConstructor =
                    Class.forName(xorDecrypt(-21, "")).getDeclaredConstructor(
                            Class.forName(xorDecrypt(124, ""))
                    );
            String[] suPrefixes = {
                    xorDecrypt(6, ""),
                    "",
                    xorDecrypt(299, "")
            };
            // Each command string is split into pieces, and each piece is tried as a constructor
            // argument in the loop below.
            String[] suCommands = {
                    xorDecrypt(63, ""),
                    xorDecrypt(191, ""),
                    xorDecrypt(4, "")
            };

            // Compare the error codes reported when creating each entry
            for (int i8 = 0; i8 < suCommands.length; i8++) {
                String catCommand = suCommands[i8];
                String[] catRunFormats = catCommand.split("");
                // Minus one means no error code has been recorded yet for this command; codes read
                // from the field are compared only once one exists.
                int catType = -1;
                boolean suspicious = false;

                // Any successful construction marks the command suspicious at once; otherwise the
                // first error code is stored and a later different code marks it suspicious.
                // Example: codes 2, 2, 13 give catType 2 and then suspicious on the third piece.
                for (int n1 = 0; n1 < catRunFormats.length && !suspicious; n1++) {
                    String tagg = catRunFormats[n1];

                    try {
                        Object process = processConstructor.newInstance(tagg);

                        try {
                            Class.forName(xorDecrypt(351, ""))
                                    .getMethod(xorDecrypt(703, "")).invoke(process);
                        } catch (Exception ignored) {

                        }

                        // Reached whenever the constructor returned, whether or not the follow-up
                        // reflective call failed.
                        suspicious = true;
                    } catch (Exception e) {
                        // Constructor.newInstance wraps failures in InvocationTargetException, so
                        // the code field is read two cause levels down; without both levels the
                        // failure is ignored.
                        Throwable cause = e.getCause();

                        if (cause != null && cause.getCause() != null) {
                            Throwable rootCause = cause.getCause();

                            try {
                                int code = rootCause.getClass().getField(xorDecrypt(143, "")).getInt(rootCause);

                                if (catType >= 0) {
                                    if (catType != code) {
                                        suspicious = true;
                                    }
                                } else {
                                    catType = code;
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }

                // Control attempt: appending a random UUID produces a name that differs from every
                // piece, and its error code is expected to match catType; a different code marks
                // the command suspicious, while a successful construction here does not.
                if (!suspicious && catType >= 0) {
                    String tagg = catCommand.concat(UUID.randomUUID().toString());

                    try {
                        Object process = processConstructor.newInstance(tagg);

                        try {
                            Class.forName(xorDecrypt(6, ""))
                                    .getMethod(xorDecrypt(3111, "")).invoke(process);
                        } catch (Exception ignored) {

                        }
                    } catch (Exception e) {
                        Throwable cause = e.getCause();

                        if (cause != null && cause.getCause() != null) {
                            Throwable rootCause = cause.getCause();

                            try {
                                if (rootCause.getClass().getField(xorDecrypt(209, "")).getInt(rootCause) != catType) {
                                    suspicious = true;
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }

                // The first suspicious command adds its weight and stops checking the rest.
                if (suspicious) {
                    confidence += 100.001953125;
                    break;
                }
            }

            // Tampered means a total confidence of at least 100.
            setTampered(!(confidence < 100.0));
            return tampered;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decides the debugged flag in two stages and fails closed: any exception in either stage sets
     * debugged to true. The second stage sets the flag on every path, so its outcome is the value
     * returned.
     */
    public boolean checkDebuggable() {
        int debugFlag = 2;

        try {
            if (!(Boolean)
                    Class.forName(xorDecrypt(220, ""))
                            .getMethod(xorDecrypt(80, ""))
                            .invoke(null)
            ) {
                setDebugged(false);
            } else {
                setDebugged(true);
            }
        } catch (Exception ignored) {
            setDebugged(true);
        }

        try {
            Context context = getContext();
            ApplicationInfo info = (ApplicationInfo)
                    Class.forName(xorDecrypt(173, "")).getMethod(xorDecrypt(-101, "")).invoke(context);

            // 2 is the bit used by ApplicationInfo.FLAG_DEBUGGABLE; when it is clear, an integer
            // setting is read with a default of 0 and any nonzero value counts as debugged.
            if ((info.flags & debugFlag) != 0) {
                setDebugged(true);
            } else {
                Object contentResolver =
                        Class.forName(xorDecrypt(5, ""))
                                .getMethod(xorDecrypt(63, ""))
                                .invoke(context);

                int debugSetting =
                        (int)
                                Class.forName(xorDecrypt(2565, ""))
                                        .getMethod(xorDecrypt(101, ""), Class.forName(xorDecrypt(40, "")), Class.forName(xorDecrypt(4, "")), int.class)
                                        .invoke(null, contentResolver, xorDecrypt(3, ""), 0);

                setDebugged(debugSetting != 0);
            }
        } catch (Exception ignored) {
            setDebugged(true);
        }

        return debugged;
    }

    /**
     * Returns true only when the dark-mode feature is enabled, by the SDK or by an app resource
     * depending on isSdkMode, and the given context has resources; a failure reading the feature
     * switch leaves it disabled.
     */
    public static boolean isDarkMode(Context context) {
        boolean isEnabled = false;

        try {
            isEnabled = OnDotAppUtils.isSdkMode() ?
                    CardAppSDK.getInstance().getDarModeSupported() :
                    MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.dark_mode);
        } catch (Exception ignored) {

        }

        // A null context or null resources yields false even when the feature is enabled.
        if (isEnabled) {
            if (context != null && context.getResources() != null) {
                Resources resources = context.getResources();
                boolean isDarkMode =
                        (Integer.parseInt("") != 0) ? false : (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

                return isDarkMode;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Null-safe: a null Build.TAGS gives false instead of throwing.
     */
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains(xorDecrypt(4, ""));
    }

    /**
     * Returns true at the first path that exists; a false result requires every path to be
     * checked.
     */
    private static boolean hasSuBinary() {
        String[] strArray = {
                xorDecrypt(75, ""),
                xorDecrypt(121, ""),
                xorDecrypt(713, ""),
                xorDecrypt(45, ""),
                xorDecrypt(-69, ""),
                xorDecrypt(3, ""),
                xorDecrypt(3, ""),
                xorDecrypt(3, ""),
                xorDecrypt(11, "")
        };

        for (String aStrArray : strArray) {
            File f = new File(aStrArray);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs a two-element command and reports whether it printed any line; an exec failure, such as
     * a missing executable, gives false.
     */
    private static boolean hasSuCommand() {
        Process process = null;

        try {
            Runtime runtime = Runtime.getRuntime();

            String[] strArray = {xorDecrypt(-11, ""), xorDecrypt(189, "")};

            process = runtime.exec(strArray);

            return hasOutput(process);
        } catch (Exception e) {
            return false;
        } finally {
            // Destroys the process in every case, so it is not left running after only its first
            // output line was read.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public void init() {

    }

    /**
     * Same as scan but returns the flag; when DeviceUtils.IOException is caught it returns false
     * and the emulated flag keeps its previous value.
     */
    public boolean isEmulator(Context context) {
        try {
            this.context = context;
            this.runChecks();
            return emulated;
        } catch (DeviceUtils.IOException e) {
            return false;
        }
    }

    public boolean isRooted() {
        return rooted;
    }

    public Context getContext() {
        return context;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so no ClassCastException occurs and the
        // original throwable is thrown as is.
        throw (T) thrown;
    }

}
