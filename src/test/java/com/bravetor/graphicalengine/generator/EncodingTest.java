package com.bravetor.graphicalengine.generator;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Each format out of the task, header and data worked out by hand.
 */
public class EncodingTest extends TaskTestSupport {

	/** Opaque black, opaque white, transparent; opaque dark gray, a quarter-opaque black, opaque black. */
	private static final int[] PIXELS = { 0xFF000000, 0xFFFFFFFF, 0x00000000, 0xFF404040, 0x40000000, 0xFF000000 };

	/**
	 * Converts the 3x2 image of {@link #PIXELS} into each format.
	 *
	 * @param endianness
	 *            the byte order.
	 * @param formats
	 *            the formats.
	 */
	private void convert(String endianness, String... formats) throws Exception {
		String[] lines = new String[formats.length];
		for (int i = 0; i < formats.length; i++) {
			// Each format gets its own copy of the same image, since the output keeps the input
			// file name.
			png(formats[i] + ".png", 3, PIXELS);
			lines[i] = formats[i] + ".png:" + formats[i];
		}
		write("test.images.list", lines);
		ImageGeneratorTask task = task();
		task.setEndianness(endianness);
		run(task::perform, false);
	}

	/**
	 * Gets the given values as bytes.
	 *
	 * @param values
	 *            the values.
	 * @return the bytes.
	 */
	private static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	@Test
	public void encodesSixteenBitColour() throws Exception {
		convert("little", "ARGB1555");
		// Header: width 3, height 2, row width 3, format 5, flags 1 for the transparent pixel, 12
		// data bytes. Then six 16-bit pixels, low byte first.
		assertArrayEquals(bytes(3, 0, 2, 0, 3, 0, 5, 1, 12, 0, 0, 0, 0, 0, 0, 0, //
				0x00, 0x80, 0xFF, 0xFF, 0x00, 0x00, 0x08, 0xA1, 0x00, 0x00, 0x00, 0x80), output("ARGB1555.png"));
	}

	@Test
	public void bigEndianReversesEverySixteenAndThirtyTwoBitValue() throws Exception {
		convert("big", "ARGB1555");
		assertArrayEquals(bytes(0, 3, 0, 2, 0, 3, 5, 1, 0, 0, 0, 12, 0, 0, 0, 0, //
				0x80, 0x00, 0xFF, 0xFF, 0x00, 0x00, 0xA1, 0x08, 0x00, 0x00, 0x80, 0x00), output("ARGB1555.png"));
	}

	@Test
	public void encodesAlphaLevelsPackedFromTheLowBits() throws Exception {
		convert("little", "A8", "A4", "A2", "A1");
		// Row width grows as pixels shrink: 3 at 8 bpp, 4 at 4 and 2 bpp, 8 at 1 bpp. The data is
		// 6, 4, 2 and 2 bytes.
		assertArrayEquals(bytes(3, 0, 2, 0, 3, 0, 8, 1, 6, 0, 0, 0, 0, 0, 0, 0, //
				0xFF, 0x00, 0x00, 0xBF, 0x40, 0xFF), output("A8.png"));
		assertArrayEquals(bytes(3, 0, 2, 0, 4, 0, 7, 1, 4, 0, 0, 0, 0, 0, 0, 0, //
				0x0F, 0x00, 0x4B, 0x0F), output("A4.png"));
		assertArrayEquals(bytes(3, 0, 2, 0, 4, 0, 11, 1, 2, 0, 0, 0, 0, 0, 0, 0, //
				0x03, 0x36), output("A2.png"));
		assertArrayEquals(bytes(3, 0, 2, 0, 8, 0, 12, 1, 2, 0, 0, 0, 0, 0, 0, 0, //
				0x01, 0x05), output("A1.png"));
	}

	@Test
	public void encodesOpacityAndGray() throws Exception {
		convert("little", "AC44", "AC22", "AC11");
		assertArrayEquals(bytes(3, 0, 2, 0, 3, 0, 16, 1, 6, 0, 0, 0, 0, 0, 0, 0, //
				0xF0, 0xFF, 0x00, 0xF3, 0x40, 0xF0), output("AC44.png"));
		assertArrayEquals(bytes(3, 0, 2, 0, 4, 0, 17, 1, 4, 0, 0, 0, 0, 0, 0, 0, //
				0xFC, 0x00, 0x4C, 0x0C), output("AC22.png"));
		assertArrayEquals(bytes(3, 0, 2, 0, 4, 0, 18, 1, 2, 0, 0, 0, 0, 0, 0, 0, //
				0x0E, 0x22), output("AC11.png"));
	}

	/**
	 * Levels FF 7F 7F 00 / 00 80 7F FF: an opaque run, a single value, a repeated value, a transparent
	 * run over the row end, two values, an opaque run.
	 */
	@Test
	public void encodesRuns() throws Exception {
		png("runs.png", 4, 0xFF000000, 0xFF808080, 0xFF808080, 0, 0, 0x80000000, 0xFF808080, 0xFF000000);
		write("test.images.list", "runs.png:a8_rle");
		run(task()::perform, false);
		// This format has a 20-byte header; its size field gives 16 data bytes.
		assertArrayEquals(bytes(4, 0, 2, 0, 4, 0, 23, 1, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, //
				0x01, 0x80, 0x02, 0x00, 0x7F, 0x00, 0x02, 0xC0, 0x02, 0x40, 0x80, 0x7F, 0x01, 0x80, 0, 0),
				output("runs.png"));
	}
}
