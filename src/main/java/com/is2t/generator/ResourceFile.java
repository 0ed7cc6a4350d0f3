package com.is2t.generator;

/**
 * A file written by a generator and listed in its resources list.
 */
public interface ResourceFile {

	/**
	 * Gets the path of this file relative to the output folder.
	 *
	 * @return the relative path, with a leading '/'.
	 */
	String getRelativePath();
}
