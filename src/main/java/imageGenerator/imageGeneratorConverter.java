package imageGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the listed images in the input folder and places their outputs in the output folder.
 */
public final class imageGeneratorConverter {

	/**
	 * The options that give the input and output folders.
	 */
	private final GeneratorOptions options;

	/**
	 * Creates a converter.
	 *
	 * @param options
	 *            the options that give the input and output folders.
	 */
	public imageGeneratorConverter(GeneratorOptions options) {
		this.options = options;
	}

	/**
	 * Opens an image of the input folder.
	 *
	 * @param path
	 *            the path of the image relative to the input folder.
	 * @return the data of the image.
	 * @throws ImageMessage
	 *             code 9 with the path when the image cannot be opened.
	 */
	public InputStream openInputStream(String path) {
		try {
			// FileNotFoundException is an IOException, so a missing or unreadable image reports
			// code 9 with its path.
			return new FileInputStream(new File(options.inputFolder, path));
		} catch (IOException e) {
			ImageMessage message = new ImageMessage();
			message.code = 9;
			throw message.withArgument(path);
		}
	}

	/**
	 * Gets the path of an output in the output folder.
	 *
	 * @param relativePath
	 *            the path relative to the output folder.
	 * @return the path in the output folder.
	 */
	public String getOutputPath(String relativePath) {
		// This only builds the path; the folder and file are not created here.
		return new File(options.outputFolder, relativePath).getPath();
	}
}
