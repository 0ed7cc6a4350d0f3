package imageGenerator;

import com.bravetor.graphicalengine.generator.ImageGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;

/**
 * Utility class related to images.
 */
public class imageGeneratorUtils {

	/**
	 * Returns instances of the specified service providers.
	 *
	 * @param service
	 *            the service provider class.
	 * @return the service provider instances.
	 */
	public static List loadServices(final Class service) {
		// The classes are loaded with this class's loader, so providers on that loader's classpath
		// are found even when the thread context loader differs.
		final Iterator i = ServiceLoader.load(service, imageGeneratorUtils.class.getClassLoader()).iterator();
		final List services = new ArrayList();
		while (i.hasNext()) {
			services.add(i.next());
		}
		return services;
	}

	/**
	 * Registers all {@link ImageReaderSpi} defined in the class loader of this
	 * class.
	 */
	public static void registerImageReaderSpis() {
		try {
			// Any failure, including one from the lookup itself, ends with nothing registered
			// instead of an error.
			final IIORegistry iioRegistry = IIORegistry.getDefaultInstance();
			final Iterator i = ServiceLoader.load(ImageReaderSpi.class,
					imageGeneratorUtils.class.getClassLoader()).iterator();
			while (i.hasNext()) {
				try {
					// A provider that fails to register is skipped, and the loop goes on to the
					// next one.
					iioRegistry.registerServiceProvider(i.next());
				} catch (final Throwable t) {
					/*
					 * Cannot register, the service provider is left
					 * unregistered.
					 */
				}
			}
		} catch (final Throwable t) {
			/* Cannot register any service provider: skip. */
		}

	}

	/**
	 * Align integer toward the top to ensure that the integer value is a
	 * multiple of 4 (interval of 4 bytes).
	 *
	 * @param v
	 *            the value to align to the top.
	 * @return valued aligned to 4.
	 */
	public static int alignTo4Bytes(final int v) {
		// For example 5 becomes 8, 8 stays 8 and 0 stays 0.
		return imageGeneratorUtils.alignUp(v, 4);
	}

	/**
	 * Align integer toward the top to ensure that the integer value is a
	 * multiple of 'alignment'.
	 *
	 * @param v
	 *            the value to align to the top.
	 * @param alignment
	 *            the alignment value.
	 * @return valued aligned.
	 */
	public static int alignUp(final int v, final int alignment) {
		// An alignment of 0 or 1 (or a negative one) leaves the value unchanged.
		if (alignment <= 1) {
			return v;
		}
		// rounds v up to the next multiple of the (power of two) alignment
		final int mask = alignment - 1;
		// This is only correct for power-of-two alignments: 10 with 4 gives 13 & ~3 = 12. A value
		// near Integer.MAX_VALUE overflows to a negative result.
		return (v + mask) & ~mask;
	}

	/**
	 * Extracts the three less significant bytes of the alpha-red-green-blue
	 * pixel.
	 *
	 * @param pixel
	 *            the pixel.
	 * @return the pixel without the alpha component.
	 */
	public static int mask24Bits(final int pixel) {
		return pixel & 0x00FFFFFF;
	}

	/**
	 * Returns whether the most significant byte of the specified pixel means
	 * that the pixel is opaque.
	 *
	 * @param pixel
	 *            the pixel to check.
	 * @return true if the specified pixel is opaque, false else.
	 */
	public static boolean isOpaquePixel(final int pixel) {
		// The sign-extending shift is harmless because only the low byte is kept by the cast.
		return isOpaqueAlpha((byte) (pixel >> 24));
	}

	/**
	 * Returns whether the specified alpha byte means that the pixel is opaque.
	 *
	 * @param a
	 *            the alpha value.
	 * @return true if the alpha value means that the pixel is opaque, false
	 *         else.
	 */
	public static boolean isOpaqueAlpha(final byte a) {
		// Only a full alpha of 0xFF, which is -1 as a signed byte, counts as opaque.
		return a == -1;
	}

	/**
	 * Compresses the most significant bits of the specified byte to fit on the
	 * specified number of bits.
	 *
	 * @param b
	 *            the byte to compress.
	 * @param level
	 *            the number of bits used to represent the specified byte.
	 * @return the compressed byte.
	 */
	public static int quantize(final byte b, final int level) {
		// e.g.: b=0xff, level=4 -> (0xff/0x11)=0x0f
		return (b & 0xff) / levelScale(level);
	}

	/**
	 * Returns the step between two numbers that sets the specified number of
	 * levels in [0; 255].
	 *
	 * @param level
	 *            the number of levels.
	 * @return the step between the number of the specified level.
	 */
	public static int levelScale(final int level) {
		// For example, level 4 gives 255/15 = 17, level 1 gives 255, and level 2 gives 85. Level 0
		// divides by zero.
		return 255 / ((1 << level) - 1);
	}

	/**
	 * Returns the luminance of the specified pixel.
	 *
	 * @param pixel
	 *            the pixel.
	 * @return the luminance of the specified pixel.
	 */
	public static int luminance(final int pixel) {
		final int blue = pixel & 0x000000ff;
		final int green = (pixel >> 8) & 0x000000ff;
		final int red = (pixel >> 16) & 0x000000ff;
		// The weights add up to 16384 (2^14), so the shift keeps the result in 0..255. White gives
		// (255*16384)>>14 = 255.
		return ((red * 3483) + (green * 11718) + (blue * 1183)) >> 14;
	}

	/**
	 * Set the specified bits if the flag is 'true', else; clear the specified
	 * bits of the integer.
	 *
	 * @param v
	 *            the integer to set or clear.
	 * @param bits
	 *            the bits to set or clear.
	 * @param set
	 *            true to set the specified bits; false to clear them.
	 * @return the number with bits set or cleared.
	 */
	public static byte setOrClearBits(final byte v, final int bits, final boolean set) {
		// The result is cast back to a byte, so any bits of 'bits' above the low 8 have no effect.
		return (byte) (set ? v | bits : v & ~bits);
	}

	/**
	 * Writes the specified byte into the specified buffer at the specified
	 * position.
	 *
	 * @param buf
	 *            where to write the byte value.
	 * @param v
	 *            the value to be written.
	 * @param off
	 *            the offset of the first byte in buf to write.
	 * @return the new offset of the buffer after the byte has been wrote.
	 */
	public static int writeByte(final byte[] buf, final byte v, final int off) {
		buf[off] = v;
		return off + 1;
	}

	/**
	 * Writes the specified char into the specified buffer at the specified
	 * position.
	 *
	 * @param buf
	 *            where to write the char value.
	 * @param v
	 *            the value to be written.
	 * @param off
	 *            the offset of the first byte in buf to write.
	 * @return the new offset of the buffer after the char has been wrote.
	 */
	public static int writeChar(final byte[] buf, final char v, final int off) {
		// The byte order is read on every call, so it follows the current configuration rather
		// than a cached one.
		final boolean bigEndian = ImageGenerator.instance.isBigEndian();
		if (bigEndian) {
			buf[off] = (byte) (v >>> 8);
			buf[off + 1] = (byte) v;
		} else {
			buf[off + 1] = (byte) (v >>> 8);
			buf[off] = (byte) v;
		}
		// The caller must ensure that buf holds at least off+2 bytes.
		return off + 2;
	}

	/**
	 * Writes the specified 24 bits integer value ignoring the most significant
	 * byte into the specified buffer at the specified position.
	 *
	 * @param buf
	 *            where to write the 32 bits integer value.
	 * @param v
	 *            the value to be written.
	 * @param off
	 *            the offset of the first byte in buf to write.
	 * @return the new offset of the buffer after the 24 bits integer has been
	 *         wrote.
	 */
	public static int writeInt24(final byte[] buf, final int v, final int off) {
		// Only the low 24 bits of v are written, and the top byte is dropped.
		final boolean bigEndian = ImageGenerator.instance.isBigEndian();
		if (bigEndian) {
			buf[off] = (byte) (v >>> 16);
			buf[off + 1] = (byte) (v >>> 8);
			buf[off + 2] = (byte) v;
		} else {
			buf[off + 2] = (byte) (v >>> 16);
			buf[off + 1] = (byte) (v >>> 8);
			buf[off] = (byte) v;
		}
		return off + 3;
	}

	/**
	 * Writes the specified 32 bits integer value into the specified buffer at
	 * the specified position.
	 *
	 * @param buf
	 *            where to write the 32 bits integer value.
	 * @param v
	 *            the value to be written.
	 * @param off
	 *            the offset of the first byte in buf to write.
	 * @return the new offset of the buffer after the 32 bits integer has been
	 *         wrote.
	 */
	public static int writeInt32(final byte[] buf, final int v, final int off) {
		final boolean bigEndian = ImageGenerator.instance.isBigEndian();
		if (bigEndian) {
			buf[off] = (byte) (v >> 24);
			buf[off + 1] = (byte) (v >>> 16);
			buf[off + 2] = (byte) (v >>> 8);
			buf[off + 3] = (byte) v;
		} else {
			buf[off + 3] = (byte) (v >> 24);
			buf[off + 2] = (byte) (v >>> 16);
			buf[off + 1] = (byte) (v >>> 8);
			buf[off] = (byte) v;
		}
		return off + 4;
	}

	/**
	 * Reads a char value in the specified buffer.
	 *
	 * @param buf
	 *            the buffer to read.
	 * @param off
	 *            the offset of the first byte.
	 * @return the char value.
	 */
	public static char readChar(final byte[] buf, final int off) {
		final boolean bigEndian = ImageGenerator.instance.isBigEndian();
		if (bigEndian) {
			// Masking after the shift removes the sign extension of the byte, so 0xFF 0xFF reads
			// back as 0xFFFF.
			return (char) (((buf[off] << 8) & 0x0000FF00) | (buf[off + 1] & 0x000000FF));
		} else {
			return (char) (((buf[off + 1] << 8) & 0x0000FF00) | (buf[off] & 0x000000FF));
		}
	}

	/**
	 * Returns one of the specified offset values depending on the current
	 * configuration of the image to be generated.
	 *
	 * @param linePureAlignedLayoutOffset
	 *            the offset returned when the first configuration flag is not
	 *            set and the second one is set.
	 * @param linePureAlignedNoPixelAlignmentLayoutOffset
	 *            the offset returned when neither configuration flag is set.
	 * @param c4OpaqueLayoutOffset
	 *            the offset returned when the first configuration flag is set.
	 * @return the offset value according to the current configuration.
	 */
	public static int layoutOffset(final int linePureAlignedLayoutOffset,
			final int linePureAlignedNoPixelAlignmentLayoutOffset, final int c4OpaqueLayoutOffset) {
		// The first flag takes precedence over the second: when it is set, the third offset is
		// returned whatever the second flag holds.
		return select(!ImageGenerator.instance.isFourBitOpaque(),
				select(ImageGenerator.instance.isTransparent(), linePureAlignedLayoutOffset,
						linePureAlignedNoPixelAlignmentLayoutOffset),
				c4OpaqueLayoutOffset);
	}

	/**
	 * Selects one of the specified values according to the current
	 * configuration of the image to be generated.
	 *
	 * @param bigEndianValue
	 *            the value to return if the configuration flag is set.
	 * @param littleEndianValue
	 *            the value to return if the configuration flag is not set.
	 * @return the selected value.
	 */
	public static int selectByByteOrder(final int bigEndianValue, final int littleEndianValue) {
		return select(ImageGenerator.instance.isBigEndian(), bigEndianValue,
				littleEndianValue);
	}

	private static int select(final boolean condition, final int value1, final int value2) {
		return condition ? value1 : value2;
	}

}
