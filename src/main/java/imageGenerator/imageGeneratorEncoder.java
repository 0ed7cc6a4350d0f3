package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes the pixels of a source image into a file: a header, then the pixel data.
 */
public abstract class imageGeneratorEncoder {

	/**
	 * The source image.
	 */
	private final MicroUIRawImageGeneratorExtension source;

	/**
	 * Creates an encoder.
	 *
	 * @param source
	 *            the source image.
	 */
	protected imageGeneratorEncoder(final MicroUIRawImageGeneratorExtension source) {
		this.source = source;
	}

	/**
	 * Gets the width of the source image.
	 *
	 * @return the width in pixels.
	 */
	public final int getImageWidth() {
		return source.getWidth();
	}

	/**
	 * Gets the height of the source image.
	 *
	 * @return the height in pixels.
	 */
	public final int getImageHeight() {
		return source.getHeight();
	}

	/**
	 * Gets the id of the encoded format, written in the header.
	 *
	 * @return the format id.
	 */
	public abstract int getFormatId();

	/**
	 * Encodes a pixel of the source image.
	 *
	 * @param x
	 *            the column of the pixel.
	 * @param y
	 *            the row of the pixel.
	 * @return the encoded pixel; here the source pixel as ARGB8888.
	 */
	public int encodePixel(final int x, final int y) {
		return source.get(x, y);
	}

	/**
	 * Gets the width of a row of the encoded data.
	 *
	 * @return the row width in pixels, padded so that a row ends on a byte.
	 */
	protected abstract int getWidth();

	/**
	 * Gets the size of the header.
	 *
	 * @return the header size in bytes.
	 */
	protected int getHeaderSize() {
		// write() fills 12 bytes (three 16-bit fields, two bytes, one 32-bit size), so the rest up
		// to this size stays zero. Subclasses with a larger header override this.
		return 16;
	}

	/**
	 * Whether the encoded image has transparent pixels.
	 *
	 * @return <code>true</code> if a source pixel is not opaque.
	 */
	protected boolean hasTransparency() {
		for (int y = 0; y < getImageHeight(); y++) {
			for (int x = 0; x < getImageWidth(); x++) {
				// Returns at the first non-opaque pixel; an image with no pixels gives false.
				if (!isOpaque(source.get(x, y))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Whether a source pixel is opaque.
	 *
	 * @param argb
	 *            the source pixel as ARGB8888.
	 * @return <code>true</code> if its alpha is 0xFF.
	 */
	protected boolean isOpaque(final int argb) {
		return imageGeneratorUtils.isOpaquePixel(argb);
	}

	/**
	 * Encodes the pixel data.
	 *
	 * @return the pixel data.
	 */
	public abstract byte[] encode();

	/**
	 * Gets the width of a row whose pixels take the given number of bits.
	 *
	 * @param bitsPerPixel
	 *            the bits per pixel.
	 * @return the row width in pixels, padded so that a row ends on a byte.
	 */
	protected final int getWidth(final int bitsPerPixel) {
		// Rounds the row's bits up to a whole byte, then converts back to pixels. For example,
		// width 3 at 2 bpp gives 6 bits, padded to 8, so 4 pixels; at 1 bpp it is 8; at 16 bpp it
		// stays 3.
		return imageGeneratorUtils.alignUp(getImageWidth() * bitsPerPixel, 8) / bitsPerPixel;
	}

	/**
	 * Encodes the pixel data: rows top to bottom, pixels left to right, each row starting on a byte.
	 * 16-bit pixels are written in the configured byte order; 1, 2 and 4-bit pixels are packed from the
	 * low bits of each byte up.
	 *
	 * @param bitsPerPixel
	 *            the bits per pixel: 1, 2, 4, 8 or 16.
	 * @return the pixel data.
	 */
	protected final byte[] encode(final int bitsPerPixel) {
		// Exact, since getWidth pads to whole bytes. For example, width 3 at 4 bpp gives 4 pixels,
		// so 2 bytes a row.
		final int rowSize = getWidth(bitsPerPixel) * bitsPerPixel / 8;
		// Java zero-fills the array, so padding bits stay 0 and the |= below can pack into it.
		final byte[] data = new byte[rowSize * getImageHeight()];
		for (int y = 0; y < getImageHeight(); y++) {
			for (int x = 0; x < getImageWidth(); x++) {
				final int pixel = encodePixel(x, y);
				final int bit = x * bitsPerPixel;
				if (bitsPerPixel == 16) {
					// x * 16 / 8 is always even, so each pixel takes its own two bytes.
					imageGeneratorUtils.writeChar(data, (char) pixel, y * rowSize + bit / 8);
				} else {
					// The mask keeps the pixel inside its slot. For example, x = 1 at 2 bpp lands
					// in bits 2-3 of the row's first byte.
					data[y * rowSize + bit / 8] |= (pixel & ((1 << bitsPerPixel) - 1)) << (bit % 8);
				}
			}
		}
		return data;
	}

	/**
	 * Writes the whole file: the header, then the pixel data. The header holds, in the configured byte
	 * order, the width, the height and the row width (16 bits each), the format id and the flags (8
	 * bits each; flag bit 0 is the transparency), and the data size in bytes (32 bits), padded with
	 * zeros to the header size.
	 *
	 * @param stream
	 *            where to write the file.
	 * @throws IOException
	 *             if the stream cannot be written.
	 */
	public final void write(final OutputStream stream) throws IOException {
		// Encoded before the header is built: the header needs the data size, and some encoders
		// work out transparency while encoding.
		final byte[] data = encode();
		final byte[] header = new byte[getHeaderSize()];
		// Casting to char keeps the low 16 bits, so a dimension above 65535 wraps.
		int offset = imageGeneratorUtils.writeChar(header, (char) getImageWidth(), 0);
		offset = imageGeneratorUtils.writeChar(header, (char) getImageHeight(), offset);
		offset = imageGeneratorUtils.writeChar(header, (char) getWidth(), offset);
		offset = imageGeneratorUtils.writeByte(header, (byte) getFormatId(), offset);
		// Flag byte: bit 0 is the transparency and the other bits stay 0.
		offset = imageGeneratorUtils.writeByte(header, (byte) (hasTransparency() ? 1 : 0), offset);
		imageGeneratorUtils.writeInt32(header, data.length, offset);
		stream.write(header);
		stream.write(data);
	}
}
