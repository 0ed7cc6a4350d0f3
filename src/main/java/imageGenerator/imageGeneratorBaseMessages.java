package imageGenerator;

/**
 * Messages common to the generators.
 */
public class imageGeneratorBaseMessages {

	/**
	 * Gets the common messages, indexed by their code.
	 *
	 * @return the 8 common messages.
	 */
	protected static String[] getCommonMessages() {
		// The array index is the message code, so reordering the entries changes which text each
		// code prints.
		return new String[] { "Internal error.", "No list file is given.", "Cannot write file '\\0'.",
				"Cannot read list file '\\0'.", "No image to generate.", "Cannot load list file.", "Invalid path.",
				"Too many or too few options for the format." };
	}
}
