/*
 * Copies an image's bytes to the output stream unchanged when the image has no output format;
 * otherwise it writes nothing and returns false.
 */
package com.bravetor.graphicalengine.generator;

import com.bravetor.tool.ui.generator.Image;
import com.bravetor.tool.ui.generator.ImageConverter;

import imageGenerator.SourceImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class RawImageConverter implements ImageConverter {

	/**
	 * Temporary buffer to copy the data from the input image.
	 */
	private final byte[] buffer = new byte[1024];

	@Override
	public final boolean generate(Image image, OutputStream filestream) throws IOException {
		boolean converted = false;
		// Any Image that is not a SourceImage throws ClassCastException here.
		SourceImage sourceImage = (SourceImage) image;
		if (!sourceImage.hasOutputFormat()) {
			// Copy data :
			InputStream input = sourceImage.getInputData();

			// Copies in chunks of up to 1024 bytes until read returns -1, so a 2500-byte input is
			// written as 1024, 1024 and 452 bytes.
			int read = input.read(this.buffer);
			while (read != -1) {
				filestream.write(this.buffer, 0, read);
				read = input.read(this.buffer);
			}
			converted = true;
		}
		return converted;
	}

	@Override
	public final String getOutputFileExtension() {
		return "";
	}

}
