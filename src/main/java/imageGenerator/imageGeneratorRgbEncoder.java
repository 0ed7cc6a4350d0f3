package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * Encodes the colours of the source on 16 bits a pixel.
 */
public abstract class imageGeneratorRgbEncoder extends imageGeneratorEncoder {

	/**
	 * The bits per pixel of the encoded format.
	 */
	private static final int BITS_PER_PIXEL = 16;

	/**
	 * Creates a 16-bit colour encoder.
	 *
	 * @param source
	 *            the source image.
	 */
	protected imageGeneratorRgbEncoder(final MicroUIRawImageGeneratorExtension source) {
		super(source);
	}

	@Override
	protected final int getWidth() {
		// encodePixel must give the 16-bit value in its low bits; encode(16) writes it in the
		// configured byte order.
		return getWidth(BITS_PER_PIXEL);
	}

	@Override
	public final byte[] encode() {
		return encode(BITS_PER_PIXEL);
	}
}
