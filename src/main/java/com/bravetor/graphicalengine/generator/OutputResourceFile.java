/*
 * Adapts one converter output file to the ResourceFile interface by returning that file's relative
 * path unchanged.
 */
package com.bravetor.graphicalengine.generator;

import com.is2t.generator.ResourceFile;
import com.bravetor.tool.ui.generator.ImageConverter;

final class OutputResourceFile implements ResourceFile {

	/**
	 * Resource file.
	 */
	private final ImageConverter.OutputFile file;

	OutputResourceFile(ImageGenerator generator, ImageConverter.OutputFile file) {
		this.file = file;
	}

	

	@Override
	public final String getRelativePath() {
		return file.getRelativePath();
	}
}
