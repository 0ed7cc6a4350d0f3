package imageGenerator;

import com.bravetor.graphicalengine.generator.ImageGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the options of the image generator and its list files. An instance is the location of an
 * entry in its list file.
 */
public final class ImageSupport {

	/**
	 * The line of the entry.
	 */
	public final int line;

	/**
	 * The column of the entry.
	 */
	public final int column;

	/**
	 * Creates a location.
	 *
	 * @param line
	 *            the line of the entry.
	 * @param column
	 *            the column of the entry.
	 */
	public ImageSupport(int line, int column) {
		this.line = line;
		this.column = column;
	}

	/**
	 * Whether the messages of the given level are printed.
	 *
	 * @param level
	 *            the level of the messages.
	 * @return <code>true</code> if the verbose option is at least the level.
	 */
	public static boolean isLogEnabled(int level) {
		// Reads the shared generator instance, which must be set before anything is logged.
		return ImageGenerator.instance.options.verbose >= level;
	}

	/**
	 * Prints a message when its level is enabled.
	 *
	 * @param level
	 *            the level of the message.
	 * @param message
	 *            the message to print.
	 */
	public static void log(int level, String message) {
		if (isLogEnabled(level)) {
			System.out.println(message);
		}
	}

	/**
	 * Reads the endianness option.
	 *
	 * @param generator
	 *            the image generator.
	 * @return <code>true</code> for 'big', <code>false</code> for 'little'.
	 * @throws ImageMessage
	 *             code 10 when the option is neither.
	 */
	public static boolean isBigEndian(ImageGenerator generator) {
		String endianness = generator.getOptions().endianness;
		// The match is exact and case-sensitive; a null option gives error 10 with the argument
		// "null".
		if ("big".equals(endianness)) {
			return true;
		}
		if ("little".equals(endianness)) {
			return false;
		}
		throw error(10, endianness);
	}

	/**
	 * Reads the bpp option.
	 *
	 * @param generator
	 *            the image generator.
	 * @return the number of bits per pixel.
	 * @throws ImageMessage
	 *             code 11 when the option is not a valid value.
	 */
	public static int getBitsPerPixel(ImageGenerator generator) {
		// Values are matched as decimal text, so " 8" or "08" is rejected.
		return parse(generator.getOptions().bpp, 11, new int[] { 0, 1, 2, 4, 8, 16, 24, 32 });
	}

	/**
	 * Reads the pixel format option.
	 *
	 * @param generator
	 *            the image generator.
	 * @return the pixel format.
	 * @throws ImageMessage
	 *             code 12 when the option is not a valid value.
	 */
	public static int getFormat(ImageGenerator generator) {
		return parse(generator.getOptions().pixelFormat, 12, new int[] { 0, 2, 3, 4, 5, 6, 13, 14, 15 });
	}

	/**
	 * Reads the alignment option.
	 *
	 * @param generator
	 *            the image generator.
	 * @return the alignment in bytes.
	 * @throws ImageMessage
	 *             code 15 when the option is not a valid value.
	 */
	public static int getAlignment(ImageGenerator generator) {
		return parse(generator.getOptions().alignment, 15, new int[] { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512 });
	}

	/**
	 * Whether the pixel format supports transparency.
	 *
	 * @param generator
	 *            the image generator.
	 * @return <code>true</code> for the formats 2, 5 and 6.
	 */
	public static boolean isTransparent(ImageGenerator generator) {
		// An invalid pixel format throws here, as in isPaletted.
		int format = getFormat(generator);
		return format == 2 || format == 5 || format == 6;
	}

	/**
	 * Whether the pixel format is paletted.
	 *
	 * @param generator
	 *            the image generator.
	 * @return <code>true</code> for the formats 13, 14 and 15.
	 */
	public static boolean isPaletted(ImageGenerator generator) {
		int format = getFormat(generator);
		return format == 13 || format == 14 || format == 15;
	}

	/**
	 * Reads the entries of list files, one a line: <code>path[:format[:option]...]</code>. Blank lines
	 * and lines that start with '#' are skipped. An entry whose path is not a file, or whose path is
	 * listed before with another format, is reported and left out.
	 *
	 * @param lists
	 *            the list files.
	 * @return the images to convert.
	 */
	public static SourceImage[] listImages(File[] lists) {
		ImageGenerator generator = ImageGenerator.instance;
		GeneratorOptions options = generator.getGeneratorOptions();
		// One converter is shared by every image of every list.
		imageGeneratorConverter converter = new imageGeneratorConverter(options);
		// Keyed by path so an image is kept once; insertion order keeps the images in the order
		// they are first listed.
		Map images = new LinkedHashMap();
		for (File list : lists) {
			try (BufferedReader reader = new BufferedReader(new FileReader(list))) {
				// Lines count from 1 and include skipped lines, so reported lines match the file.
				int line = 0;
				for (String text; (text = reader.readLine()) != null;) {
					line++;
					String entry = text.trim();
					if (entry.length() == 0 || entry.startsWith("#")) {
						continue;
					}
					// "a.png:A8:x" gives path "a.png", format "A8" and options ["x"]; split drops
					// trailing empty parts, so "a.png:" gives no format, which means a raw copy.
					String[] parts = entry.split(":");
					// The 1-based column of the first non-blank character: "  a.png" gives 3.
					int column = text.indexOf(entry) + 1;
					imageGeneratorSource source = new imageGeneratorSource(list, line, column, parts[0].trim(),
							generator.reporter);
					SourceImage image = new SourceImage(source, converter, parts.length > 1 ? parts[1].trim() : "",
							parts.length > 2 ? Arrays.copyOfRange(parts, 2, parts.length) : new String[0]);
					String path = imageGeneratorSources.getPath(source);
					ReportWriter writer = source.getReportWriter();
					// Set before any report so the messages of this entry carry its location.
					writer.setLocation(line, column);
					SourceImage first = (SourceImage) images.get(path);
					// The path is looked up under the input folder, not next to the list file.
					if (!new File(options.inputFolder, path).isFile()) {
						Message message = source.getMessages()[1];
						message.code = 6;
						writer.report(message.withArgument(path));
					} else if (first == null) {
						images.put(path, image);
					} else if (!first.getOutputFormat().equals(image.getOutputFormat())) {
						Message message = source.getMessages()[1];
						message.code = 17;
						// Error 17 carries the path, then the first format, then the other one.
						writer.report(message.withArgument(path).withArgument(first.getOutputFormat())
								.withArgument(image.getOutputFormat()));
					}
				}
			} catch (IOException e) {
				// An unreadable list gives error 3; the entries already read from it stay and the
				// other lists are still read.
				generator.reporter.report(error(3, list.getPath()));
			}
		}
		return (SourceImage[]) images.values().toArray(new SourceImage[0]);
	}

	/**
	 * Parses an option that takes one of the given values.
	 *
	 * @param value
	 *            the option value.
	 * @param code
	 *            the code reported when the value is not valid.
	 * @param validValues
	 *            the valid values.
	 * @return the value.
	 * @throws ImageMessage
	 *             the code with the value when it is not valid.
	 */
	private static int parse(String value, int code, int[] validValues) {
		for (int validValue : validValues) {
			if (String.valueOf(validValue).equals(value)) {
				return validValue;
			}
		}
		throw error(code, value);
	}

	/**
	 * Creates an error with a code and one argument.
	 *
	 * @param code
	 *            the code of the error.
	 * @param argument
	 *            the argument, maybe <code>null</code>.
	 * @return the error.
	 */
	private static ImageMessage error(int code, String argument) {
		ImageMessage message = new ImageMessage();
		message.code = code;
		// String.valueOf turns a null argument into "null".
		message.withArgument(String.valueOf(argument));
		return message;
	}
}
