package com.is2t.generator;

import com.is2t.product.Product;

import imageGenerator.GeneratorOptions;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task that copies build attributes into the options of a generator, then runs it.
 */
public abstract class ResourcesGeneratorTask extends Task {

	/**
	 * The options handed to the generator.
	 */
	private GeneratorOptions options;

	/**
	 * Gets the options of this task, created on first use.
	 *
	 * @return the options.
	 */
	public GeneratorOptions getOptions() {
		// Created lazily so the setters, called in any order, share one options object.
		if (options == null) {
			options = createOptions();
		}
		return options;
	}

	/**
	 * Sets the folder that holds the list files and the images.
	 *
	 * @param str
	 *            the value of the attribute.
	 */
	public void setInputFolder(String str) {
		GeneratorOptions options=getOptions();
		// Blanks around the attribute value are dropped.
		options.inputFolder =str.trim();
	}
	/**
	 * Sets the folder that receives the converted images and the lists.
	 *
	 * @param str
	 *            the value of the attribute.
	 */
	public void setOutputFolder(String str) {
		GeneratorOptions options=getOptions();
		options.outputFolder =str.trim();
	}
	/**
	 * Sets the extension of the list files to read.
	 *
	 * @param str
	 *            the value of the attribute.
	 */
	public void setListExtension(String str) {
		GeneratorOptions options=getOptions();
		options.listExtension =str.trim();
	}
	/**
	 * Sets the one list file to read instead of the input folder.
	 *
	 * @param str
	 *            the value of the attribute.
	 */
	public void setExplicitInput(String str) {
		GeneratorOptions options=getOptions();
		options.explicitInput =str.trim();
	}

	/**
	 * Runs the generator on the options of this task.
	 *
	 * @throws BuildException
	 *             when the generator reported errors.
	 */
	@Override
	public void execute() {
		Product product = newProduct();
		// The options are handed in before generate, so an initialize that keeps non-null options
		// uses the attributes of this task.
		product.options = getOptions();
		product.generate();
		// Only errors fail the build; warnings are printed and left out of the count.
		if (product.reporter.hasErrors()) {
			throw new BuildException("Generation failed: errors were reported.");
		}
	}

	/**
	 * Creates the options of this task.
	 *
	 * @return new options.
	 */
	protected abstract GeneratorOptions createOptions();

	/**
	 * Creates the generator that this task runs.
	 *
	 * @return a new generator.
	 */
	protected abstract Product newProduct();
}
