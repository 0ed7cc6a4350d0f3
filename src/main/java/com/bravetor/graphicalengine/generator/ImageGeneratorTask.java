/*
 * Lets an Ant build configure the image generator: each attribute setter trims its text and stores
 * it in a field of ImageGeneratorOptions, and newProduct supplies a new ImageGenerator.
 */
package com.bravetor.graphicalengine.generator;

import com.is2t.generator.ResourcesGeneratorTask;
import com.is2t.product.Product;

import imageGenerator.GeneratorOptions;
import imageGenerator.ImageGeneratorOptions;

import org.apache.tools.ant.types.PatternSet;

public class ImageGeneratorTask extends ResourcesGeneratorTask{
	@Override
	public ImageGeneratorOptions getOptions() {
		// The cast fails unless the options object is an ImageGeneratorOptions.
		return (ImageGeneratorOptions) super.getOptions();
	}
	
	public void setEndianness(String str) {
		getOptions().endianness =str.trim();
	}
	public void setBpp(String str) {
		getOptions().bpp =str.trim();
	}
	public void setPixel(String str) {
		getOptions().pixelFormat =str.trim();
	}

	public void setMemoryLayout(String str) {
		getOptions().layout =str.trim();
	}

	public void setByteLayout(String str) {
		getOptions().byteOption =str.trim();
	}

	public void setAlignment(String str) {
		getOptions().alignment =str.trim();
	}
	/**
	 * Each include pattern is split at the first '=' only, so "a=b=c" sets option "a" to "b=c"; a
	 * pattern with no '=' is skipped.
	 */
	public void addConfiguredPropertySet(PatternSet patternSet) {
		for (String filterPattern : patternSet.getIncludePatterns(patternSet.getProject())) {
			String[] split = filterPattern.split("=", 2);
			if (split.length == 2) {
				getOptions().setOption(split[0], split[1]);
			}
		}
	}

	protected GeneratorOptions createOptions() {
		return new ImageGeneratorOptions();
	}
	@Override
	protected Product newProduct() {
		return new ImageGenerator();
	}
}
