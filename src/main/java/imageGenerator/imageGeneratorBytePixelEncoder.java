package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * ENCODED_BYTEPIXEL_SEGA.
 */
public final class imageGeneratorBytePixelEncoder extends imageGeneratorBppEncoder {

	/**
	 * The bits per pixel for the encoded format.
	 */
	private static final int BITS_PER_PIXEL = 8;

	/**
	 * Instantiates a ENCODED_BYTEPIXEL_SEGA image encoder.
	 *
	 * @param source
	 *            the source image.
	 */
	public imageGeneratorBytePixelEncoder(final MicroUIRawImageGeneratorExtension source) {
		super(source, BITS_PER_PIXEL);
	}

	@Override
	public final int getFormatId() {
		// The format id is equal to the bits per pixel, which is 8.
		return BITS_PER_PIXEL;
	}

}
