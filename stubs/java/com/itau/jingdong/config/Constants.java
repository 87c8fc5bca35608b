// Stand-in for the image-cache setting of a library that no registry serves.
package com.itau.jingdong.config;

public class Constants {
	/** The folder, under the app's cache, where loaded images are kept. */
	public static final String BASE_IMAGE_CACHE = "images";
}
