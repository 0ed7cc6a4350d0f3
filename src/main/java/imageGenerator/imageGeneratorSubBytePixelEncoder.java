package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * ENCODED_4BPIXEL_SEGA.
 */
public final class imageGeneratorSubBytePixelEncoder extends imageGeneratorBppEncoder {

	/**
	 * Creates an ENCODED_4BPIXEL_SEGA image encoder.
	 *
	 * @param source the source image.
	 * @param bpp the number of bits per pixel.
	 */
	public imageGeneratorSubBytePixelEncoder(final MicroUIRawImageGeneratorExtension source, int bpp) {
		super(source, bpp);
	}

	@Override
	public final int getFormatId() {
		int id;
		// Only 1, 2 and 4 bpp are supported, and any other value fails when the id is requested.
		switch (bitsPerPixel) {
		case 1:
			id = 12;
			break;
		case 2:
			id = 11;
			break;
		case 4:
			id = 7;
			break;
		default:
			throw new RuntimeException();
		}
		return id;
	}

}
