package imageGenerator;

/**
 * Reports the messages of one entry of a list file into the generator's reporter, with the list file
 * and the location of the entry in front of the text.
 */
public class ReportWriter extends Reporter {

	/**
	 * The generator's reporter.
	 */
	private final Reporter reporter;

	/**
	 * The line and column in front of the next messages.
	 */
	private int line, column;

	/**
	 * Creates a report writer.
	 *
	 * @param reporter
	 *            the generator's reporter.
	 * @param fileName
	 *            the name of the list file.
	 */
	public ReportWriter(Reporter reporter, String fileName) {
		// The list file name takes the place of the generator name in front of each message.
		super(fileName);
		this.reporter = reporter;
	}

	/**
	 * Sets the location in front of the next messages.
	 *
	 * @param line
	 *            the line in the list file.
	 * @param column
	 *            the column in the line.
	 */
	public void setLocation(int line, int column) {
		this.line = line;
		this.column = column;
	}

	@Override
	protected void print(Message message, String text) {
		// Going through the generator's reporter counts the error there too, which is what the
		// task reads.
		reporter.report(message, name + ':' + line + ':' + column + ": " + text);
	}
}
