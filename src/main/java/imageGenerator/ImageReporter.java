package imageGenerator;

/**
 * The reporter of the image generator.
 */
public class ImageReporter extends Reporter {

	/**
	 * Creates the reporter of the image generator.
	 */
	public ImageReporter() {
		// This prefix starts every line the reporter prints.
		super("[image generator]");
	}
}
