// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads;

public class AdSize {

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Reads WIDTHxHEIGHT, such as 320x50. */
	public static AdSize parseAdSize(String size) {
		String[] parts = size == null ? new String[0] : size.split("x");
		if (parts.length != 2) {
			throw new IllegalArgumentException("Not an ad size: " + size);
		}
		return new AdSize(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
