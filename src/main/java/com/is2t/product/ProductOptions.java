package com.is2t.product;

/**
 * Options common to every product.
 */
public class ProductOptions {

	/**
	 * The verbose level: 0 prints nothing, higher levels print more.
	 */
	public int verbose;

	/**
	 * Sets the given option.
	 *
	 * @param option
	 *            the option name, such as <code>-verbose</code>.
	 * @param value
	 *            the option value.
	 * @return <code>true</code> if the option is known, <code>false</code> otherwise.
	 */
	public boolean setOption(String option, String value) {
		if (option.equals("-verbose")) {
			// A value that is not a decimal integer throws NumberFormatException instead of
			// returning false.
			verbose = Integer.parseInt(value);
			return true;
		}
		return false;
	}
}
