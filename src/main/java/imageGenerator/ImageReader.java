package imageGenerator;

import com.bravetor.tool.ui.generator.MicroUIRawImageGeneratorExtension;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * An image reader.
 */
public final class ImageReader {
	/**
	 * One palette per bit depth, built lazily and shared by every reader.
	 */
	private static IndexColorModel[] colorModels;

	private final BufferedImage image;
	private final int bitDepth;

	private boolean valid;

	/**
	 * Creates a reader from a source image.
	 *
	 * @param source   the source image.
	 * @param bitDepth the target bit depth.
	 */
	public ImageReader(MicroUIRawImageGeneratorExtension source, int bitDepth) {
		int width = source.getWidth();
		int height = source.getHeight();

		this.image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED,
				createColorModel(bitDepth));

		Graphics graphics = this.image.getGraphics();

		// The white background makes translucent source pixels blend against white before they
		// snap to the nearest palette gray.
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int rgba = source.get(x, y);
				Color color = new Color(rgba, true);
				graphics.setColor(color);
				graphics.fillRect(x, y, 1, 1);
			}
		}

		graphics.dispose();

		this.bitDepth = bitDepth;
		this.valid = true;
	}

	public final int getLevel(int x, int y) {
		int rgb = this.image.getRGB(x, y);
		// inverted value of the blue channel
		byte alpha = (byte) (255 - (rgb & 0xFF));
		// Once any read clears the flag it stays false.
		this.valid &= imageGeneratorUtils.isOpaqueAlpha(alpha);
		return imageGeneratorUtils.quantize(alpha, this.bitDepth);
	}

	/**
	 * Gets whether every level read so far was valid.
	 *
	 * @return <code>true</code> if every level read so far was valid.
	 */
	public final boolean isValid() {
		return this.valid;
	}

	/**
	 * Creates a color model according to the given target bit depth.
	 *
	 * @param bitDepth the target bit depth.
	 * @return a color model.
	 */
	private static IndexColorModel createColorModel(int bitDepth) {
		// Depths 1, 2 and 4 map to slots 0, 1 and 2 by halving; 8 is special-cased to slot 3.
		int index = bitDepth == 8 ? 3 : bitDepth >> 1;
		if (colorModels == null) {
			colorModels = new IndexColorModel[4];
		}
		if (colorModels[index] == null) {
			int size = 1 << bitDepth;
			byte gray = (byte) 0xFF;
			byte step = (byte) imageGeneratorUtils.levelScale(bitDepth);
			byte[] buffer = new byte[size];
			// Fills from the top index down, so the last entry is white and each lower index is
			// darker by levelScale(bitDepth).
			for (int i = size; --i >= 0; gray -= step) {
				buffer[i] = gray;
			}
			colorModels[index] = new IndexColorModel(bitDepth, size, buffer, buffer, buffer);
		}
		return colorModels[index];
	}

}
