/*
 * Encodes each pixel in one byte: the top four alpha bits go in the high nibble and the luminance,
 * reduced to four bits, goes in the low nibble.
 */
package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * EIGHTBPP_MONOCHROME_OPACITY.
 *
 */
public final class imageGeneratorEightBppMonochromeEncoder extends imageGeneratorMonochromeEncoder {

	/**
	 * Creates a EIGHTBPP_MONOCHROME_OPACITY image encoder.
	 *
	 * @param source the source image.
	 */
	public imageGeneratorEightBppMonochromeEncoder(final MicroUIRawImageGeneratorExtension source) {
		super(source);
	}

	@Override
	public final int getFormatId() {
		return 16;
	}

	@Override
	protected final boolean isOpaque(final int rgb888) {
		// The shift sign-extends, so the byte is -1 only when the top four alpha bits are all set,
		// that is, for alpha 0xF0 or more.
		return imageGeneratorUtils.isOpaqueAlpha((byte) (rgb888 >> 28));
	}

	@Override
	public final int getBitsPerPixel() {
		return 8;
	}

	@Override
	public final int encodePixel(final int x, final int y) {
		final int argb = super.encodePixel(x, y);
		final int opacityBits = argb >> 24 & 0xf0;

		// Example: opaque white gives 0xF0 | 255/17 = 0xFF, which the byte cast turns into -1.
		return (byte) (opacityBits
				| imageGeneratorUtils.quantize((byte) imageGeneratorUtils.luminance(argb), 4));
	}

}
