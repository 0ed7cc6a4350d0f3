/*
 * Builds a table of 19 error messages for image generation. The first eight entries come from the
 * common messages, and the remaining entries are specific to this generator.
 */
package imageGenerator;

/**
 * Error messages of the image generator.
 */
public final class imageGeneratorMessages extends imageGeneratorBaseMessages {

	protected static String[] getMessages() {
		final String[] messages = new String[19];

		final String[] parent = imageGeneratorBaseMessages.getCommonMessages();
		// The parent table must hold at least eight entries, or arraycopy throws.
		System.arraycopy(parent, 0, messages, 0, 8);

		// This entry is set after the copy, so it replaces the inherited message at index 6;
		// setting it before the copy would let the copy overwrite it.
		messages[6] = "Invalid image path";

		messages[8] = "A MicroUIRawImageGeneratorExtension implementation is required to generate the MicroUI raw image.";

		messages[9] = "Cannot read the image file.";

		// The \0, \1 and \2 sequences are escaped in the source, so each message holds a literal
		// backslash followed by a digit.
		messages[10] = "Specified endianness is invalid: '\\0'. Valid values are 'big' and 'little'.";
		messages[11] = "Specified bpp is invalid: '\\0'. Valid values are 0 (custom display), 1, 2, 4, 8, 16, 24 and 32.";
		messages[12] = "Specified LCD format is invalid: '\\0'. Valid values are 0 (custom display), 2 (ARGB8888), 3 (RGB888), 4 (RGB565), 5 (ARGB1555), 6 (ARGB4444), 13 (C4), 14 (C2) and 15 (C1).";
		messages[13] = "Specified layout is invalid: '\\0'. Valid values are 'line' and 'column'.";

		messages[14] = "Invalid output folder: not specified or cannot access to it: \\0";

		messages[15] = "Specified alignment is invalid: '\\0'. Valid values are '1, 2, 4, 8, 16, 32, 64, 128, 256, 512'.";

		messages[16] = "Cannot convert image in specified format (verify image input and output formats)";

		messages[17] = "File '\\0' is listed at least two times with two differents output format: '\\1' and '\\2'.";

		messages[18] = "Stride value '\\1' specified in Image Generator plugin cannot be used to encode the image (check memory alignment; default stride is '\\0').";

		return messages;
	}

}
