package com.bravetor.tool.ui.generator;

import java.io.InputStream;

/**
 * An image listed for conversion.
 */
public interface Image {

	/**
	 * Opens the data of the source image; the caller closes it.
	 *
	 * @return the data of the source image.
	 */
	InputStream getInputData();

	/**
	 * Gets the options given after the output format in the list file.
	 *
	 * @return the options, maybe empty.
	 */
	String[] getOptions();

	/**
	 * Gets the output format, in upper case.
	 *
	 * @return the output format, or an empty string for a raw copy.
	 */
	String getOutputFormat();

	/**
	 * Gets the path of the image relative to the input folder.
	 *
	 * @return the relative path, with a leading '/'.
	 */
	String getRelativePath();

	/**
	 * Gets the file name of the image.
	 *
	 * @return the file name.
	 */
	String getName();
}
