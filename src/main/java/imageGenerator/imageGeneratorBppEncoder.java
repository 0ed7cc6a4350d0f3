package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * Encodes the alpha levels of the source, as {@link ImageReader} gives them.
 */
public abstract class imageGeneratorBppEncoder extends imageGeneratorEncoder {

	/**
	 * The bits per pixel of the encoded format.
	 */
	protected final int bitsPerPixel;

	/**
	 * The levels of the source.
	 */
	private final ImageReader pixels;

	/**
	 * Creates an alpha level encoder.
	 *
	 * @param source
	 *            the source image.
	 * @param bitsPerPixel
	 *            the bits per pixel: 1, 2, 4 or 8.
	 */
	protected imageGeneratorBppEncoder(final MicroUIRawImageGeneratorExtension source, final int bitsPerPixel) {
		super(source);
		this.bitsPerPixel = bitsPerPixel;
		// The reader quantizes to the same depth that encode packs, so every level fits in
		// bitsPerPixel bits.
		pixels = new ImageReader(source, bitsPerPixel);
	}

	@Override
	public final int encodePixel(final int x, final int y) {
		return pixels.getLevel(x, y);
	}

	@Override
	protected final int getWidth() {
		return getWidth(bitsPerPixel);
	}

	@Override
	public final byte[] encode() {
		return encode(bitsPerPixel);
	}

	@Override
	protected final boolean hasTransparency() {
		// This reads the reader's state, so it relies on write() calling encode() first. The
		// reader stays valid only while every level read so far is full.
		return !pixels.isValid();
	}
}
