package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * Encodes the source into compressed data; the subclass gives the data, the row width, the header
 * size and the transparency.
 */
public abstract class imageGeneratorCompressedEncoder extends imageGeneratorEncoder {

	/**
	 * Creates a compressed encoder.
	 *
	 * @param source
	 *            the source image.
	 */
	protected imageGeneratorCompressedEncoder(final MicroUIRawImageGeneratorExtension source) {
		// Adds nothing of its own. Subclasses supply getFormatId, getWidth and encode, and
		// override the header size or transparency where theirs differ.
		super(source);
	}
}
