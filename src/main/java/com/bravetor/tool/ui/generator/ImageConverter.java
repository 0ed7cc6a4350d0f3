package com.bravetor.tool.ui.generator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Converts an image into a file of the output folder. Third-party converters are found with
 * {@link java.util.ServiceLoader}.
 */
public interface ImageConverter {

	/**
	 * Writes the converted image into the given stream.
	 *
	 * @param image
	 *            the image to convert.
	 * @param stream
	 *            where to write the converted image.
	 * @return <code>true</code> if the image was converted, <code>false</code> if this converter does not
	 *         handle it.
	 * @throws IOException
	 *             if the stream cannot be written.
	 */
	boolean generate(Image image, OutputStream stream) throws IOException;

	/**
	 * Gets the extension added to the path of a converted image.
	 *
	 * @return the extension, maybe empty.
	 */
	String getOutputFileExtension();

	/**
	 * Gets the extensions of the list files that this converter reads in groups of its own.
	 *
	 * @return the extensions, or <code>null</code> to join the main group.
	 */
	default String[] getListFileExtensions() {
		// Null puts this converter in the main group.
		return null;
	}

	/**
	 * Converts the image into the output folder, under its relative path and the output extension.
	 *
	 * @param image
	 *            the image to convert.
	 * @param outputFolder
	 *            the output folder.
	 * @return the written file, or <code>null</code> if this converter does not handle the image.
	 * @throws IOException
	 *             if the file cannot be written.
	 */
	default OutputFile generate(Image image, File outputFolder) throws IOException {
		// The relative path starts with '/', so plain concatenation gives a path inside the
		// folder: "out" + "/a/b.png" + "" is "out/a/b.png".
		String relativePath = image.getRelativePath() + getOutputFileExtension();
		File file = new File(outputFolder + relativePath);
		boolean generated;
		// The stream is closed before the delete below, because some file systems refuse to delete
		// an open file.
		try (OutputStream stream = new FileOutputStream(file)) {
			generated = generate(image, stream);
		}
		// The file is created even when the converter declines the image; it is removed here.
		if (!generated) {
			file.delete();
			return null;
		}
		// Files written this way are always of the RESOURCE kind.
		return new OutputFile(OutputFileType.RESOURCE, relativePath);
	}

	/**
	 * The kinds of output files.
	 */
	enum OutputFileType {
		/**
		 * A file listed in the resources list and in the linker fragment.
		 */
		RESOURCE,
		/**
		 * A file listed in the immutables list.
		 */
		IMMUTABLE
	}

	/**
	 * A file written by a converter.
	 */
	class OutputFile {

		/**
		 * The kind of this file.
		 */
		private final OutputFileType type;

		/**
		 * The path of this file relative to the output folder.
		 */
		private final String relativePath;

		/**
		 * Creates an output file.
		 *
		 * @param type
		 *            the kind of the file.
		 * @param relativePath
		 *            the path relative to the output folder.
		 */
		public OutputFile(OutputFileType type, String relativePath) {
			this.type = type;
			this.relativePath = relativePath;
		}

		/**
		 * Gets the kind of this file.
		 *
		 * @return the kind.
		 */
		public OutputFileType getType() {
			return type;
		}

		/**
		 * Gets the path of this file relative to the output folder.
		 *
		 * @return the relative path.
		 */
		public String getRelativePath() {
			return relativePath;
		}
	}
}
