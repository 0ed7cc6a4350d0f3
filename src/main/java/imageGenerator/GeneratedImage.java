package imageGenerator;

/**
 * A generated image.
 */
public abstract class GeneratedImage {
	/**
	 * The image format.
	 */
	public final ImageFormat format;
	/**
	 * The image size.
	 */
	public final int size;

	/**
	 * Zero until setLevel is called.
	 */
	private int level;

	/**
	 * Creates a generated image according to the given options.
	 *
	 * @param format the target format.
	 * @param size   the image size.
	 */
	public GeneratedImage(ImageFormat format, int size) {
		this.format = format;
		this.size = size;
	}

	/**
	 * Gets the image as bytes.
	 *
	 * @return the image as bytes.
	 */
	public abstract byte[] toBytes();

	/**
	 * Sets the level of this image.
	 *
	 * @param level the level.
	 * @return always <code>true</code>.
	 */
	public boolean setLevel(int level) {
		// Subclasses may override this to reject a level; this base version accepts any value.
		this.level = level;
		return true;
	}

	/**
	 * Gets the level of this image.
	 *
	 * @return the level of this image.
	 */
	public final int getLevel() {
		return this.level;
	}
}
