package imageGenerator;

/**
 * Handles the image generator plugin options.
 */
public final class ImageGeneratorOptions extends GeneratorOptions {

	/*
	 * Image Generator plugin properties
	 */
	/**
	 * The endianness.
	 */
	public String endianness;
	/**
	 * The bits per pixels.
	 */
	public String bpp;
	/**
	 * The pixel format.
	 */
	public String pixelFormat;
	/**
	 * The layout.
	 */
	public String layout;
	/**
	 * The value of the byte option.
	 */
	public String byteOption;
	/**
	 * The alignment of the images.
	 */
	public String alignment;

	/**
	 * Instantiates the parser.
	 */
	public ImageGeneratorOptions() {
		// The default extension; setListExtension on the task replaces it after construction.
		listExtension = ".images.list";
	}

	@Override
	public final boolean setOption(final String option, final String value) {
		// Values are stored as given, neither trimmed nor checked; ImageSupport checks them when
		// it reads them.
		if (option.equals("-endianness")) {
			endianness = value;
			return true;
		}
		if (option.equals("-bpp")) {
			bpp = value;
			return true;
		}
		if (option.equals("-pixel")) {
			pixelFormat = value;
			return true;
		}
		if (option.equals("-layout")) {
			layout = value;
			return true;
		}
		if (option.equals("-byte")) {
			byteOption = value;
			return true;
		}

		// The super call's result is ignored, so options it handles still return false here.
		super.setOption(option, value);

		return false;
	}

}
