package imageGenerator;

/**
 * A message of the image generator.
 */
public class ImageMessage extends Message {

	/**
	 * Creates an error.
	 */
	public ImageMessage() {
		super();
	}

	/**
	 * Creates a message.
	 *
	 * @param isWarning
	 *            <code>true</code> for a warning, <code>false</code> for an error.
	 */
	public ImageMessage(boolean isWarning) {
		super(isWarning);
	}

	@Override
	protected String[] getTexts() {
		// The codes of image messages index this table, not the common one.
		return imageGeneratorMessages.getMessages();
	}
}
