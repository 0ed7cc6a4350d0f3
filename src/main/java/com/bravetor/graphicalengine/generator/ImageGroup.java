package com.bravetor.graphicalengine.generator;

import com.bravetor.tool.ui.generator.ImageConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Named, ordered list of converters. Insertion order is the order in which converters are tried on
 * each image.
 */
public final class ImageGroup {
	/**
	 * Group name.
	 */
	private final String name;

	/**
	 * Converter list : may be empty.
	 */
	private final ArrayList converters;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            The image group name.
	 */
	public ImageGroup(String name) {
		this.name = name;
		converters = new ArrayList();
	}
	
	/**
	 * Add a converter at the end of the converter list.
	 * 
	 * @param converter
	 *            a converter to add
	 */
	public final void addConverter(ImageConverter converter) {
		converters.add(converter);
	}
	/**
	 * Gets the name of this group.
	 * 
	 * @return the group name as {@link String}.
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * Gets the converters contained in this group.
	 * 
	 * @return the list of converters as {@link List}.
	 */
	public final List getConverters() {
		// Returns the internal list itself, so changes made through it change the group.
		return converters;
	}
}
