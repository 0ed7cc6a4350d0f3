package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * Encodes the opacity and the gray level of the source.
 */
public abstract class imageGeneratorMonochromeEncoder extends imageGeneratorEncoder {

	/**
	 * Creates an opacity and gray encoder.
	 *
	 * @param source
	 *            the source image.
	 */
	protected imageGeneratorMonochromeEncoder(final MicroUIRawImageGeneratorExtension source) {
		super(source);
	}

	/**
	 * Gets the bits per pixel of the encoded format.
	 *
	 * @return the bits per pixel.
	 */
	public abstract int getBitsPerPixel();

	@Override
	protected final int getWidth() {
		// getWidth and encode each call getBitsPerPixel, so it must return the same value every
		// time. Otherwise the header row width and the packed data disagree.
		return getWidth(getBitsPerPixel());
	}

	@Override
	public final byte[] encode() {
		return encode(getBitsPerPixel());
	}
}
