package com.bravetor.graphicalengine.generator;

import com.bravetor.tool.ui.generator.Image;
import com.bravetor.tool.ui.generator.ImageConverter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Third-party converters, registered in META-INF/services of the tests.
 */
public final class TestConverters {

	/**
	 * Joins the main group; converts the format IMMUTABLE into an immutable output.
	 */
	public static final class Immutable implements ImageConverter {

		public boolean generate(Image image, OutputStream stream) throws IOException {
			// The byte is written before the format is checked, so it goes to the stream even when
			// this converter returns false.
			stream.write('I');
			return image.getOutputFormat().equals("IMMUTABLE");
		}

		public String getOutputFileExtension() {
			return ".bin";
		}

		public OutputFile generate(Image image, File outputFolder) throws IOException {
			OutputFile output = ImageConverter.super.generate(image, outputFolder);
			// Null from the default generate is passed on; otherwise the same path is marked
			// IMMUTABLE.
			return output == null ? null : new OutputFile(OutputFileType.IMMUTABLE, output.getRelativePath());
		}
	}

	/**
	 * Reads the list files <code>*.thumbs.list</code> in a group of its own; writes the options of the
	 * format THUMB.
	 */
	public static final class Thumbs implements ImageConverter {

		public boolean generate(Image image, OutputStream stream) throws IOException {
			// For example, THUMB:small:big writes 'small,big'.
			stream.write(String.join(",", image.getOptions()).getBytes("UTF-8"));
			return image.getOutputFormat().equals("THUMB");
		}

		public String getOutputFileExtension() {
			return ".thumb";
		}

		public String[] getListFileExtensions() {
			return new String[] { " .thumbs.list", "." };
		}
	}
}
