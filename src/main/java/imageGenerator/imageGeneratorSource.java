package imageGenerator;

import java.io.File;

/**
 * One entry of a list file: the image path as written, and where it is written.
 */
public final class imageGeneratorSource {

	/**
	 * The line and column of the entry in its list file.
	 */
	private final int line, column;

	/**
	 * The image path as written in the list file.
	 */
	final String path;

	/**
	 * Reports the messages of this entry.
	 */
	private final ReportWriter reportWriter;

	/**
	 * Creates an entry.
	 *
	 * @param listFile
	 *            the list file.
	 * @param line
	 *            the line of the entry.
	 * @param column
	 *            the column of the entry.
	 * @param path
	 *            the image path as written.
	 * @param reporter
	 *            the generator's reporter.
	 */
	public imageGeneratorSource(File listFile, int line, int column, String path, Reporter reporter) {
		this.line = line;
		this.column = column;
		this.path = path;
		// One writer per entry, named by the list file path, so each message carries the file of
		// its entry.
		this.reportWriter = new ReportWriter(reporter, listFile.getPath());
	}

	/**
	 * Gets the report writer of this entry.
	 *
	 * @return the report writer.
	 */
	public ReportWriter getReportWriter() {
		return reportWriter;
	}

	/**
	 * Gets the location of this entry in its list file.
	 *
	 * @return the location.
	 */
	public ImageSupport getLocation() {
		// Printed as file:line:column. For example, ':1:3' is a path after two spaces on the first
		// line.
		return new ImageSupport(line, column);
	}

	/**
	 * Creates the messages of this entry.
	 *
	 * @return a warning and an error, in that order.
	 */
	public Message[] getMessages() {
		// New instances on every call, so a code set on one entry's message never reaches
		// another's.
		return new Message[] { new ImageMessage(true), new ImageMessage() };
	}
}
