package imageGenerator;

/**
 * Prints the messages of a generator and counts its errors.
 */
public class Reporter {

	/**
	 * The name printed in front of each message.
	 */
	protected final String name;

	/**
	 * The number of errors reported.
	 */
	private int errors;

	/**
	 * Creates a reporter.
	 *
	 * @param name
	 *            the name printed in front of each message.
	 */
	public Reporter(String name) {
		this.name = name;
	}

	/**
	 * Reports a message.
	 *
	 * @param message
	 *            the message to report.
	 */
	public void report(Message message) {
		// The text is built here, so every subclass's print gets the finished text.
		report(message, message.getMessage());
	}

	/**
	 * Counts a message and prints it with the given text.
	 *
	 * @param message
	 *            the message to report.
	 * @param text
	 *            the text to print.
	 */
	protected void report(Message message, String text) {
		// Warnings are printed but not counted.
		if (!message.isWarning()) {
			errors++;
		}
		print(message, text);
	}

	/**
	 * Prints a message with the given text.
	 *
	 * @param message
	 *            the message to print.
	 * @param text
	 *            the text to print.
	 */
	protected void print(Message message, String text) {
		// For example "[image generator] ERROR 6: text".
		System.out.println(name + (message.isWarning() ? " WARNING " : " ERROR ") + message.code + ": " + text);
	}

	/**
	 * Whether errors were reported.
	 *
	 * @return <code>true</code> if at least one error was reported.
	 */
	public boolean hasErrors() {
		return errors != 0;
	}
}
