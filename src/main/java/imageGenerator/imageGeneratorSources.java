package imageGenerator;

/**
 * The paths of list file entries.
 */
final class imageGeneratorSources {

	/**
	 * Gets the path of an entry relative to the input folder.
	 *
	 * @param source
	 *            the entry.
	 * @return the path as written, without its leading '/'.
	 */
	static String getPath(imageGeneratorSource source) {
		// Removes one leading '/' only, so '/icons/star.png' and 'icons/star.png' name the same
		// image.
		return source.path.startsWith("/") ? source.path.substring(1) : source.path;
	}
}
