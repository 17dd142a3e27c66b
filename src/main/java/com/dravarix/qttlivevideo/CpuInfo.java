package com.dravarix.qttlivevideo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * This device's CPU, read once from /proc/cpuinfo. The description has the form
 * "architecture_code_hardware" that the adapt tables list, e.g. "AArch64_638_MT6797" for a 64-bit
 * CPU and "ARMv7_639_MT6582" for a 32-bit one.
 */
public class CpuInfo {
    private static CpuInfo sInstance;
    private String mHardware = "";
    private String mFeatures = "";
    private boolean m64Bit;

    private CpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.equals("Hardware")) {
                    mHardware = value;
                } else if (key.equals("Features") || key.equals("flags")) {
                    mFeatures = value;
                } else if (key.equals("CPU architecture")) {
                    m64Bit = value.startsWith("8") || value.startsWith("AArch64");
                }
            }
        } catch (IOException e) {
            android.util.Log.e("TurboEngine", "cpuinfo unreadable: " + e);
        }
        if (mFeatures.contains("asimd")) {
            m64Bit = true;
        }
    }

    public static synchronized CpuInfo getInstance() {
        if (sInstance == null) {
            sInstance = new CpuInfo();
        }
        return sInstance;
    }

    /** NEON is "neon" on 32-bit ARM and "asimd" on 64-bit ARM. */
    public boolean isSupportNEON() {
        return mFeatures.contains("neon") || mFeatures.contains("asimd");
    }

    public String getInfomation() {
        return (m64Bit ? "AArch64_638_" : "ARMv7_639_") + mHardware;
    }
}
