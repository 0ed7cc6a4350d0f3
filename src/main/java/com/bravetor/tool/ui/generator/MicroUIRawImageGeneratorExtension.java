package com.bravetor.tool.ui.generator;

/**
 * The pixels of a source image.
 */
public interface MicroUIRawImageGeneratorExtension {

	/**
	 * Gets the width of the image.
	 *
	 * @return the width in pixels.
	 */
	int getWidth();

	/**
	 * Gets the height of the image.
	 *
	 * @return the height in pixels.
	 */
	int getHeight();

	/**
	 * Gets a pixel of the image.
	 *
	 * @param x
	 *            the column of the pixel.
	 * @param y
	 *            the row of the pixel.
	 * @return the pixel as ARGB8888.
	 */
	int get(int x, int y);
}
