/*
 * Packs each pixel into 16 bits: the top bit is set only for a fully opaque pixel, followed by
 * five bits each of red, green and blue from the parent encoder's value.
 */
package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * RGB16555.
 */
public final class imageGeneratorArgb1555Encoder extends imageGeneratorRgbEncoder {

	/**
	 * Creates an RGB16555 image encoder.
	 *
	 * @param source
	 *            the source image.
	 */
	public imageGeneratorArgb1555Encoder(final MicroUIRawImageGeneratorExtension source) {
		super(source);
	}

	@Override
	public final int getFormatId() {
		return 5;
	}

	@Override
	public final int encodePixel(final int x, final int y) {
		final int rgb888 = super.encodePixel(x, y);
		final int transparencyBits = (imageGeneratorUtils.isOpaquePixel(rgb888) ? 0x8000 : 0);
		// Example: 0xFF336699 gives 0x8000 | 0x1800 | 0x180 | 0x13 = 0x9993.
		return transparencyBits | (rgb888 & 0xF80000) >> 9 | (rgb888 & 0xF800) >> 6 | (rgb888 & 0xF8) >> 3;
	}

}
