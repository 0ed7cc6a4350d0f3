package imageGenerator;

/**
 * The output formats, as named in list files.
 */
public enum ImageFormat {
	/**
	 * 16 bits: 1 bit of opacity, 5 bits of red, green and blue (format id 5).
	 */
	ARGB1555,
	/**
	 * 8 bits of alpha level (format id 8).
	 */
	A8,
	/**
	 * 4 bits of alpha level (format id 7).
	 */
	A4,
	/**
	 * 2 bits of alpha level (format id 11).
	 */
	A2,
	/**
	 * 1 bit of alpha level (format id 12).
	 */
	A1,
	/**
	 * 4 bits of opacity and 4 bits of gray (format id 16).
	 */
	AC44,
	/**
	 * 2 bits of opacity and 2 bits of gray (format id 17).
	 */
	AC22,
	/**
	 * 1 bit of opacity and 1 bit of gray (format id 18).
	 */
	AC11,
	/**
	 * 8 bits of alpha level, run-length encoded (format id 23).
	 */
	A8_RLE
}
