/*
 * Checks the imageGeneratorUtils calls and ImageReader against values worked by hand.
 */
package imageGenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravetor.graphicalengine.generator.ImageGenerator;
import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

import org.junit.Test;

/**
 * The library calls as the encoders use them.
 */
public class LibraryTest {

	@Test
	public void utilsAlignQuantizeAndWriteInTheGeneratorsByteOrder() {
		new ImageGenerator(); // a generator that has not run writes little endian
		// 10 rounds up to the next multiple of 4, which is 12; with an alignment of 1, 7 stays 7.
		assertEquals(12, imageGeneratorUtils.alignUp(10, 4));
		assertEquals(7, imageGeneratorUtils.alignUp(7, 1));
		// 0xFF reduced to 4 bits is the top level, 15.
		assertEquals(15, imageGeneratorUtils.quantize((byte) 0xFF, 4));
		assertEquals(2, imageGeneratorUtils.quantize((byte) 0xAA, 2));
		assertEquals(255, imageGeneratorUtils.luminance(0xFFFFFFFF));
		assertEquals(64, imageGeneratorUtils.luminance(0x404040));
		byte[] buffer = new byte[4];
		// The returned 4 is the offset just past the value. In little endian the low byte 0x04
		// comes first.
		assertEquals(4, imageGeneratorUtils.writeInt32(buffer, 0x01020304, 0));
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, buffer);
		// The first two bytes, 4 then 3, read back as 0x0304.
		assertEquals(0x0304, imageGeneratorUtils.readChar(buffer, 0));
	}

	@Test
	public void readerGivesTheDarknessOverWhiteAndIsValidOnlyWhileEveryLevelIsFull() {
		final int[] pixels = { 0xFF000000, 0xFF404040, 0x00000000 };
		MicroUIRawImageGeneratorExtension source = new MicroUIRawImageGeneratorExtension() {
			public int getWidth() {
				return 3;
			}

			public int getHeight() {
				return 1;
			}

			public int get(int x, int y) {
				return pixels[x];
			}
		};
		// With 2 bits there are four levels. Opaque black gives the top level 3, the dark gray
		// 0x404040 gives 2, and the transparent pixel gives 0. isValid holds after reading black
		// and is false once the gray and transparent pixels have been read.
		ImageReader reader = new ImageReader(source, 2);
		assertEquals(3, reader.getLevel(0, 0));
		assertTrue(reader.isValid());
		assertEquals(2, reader.getLevel(1, 0));
		assertEquals(0, reader.getLevel(2, 0));
		assertFalse(reader.isValid());
	}
}
