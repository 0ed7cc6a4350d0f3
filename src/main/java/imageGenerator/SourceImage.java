package imageGenerator;

import com.bravetor.tool.ui.generator.Image;

import java.io.BufferedInputStream;

/**
 * The image description for the image generation.
 */
public final class SourceImage implements Image {

	/**
	 * The source image.
	 */
	private final imageGeneratorSource source;

	/**
	 * The converter used to read the source and to compute the output path.
	 */
	private final imageGeneratorConverter converter;

	/**
	 * The output format defined for this image.
	 */
	private final String outputFormat;

	/**
	 * The options for this image to create ABGR data.
	 */
	private final String[] options;

	/**
	 * The image has been converted to the associated output format.
	 */
	private boolean converted;

	/**
	 * Create an instance of the image generation image with the provided
	 * parameters.
	 *
	 * @param source
	 *            the source image.
	 * @param converter
	 *            the converter.
	 * @param outputFormat
	 *            the output format.
	 * @param options
	 *            the options for this image to create ABGR data.
	 */
	public SourceImage(final imageGeneratorSource source, final imageGeneratorConverter converter,
			final String outputFormat, final String[] options) {
		this.source = source;
		this.converter = converter;
		// Output formats are compared in upper case. A null outputFormat throws here.
		this.outputFormat = outputFormat.toUpperCase();
		this.options = options;
	}

	/**
	 * The return type narrows InputStream to BufferedInputStream.
	 */
	@Override
	public final BufferedInputStream getInputData() {
		// A new stream is opened on each call, and the caller must close it.
		return new BufferedInputStream(converter.openInputStream(imageGeneratorSources.getPath(source)));
	}

	@Override
	public final String[] getOptions() {
		// The same array is returned, not a copy, so changes made by callers are visible here.
		return options;
	}

	/**
	 * Whether an output format is defined for this image.
	 *
	 * @return <code>true</code> if the output format is not empty.
	 */
	public final boolean hasOutputFormat() {
		// An empty format means a raw copy of the source.
		return !getOutputFormat().equals("");
	}

	@Override
	public final String getOutputFormat() {
		return outputFormat;
	}

	/**
	 * Returns the source image.
	 *
	 * @return the source image.
	 */
	public final imageGeneratorSource getSource() {
		return source;
	}

	/**
	 * Whether this image has been already converted.
	 *
	 * @return <code>true</code> if this image has been already converted,
	 *         <code>false</code> else.
	 */
	public final boolean isConverted() {
		return converted;
	}

	@Override
	public final String getRelativePath() {
		// The leading '/' means lastIndexOf in getName always finds a separator.
		return "/" + imageGeneratorSources.getPath(source);
	}

	/**
	 * The name is the part after the last '/' of the relative path.
	 */
	@Override
	public final String getName() {
		final String relativePath = getRelativePath();
		// For example, "/a/b.png" gives "b.png".
		return relativePath.substring(relativePath.lastIndexOf('/') + 1);
	}

	/**
	 * Returns the output path.
	 *
	 * @return the output path.
	 */
	public final String getOutputPath() {
		// Built from the relative path with its leading '/'.
		return converter.getOutputPath(getRelativePath());
	}

	/**
	 * Mark this image converted.
	 */
	public final void markConverted() {
		// The flag is only ever set, never cleared.
		converted = true;
	}

}
