package com.media;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;

/**
 * What the device's CPU supports, read from the Features line of /proc/cpuinfo.
 */
public class NativeInfos {
	/** The CPU's features do not change while the process runs: read once. */
	private static final List<String> FEATURES = readFeatures();

	/**
	 * 0 with neither VFP nor NEON, 1 with VFP only, 2 with NEON (arm64 lists them as fp and asimd).
	 */
	public static int getSupportLevel() {
		// Checked before VFP, so a line listing both gives 2, not 1.
		if (FEATURES.contains("neon") || FEATURES.contains("asimd")) {
			return 2;
		}
		if (FEATURES.contains("vfp") || FEATURES.contains("fp")) {
			return 1;
		}
		return 0;
	}

	/**
	 * True for levels 1 and 2.
	 */
	public static boolean ifSupportVfpOrNeon() {
		return getSupportLevel() != 0;
	}

	/** The words of the Features line; none when /proc/cpuinfo can't be read or has no such line. */
	private static List<String> readFeatures() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("Features")) {
					// Only the first Features line counts. Its text after the first ':' is split
					// on runs of whitespace, so "Features : fp asimd" gives [fp, asimd].
					return Arrays.asList(line.substring(line.indexOf(':') + 1).trim().split("\\s+"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list makes getSupportLevel return 0.
		return Arrays.asList();
	}
}
