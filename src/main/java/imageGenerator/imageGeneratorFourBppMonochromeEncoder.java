/*
 * Encodes each pixel in four bits: the top two alpha bits go in bits 3 and 2 and the luminance,
 * reduced to two bits, goes in bits 1 and 0.
 */
package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * FOURBPP_MONOCHROME_OPACITY.
 *
 */
public final class imageGeneratorFourBppMonochromeEncoder extends imageGeneratorMonochromeEncoder {

	/**
	 * Creates a FOURBPP_MONOCHROME_OPACITY image encoder.
	 *
	 * @param source the source image.
	 */
	public imageGeneratorFourBppMonochromeEncoder(final MicroUIRawImageGeneratorExtension source) {
		super(source);
	}

	@Override
	public final int getFormatId() {
		return 17;
	}

	@Override
	public final int getBitsPerPixel() {
		return 4;
	}

	@Override
	protected final boolean isOpaque(final int rgb888) {
		// Sign extension makes the byte -1 only when both top alpha bits are set, that is, for
		// alpha 0xC0 or more.
		return imageGeneratorUtils.isOpaqueAlpha((byte) (rgb888 >> 30));
	}

	@Override
	public final int encodePixel(final int x, final int y) {
		final int argb = super.encodePixel(x, y);
		// Example: alpha 0xC0 and luminance 128 give 0x0C | 128/85 = 0x0D.
		return (argb >> 28) & 0x0c
				| (imageGeneratorUtils.quantize((byte) imageGeneratorUtils.luminance(argb), 2));
	}

}
