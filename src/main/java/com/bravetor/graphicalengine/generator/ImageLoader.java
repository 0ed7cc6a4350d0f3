package com.bravetor.graphicalengine.generator;

import com.bravetor.tool.ui.generator.Image;
import com.bravetor.tool.ui.generator.ImageConverter;
import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

import imageGenerator.ImageFormat;
import imageGenerator.ImageMessage;
import imageGenerator.imageGeneratorArgb1555Encoder;
import imageGenerator.imageGeneratorBytePixelEncoder;
import imageGenerator.imageGeneratorEightBppMonochromeEncoder;
import imageGenerator.imageGeneratorEncoder;
import imageGenerator.imageGeneratorFourBppMonochromeEncoder;
import imageGenerator.imageGeneratorRleEncoder;
import imageGenerator.imageGeneratorSubBytePixelEncoder;
import imageGenerator.imageGeneratorTwoBppMonochromeEncoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Converter that reads an image with ImageIO and encodes it into its output format. It is the last
 * converter of each group.
 */
public final class ImageLoader implements ImageConverter {

	/**
	 * Returns false for any format name that ImageFormat does not hold, including the empty name
	 * of a raw copy, so the default generate deletes the file it opened and returns null.
	 */
	@Override
	public final boolean generate(Image image, OutputStream stream) throws IOException {
		ImageFormat format = getFormat(image.getOutputFormat());
		if (format == null) {
			return false;
		}
		BufferedImage bufferedImage;
		// A failed read and a null from ImageIO, which means no reader knows the data, both end in
		// error 9 with the image name.
		try (InputStream input = image.getInputData()) {
			bufferedImage = ImageIO.read(input);
		} catch (IOException e) {
			bufferedImage = null;
		}
		if (bufferedImage == null) {
			ImageMessage message = new ImageMessage();
			message.code = 9;
			// ImageMessage is a RuntimeException, so it passes through without the IOException
			// clause and is not caught by the caller's stream block.
			throw message.withArgument(image.getName());
		}
		final BufferedImage source = bufferedImage;
		createEncoder(format, new MicroUIRawImageGeneratorExtension() {
			@Override
			public int getWidth() {
				return source.getWidth();
			}

			@Override
			public int getHeight() {
				return source.getHeight();
			}

			@Override
			public int get(int x, int y) {
				// getRGB gives ARGB8888 in the default color space, which is what the get contract
				// asks for.
				return source.getRGB(x, y);
			}
		}).write(stream);
		return true;
	}

	@Override
	public final String getOutputFileExtension() {
		// An empty extension keeps the output file under the same relative path as the source.
		return "";
	}

	/**
	 * Gets the output format of the given name.
	 *
	 * @param name
	 *            the name, as written in the list file in upper case.
	 * @return the format, or <code>null</code> if no format has this name.
	 */
	private static ImageFormat getFormat(String name) {
		// The match is exact and case-sensitive; SourceImage upper-cases the format, so list files
		// may write it in any case.
		for (ImageFormat format : ImageFormat.values()) {
			if (format.name().equals(name)) {
				return format;
			}
		}
		return null;
	}

	/**
	 * Creates the encoder of a format.
	 *
	 * @param format
	 *            the output format.
	 * @param source
	 *            the source image.
	 * @return the encoder.
	 */
	private static imageGeneratorEncoder createEncoder(ImageFormat format, MicroUIRawImageGeneratorExtension source) {
		switch (format) {
		case ARGB1555:
			return new imageGeneratorArgb1555Encoder(source);
		case A8:
			return new imageGeneratorBytePixelEncoder(source);
		case A4:
			return new imageGeneratorSubBytePixelEncoder(source, 4);
		case A2:
			return new imageGeneratorSubBytePixelEncoder(source, 2);
		case A1:
			return new imageGeneratorSubBytePixelEncoder(source, 1);
		case AC44:
			return new imageGeneratorEightBppMonochromeEncoder(source);
		case AC22:
			return new imageGeneratorFourBppMonochromeEncoder(source);
		case AC11:
			return new imageGeneratorTwoBppMonochromeEncoder(source);
		// A8_RLE lands here, and so would any constant added to ImageFormat without its own case.
		default:
			return new imageGeneratorRleEncoder(source);
		}
	}
}
