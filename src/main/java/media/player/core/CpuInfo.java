package media.player.core;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's CPU as /proc/cpuinfo tells it: hardware name, architecture, BogoMIPS, family
 * (implementer), core count and feature bits (0x200: NEON), for the player's reports.
 */
public final class CpuInfo {
    public static final int FEATURE_NEON = 0x200;

    private static CpuInfo instance;

    public String hardware = "";
    public String arch = "";
    public String mips = "";
    public String family = "";
    public String modelName = "";
    public int count;
    public int features;

    private CpuInfo() {
        count = Runtime.getRuntime().availableProcessors();
        arch = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.equalsIgnoreCase("Hardware")) {
                    hardware = value;
                } else if (key.equalsIgnoreCase("BogoMIPS") && mips.isEmpty()) {
                    mips = value;
                } else if (key.equalsIgnoreCase("CPU implementer") && family.isEmpty()) {
                    family = value;
                } else if ((key.equalsIgnoreCase("model name") || key.equalsIgnoreCase("Processor")) && modelName.isEmpty()) {
                    modelName = value;
                } else if (key.equalsIgnoreCase("Features") || key.equalsIgnoreCase("flags")) {
                    for (String feature : value.split("\\s+")) {
                        if (feature.equals("neon") || feature.equals("asimd")) {
                            features |= FEATURE_NEON;
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // no cpuinfo to read: the values from Build stand
        }
    }

    public static synchronized CpuInfo getInstance() {
        if (instance == null) {
            instance = new CpuInfo();
        }
        return instance;
    }

    /** The instruction set the app runs on (the first ABI the device supports). */
    public String getArchName() {
        return arch;
    }

    public String getModelName() {
        return modelName.isEmpty() ? hardware : modelName;
    }
}
