package com.is2t.generator;

import com.is2t.product.Product;

import imageGenerator.GeneratorOptions;
import imageGenerator.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A product that reads list files from an input folder and writes resources into an output folder.
 */
public abstract class ResourcesGenerator extends Product {

	/**
	 * Gets the options of this generator.
	 *
	 * @return the options.
	 */
	public GeneratorOptions getGeneratorOptions() {
		// Throws ClassCastException when the options are a ProductOptions that is not a
		// GeneratorOptions.
		return (GeneratorOptions) options;
	}

	/**
	 * Creates the options when none was handed in, and a new reporter.
	 */
	protected void initialize() {
		// Options handed in beforehand, as the Ant task does, are kept; the reporter is always
		// replaced, so errors counted before are dropped.
		if (options == null) {
			options = createOptions();
		}
		reporter = createReporter();
	}

	/**
	 * Gets the list files to read: the explicit input when it is set, else every file under the input
	 * folder whose name ends with the list extension.
	 *
	 * @return the list files.
	 */
	protected File[] getInputs() {
		GeneratorOptions generatorOptions = getGeneratorOptions();
		// A blank explicit input counts as unset and the input folder is searched.
		if (generatorOptions.explicitInput != null && generatorOptions.explicitInput.trim().length() > 0) {
			return new File[] { new File(generatorOptions.explicitInput.trim()) };
		}
		List inputs = new ArrayList();
		// Without an input folder the result is an empty array.
		if (generatorOptions.inputFolder != null) {
			collectInputs(new File(generatorOptions.inputFolder), generatorOptions.listExtension, inputs);
		}
		return (File[]) inputs.toArray(new File[0]);
	}

	/**
	 * Adds to the given list the files under the given folder whose name ends with the extension.
	 *
	 * @param folder
	 *            the folder to search.
	 * @param extension
	 *            the list extension.
	 * @param inputs
	 *            the list that receives the files.
	 */
	private static void collectInputs(File folder, String extension, List inputs) {
		// listFiles gives null for a path that is not a folder or cannot be read; both count as
		// holding no file.
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		// Sorting by path makes the order of the lists, and so which entry of a path is met first,
		// the same on every run.
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				collectInputs(file, extension, inputs);
			} else if (file.getName().endsWith(extension)) {
				inputs.add(file);
			}
		}
	}

	/**
	 * Writes the relative paths of the given files into <code>&lt;name&gt;.resources.list</code> in the
	 * output folder, one a line.
	 *
	 * @param files
	 *            the files to list.
	 * @param name
	 *            the name of the list.
	 */
	protected void writeResourcesList(ResourceFile[] files, String name) {
		File list = new File(getGeneratorOptions().outputFolder, name + ".resources.list");
		try (PrintWriter writer = new PrintWriter(new FileWriter(list))) {
			for (ResourceFile file : files) {
				String path = file.getRelativePath();
				// The leading '/' is dropped so each line is relative to the output folder:
				// "/a/b.png" is written as "a/b.png".
				writer.println(path.startsWith("/") ? path.substring(1) : path);
			}
		} catch (IOException e) {
			// A failed write is reported as an error with the list's path and does not stop the
			// run.
			reporter.report(createMessage(false).withArgument(list.getPath()));
		}
	}

	/**
	 * Creates a message of this generator.
	 *
	 * @param isWarning
	 *            <code>true</code> for a warning, <code>false</code> for an error.
	 * @return a new message.
	 */
	protected abstract Message createMessage(boolean isWarning);
}
