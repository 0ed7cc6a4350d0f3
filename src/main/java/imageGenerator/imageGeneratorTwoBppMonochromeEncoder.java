/*
 * Encodes each pixel in two bits: bit 1 is set only for a fully opaque pixel, and bit 0 holds the
 * luminance reduced to one bit.
 */
package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * TWOBPP_MONOCHROME_OPACITY.
 *
 */
public final class imageGeneratorTwoBppMonochromeEncoder extends imageGeneratorMonochromeEncoder {

	/**
	 * Creates a TWOBPP_MONOCHROME_OPACITY image encoder.
	 *
	 * @param source the source image.
	 */
	public imageGeneratorTwoBppMonochromeEncoder(final MicroUIRawImageGeneratorExtension source) {
		super(source);
	}

	@Override
	public final int getFormatId() {
		return 18;
	}

	@Override
	public final int getBitsPerPixel() {
		return 2;
	}

	@Override
	public final int encodePixel(final int x, final int y) {
		final int rgb888 = super.encodePixel(x, y);
		// Opacity on most significant bit
		final int opacityBits = imageGeneratorUtils.isOpaquePixel(rgb888) ? 0x02 : 0x00;
		// With one bit the divisor is 255, so bit 0 is set only for luminance 255: opaque white
		// gives 0x03, and opaque luminance 254 gives 0x02.
		return opacityBits
				| imageGeneratorUtils.quantize((byte) imageGeneratorUtils.luminance(rgb888), 1);

	}

}
