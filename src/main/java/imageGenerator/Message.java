package imageGenerator;

/**
 * A message reported by a generator: an error or a warning with a code and its arguments.
 */
public class Message extends RuntimeException {

	/**
	 * The code of this message: the index of its text.
	 */
	public int code = 2;

	/**
	 * The arguments that replace the placeholders <code>\0</code>, <code>\1</code>, <code>\2</code> of
	 * the text.
	 */
	public String[] arguments = new String[0];

	/**
	 * Whether this message is a warning (<code>true</code>) or an error (<code>false</code>).
	 */
	private final boolean warning;

	/**
	 * Creates an error.
	 */
	public Message() {
		// A message made without a flag is an error and counts toward hasErrors.
		this(false);
	}

	/**
	 * Creates a message.
	 *
	 * @param isWarning
	 *            <code>true</code> for a warning, <code>false</code> for an error.
	 */
	public Message(boolean isWarning) {
		this.warning = isWarning;
	}

	/**
	 * Whether this message is a warning.
	 *
	 * @return <code>true</code> for a warning, <code>false</code> for an error.
	 */
	public boolean isWarning() {
		return warning;
	}

	/**
	 * Appends an argument.
	 *
	 * @param argument
	 *            the argument to append.
	 * @return this message.
	 */
	public Message withArgument(String argument) {
		// A new array on each call; the order of the calls fixes the placeholder index of each
		// argument.
		String[] newArguments = new String[arguments.length + 1];
		System.arraycopy(arguments, 0, newArguments, 0, arguments.length);
		newArguments[arguments.length] = argument;
		arguments = newArguments;
		return this;
	}

	/**
	 * Gets the text of this message: the text of its code with the arguments in place of the
	 * placeholders; an argument that has no placeholder follows the text.
	 *
	 * @return the text.
	 */
	@Override
	public String getMessage() {
		// The code must index the table, or an ArrayIndexOutOfBoundsException follows.
		String text = getTexts()[code];
		for (int i = 0; i < arguments.length; i++) {
			// Arguments without a placeholder are appended: "cannot read \0" with ["a.png", "x"]
			// gives "cannot read a.png (x)".
			String placeholder = "\\" + i;
			text = text.contains(placeholder) ? text.replace(placeholder, arguments[i])
					: text + " (" + arguments[i] + ")";
		}
		return text;
	}

	/**
	 * Gets the texts of the messages, indexed by their code.
	 *
	 * @return the texts.
	 */
	protected String[] getTexts() {
		return imageGeneratorBaseMessages.getCommonMessages();
	}
}
