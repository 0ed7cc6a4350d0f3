package imageGenerator;

import com.is2t.product.ProductOptions;

/**
 * Options of a generator that reads list files from an input folder.
 */
public class GeneratorOptions extends ProductOptions {

	/**
	 * The folder that receives the generated files.
	 */
	public String outputFolder;

	/**
	 * The folder that holds the list files and the files they name.
	 */
	public String inputFolder;

	/**
	 * The one list file to read instead of the input folder.
	 */
	public String explicitInput;

	/**
	 * The extension of the list files to read.
	 */
	public String listExtension;
}
