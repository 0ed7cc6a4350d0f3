package com.is2t.product;

import imageGenerator.Reporter;

/**
 * A product: a generator run once over its options, reporting what goes wrong to its reporter.
 */
public abstract class Product {

	/**
	 * The options of this product.
	 */
	public ProductOptions options;

	/**
	 * The reporter of this product.
	 */
	public Reporter reporter;

	/**
	 * Creates the options of this product.
	 *
	 * @return new options.
	 */
	public abstract ProductOptions createOptions();

	/**
	 * Creates the reporter of this product.
	 *
	 * @return a new reporter.
	 */
	public abstract Reporter createReporter();

	/**
	 * Runs this product over its options.
	 */
	public abstract void generate();

	/**
	 * Gets the options of this product.
	 *
	 * @return the options.
	 */
	public ProductOptions getProductOptions() {
		// Returns the field itself; ResourcesGenerator reads it as GeneratorOptions.
		return options;
	}
}
