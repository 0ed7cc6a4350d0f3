package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

/**
 * ENCODED_ARGB8888_SEGA_RLE8C8.
 */
public final class imageGeneratorRleEncoder extends imageGeneratorCompressedEncoder {

	/**
	 * The bits per pixel of the encoded values.
	 */
	private static final int BITS_PER_PIXEL = 8;

	/**
	 * The number of bytes per pixel.
	 */
	private static final int BYTES_PER_PIXEL = 4;

	/**
	 * The mask of the pixel count in a run header.
	 */
	private static final int RUN_COUNT_MASK = 0x3FFF;

	/**
	 * The mask of the run type in a run header.
	 */
	private static final int RUN_TYPE_MASK = 0xC000;

	/**
	 * Run of one value repeated count times.
	 */
	private static final int COMMON_RUN_TYPE = 0x0000;

	/**
	 * Run of count values.
	 */
	private static final int REPEAT_RUN_TYPE = 0x4000;

	/**
	 * Run of opaque pixels.
	 */
	private static final int OPAQUE_RUN_TYPE = 0x8000;

	/**
	 * Run of transparent pixels.
	 */
	private static final int TRANSPARENT_RUN_TYPE = 0xC000;

	/**
	 * The current encoded data.
	 */
	private final ImageReader pixels;

	/**
	 * Creates an ENCODED_ARGB8888_SEGA_RLE8C8 image encoder.
	 *
	 * @param source
	 *            the source image
	 */
	public imageGeneratorRleEncoder(final MicroUIRawImageGeneratorExtension source) {
		super(source);
		// Pixels are reduced to an 8-bit alpha value: 0 means transparent, -1 (0xFF) means opaque,
		// and anything else is partial.
		pixels = new ImageReader(source, BITS_PER_PIXEL);
	}

	@Override
	public final int getFormatId() {
		return 23;
	}

	@Override
	protected final int getWidth() {
		return getImageWidth();
	}

	@Override
	protected final int getHeaderSize() {
		// The header holds five 4-byte words.
		return BYTES_PER_PIXEL * 5;
	}

	@Override
	public final byte[] encode() {
		final int w = getImageWidth();
		final int h = getImageHeight();

		/*
		 * Conservative: the maximum size of the data encoded in RLE8C8 is:
		 * availablePixels * 4
		 */
		final byte[] out = new byte[BYTES_PER_PIXEL * w * h];

		// offset always points to the header of the current run
		int offset = 0;
		// The pre-increment loops visit y and x from 0 while each is below h and w respectively.
		for (int y = -1; ++y < h;) {
			for (int x = -1; ++x < w;) {
				final byte v = (byte) pixels.getLevel(x, y);
				// The first pixel opens a run at offset 0, since there is no previous header to
				// extend yet.
				if (y == 0 && x == 0) {
					switch (v) {
					case 0: {
						writeTransparentRun(out, offset, 1 /* count */);
						continue;
					}
					case -1: {
						writeOpaqueRun(out, offset, 1 /* count */);
						continue;
					}
					default: {
						encodeSingleByte(out, offset, 1 /* count */, v);
						continue;
					}
					}
				}
				// The run header at offset is kept current after every pixel, so its count and
				// type describe the open run.
				final char prev = imageGeneratorUtils.readChar(out, offset);
				int count = prev & RUN_COUNT_MASK;
				final int runType = prev & RUN_TYPE_MASK;
				switch (v) {
				case 0: {
					/*
					 * Transparent pixel
					 */
					if (TRANSPARENT_RUN_TYPE == runType && RUN_COUNT_MASK != count) {
						/*
						 * don't encode a new character but update the current
						 * one
						 */
					} else {
						// The open run is closed, and offset moves past its bytes to where the new
						// run starts.
						offset += writeRunHeader(out, offset, runType, count);
						count = 0;
					}
					writeTransparentRun(out, offset, count + 1);
					break;
				}
				case -1: {
					/*
					 * Opaque pixel
					 */
					if (OPAQUE_RUN_TYPE == runType && RUN_COUNT_MASK != count) {
						/*
						 * don't encode a new character but update the current
						 * one
						 */
					} else {
						offset += writeRunHeader(out, offset, runType, count);
						count = 0;
					}
					writeOpaqueRun(out, offset, count + 1);
					break;
				}
				default: {
					/*
					 * Common pixel
					 */
					switch (runType) {
					case OPAQUE_RUN_TYPE:
					case TRANSPARENT_RUN_TYPE: {
						offset += writeRunHeader(out, offset, runType, count);
						encodeSingleByte(out, offset, 1 /* count */, v);
						break;
					}
					case REPEAT_RUN_TYPE: {
						// The last content byte of the repeat run sits at offset+2+count-1.
						if (out[offset + 2 + count - 1] == v) {
							/*
							 * Repeated times is the same as the current pixel:
							 * double repeat
							 */
							if (1 < count) {
								// The repeat run is closed one pixel early so that its last byte
								// can start a two-pixel run of the same value.
								offset += writeRunHeader(out, offset, runType, count - 1);
							} else {
								/*
								 * count = 1 -> don't use the character, do like
								 * this is a new repeat run
								 */
							}
							writeRepeatedByte(out, offset, 2 /* count */, v);
						} else {
							// 0x3FFE is the limit because the run's count must stay at or below
							// 0x3FFF after the next increment.
							if (0x3FFE == count) {
								/*
								 * repeat run max size is reached: don't update
								 * the current character but write a new one
								 */
								offset += writeRunHeader(out, offset, runType, count);
								encodeSingleByte(out, offset, 1 /* count */, v);
							} else {
								writeRepeatRun(out, offset, count + 1, v);
							}
						}
						break;
					}
					case COMMON_RUN_TYPE: {
						// Only a matching value extends the run, and 0x3FFE caps its count.
						if (out[offset + 2] == v && 0x3FFE != count) {
							writeRepeatedByte(out, offset, count + 1, v);
						} else {
							offset += writeRunHeader(out, offset, runType, count);
							encodeSingleByte(out, offset, 1 /* count */, v);
						}
						break;
					}
					}
					break;
				}
				}
			}
		}
		/*
		 * write header
		 */
		final int lastOffset = offset;
		// The last run is still open, so its header has to be finalized so that its size is added
		// to offset.
		final char prev = imageGeneratorUtils.readChar(out, lastOffset);
		final int count = prev & RUN_COUNT_MASK;
		final int runType = prev & RUN_TYPE_MASK;
		offset += writeRunHeader(out, offset, runType, count);

		// The output is padded to a multiple of 4 bytes, and the padding stays zero.
		final byte[] data = new byte[imageGeneratorUtils.alignTo4Bytes(offset)];
		System.arraycopy(out, 0, data, 0, offset);
		return data;
	}

	@Override
	protected final boolean hasTransparency() {
		return !pixels.isValid();
	}

	/**
	 * Encodes the specified single byte to the specified out param. Encodes the
	 * following data: `<BYTE0>`.
	 *
	 * @param out
	 *            where to write the encoded data.
	 * @param offset
	 *            the offset where to write the data.
	 * @param count
	 *            the number of pixels encoded.
	 * @param value
	 *            the value to encode.
	 * @return the number of encoded bytes.
	 */
	private int encodeSingleByte(final byte[] out, final int offset, final int count, final byte value) {
		// The count parameter is ignored, and a one-value repeat run is always written.
		return writeRepeatRun(out, offset, 1, value);
	}

	/**
	 * Writes a transparent run. Writes the following data:
	 * `11nnnnnnnnnnnnnn`.
	 *
	 * @param out
	 *            where to write the run.
	 * @param offset
	 *            where to write the data.
	 * @param count
	 *            the number of pixels.
	 * @return the number of written bytes.
	 */
	private static int writeTransparentRun(final byte[] out, final int offset, final int count) {
		/*
		 * Pixel is transparent
		 */
		imageGeneratorUtils.writeChar(out, (char) (TRANSPARENT_RUN_TYPE | count), offset);
		// The count must fit in 14 bits (at most 0x3FFF), or it spills into the type bits.
		return 2;
	}

	/**
	 * Writes an opaque run. Writes the following data: `10nnnnnnnnnnnnnn`.
	 *
	 * @param out
	 *            where to write the run.
	 * @param offset
	 *            where to write the data.
	 * @param count
	 *            the number of pixels.
	 * @return the number of written bytes.
	 */
	private static int writeOpaqueRun(final byte[] out, final int offset, final int count) {
		/*
		 * Pixel is opaque
		 */
		imageGeneratorUtils.writeChar(out, (char) (OPAQUE_RUN_TYPE | count), offset);
		return 2;
	}

	/**
	 * Writes the specified value repeated count times. Writes the following
	 * data: `00nnnnnnnnnnnnnn vvvvvvvv`.
	 *
	 * @param out
	 *            where to write the run.
	 * @param offset
	 *            where to write the data.
	 * @param count
	 *            the number of pixels.
	 * @param value
	 *            the value to write.
	 * @return the number of written bytes.
	 */
	private static int writeRepeatedByte(final byte[] out, final int offset, final int count, final byte value) {
		// The type bits are 00, and the single value byte follows the 2-byte header.
		imageGeneratorUtils.writeChar(out, (char) count, offset);
		imageGeneratorUtils.writeByte(out, value, offset + 2);
		// This covers 2 header bytes, 1 value byte and 1 padding byte.
		return 4;
	}

	/**
	 * Writes a repeat run and sets its last value. Writes the following data:
	 * `01nnnnnnnnnnnnnn <CONTENT>`.
	 *
	 * @param out
	 *            where to write the run.
	 * @param offset
	 *            where to write the data.
	 * @param count
	 *            the number of pixels.
	 * @param value
	 *            the pixel value.
	 * @return the offset following the run.
	 */
	private static int writeRepeatRun(final byte[] out, final int offset, final int count, final byte value) {
		final int contentOffset = offset + 2;
		// The content holds one byte per pixel, and value goes into the last byte of it.
		final int nextRunOffset = contentOffset + count;
		// set run char
		imageGeneratorUtils.writeChar(out, (char) (REPEAT_RUN_TYPE | count), offset);

		// set repeat data
		imageGeneratorUtils.writeByte(out, value, nextRunOffset - 1);
		return nextRunOffset;
	}

	/**
	 * Writes the header of a run.
	 *
	 * @param out
	 *            where to write the run.
	 * @param offset
	 *            where to write the data.
	 * @param type
	 *            the type of the run.
	 * @param count
	 *            the number of pixels.
	 * @return the size of the run in bytes.
	 */
	private static int writeRunHeader(final byte[] out, final int offset, final int type, final int count) {
		switch (type) {
		case COMMON_RUN_TYPE: {
			// A common run of 1 pixel is rewritten as a repeat run of 1. Both types take 4 bytes.
			if (1 == count) {
				/*
				 * Count is 1: add the repeat code to this run
				 */
				imageGeneratorUtils.writeChar(out, (char) (REPEAT_RUN_TYPE | count), offset);
			}
			return BYTES_PER_PIXEL;
		}
		case REPEAT_RUN_TYPE: {
			/*
			 * write the count
			 */
			imageGeneratorUtils.writeChar(out, (char) (REPEAT_RUN_TYPE | count), offset);
			/*
			 * the content is aligned on 2 bytes; add 2 bytes for the header
			 */
			final int runLengthByteOffset = (count & 1) != 0 ? count + 1 : count;
			return runLengthByteOffset + 2 /* header */;
		}
		case TRANSPARENT_RUN_TYPE:
		case OPAQUE_RUN_TYPE: {
			return 2;
		}
		default: {
			// Any other type value fails here.
			throw new RuntimeException();
		}
		}
	}

}
