package com.bravetor.graphicalengine.generator;

import com.is2t.generator.ResourceFile;
import com.is2t.generator.ResourcesGenerator;
import com.is2t.product.ProductOptions;
import com.bravetor.tool.ui.generator.ImageConverter;

import imageGenerator.GeneratorOptions;
import imageGenerator.ImageGeneratorOptions;
import imageGenerator.ImageMessage;
import imageGenerator.ImageReporter;
import imageGenerator.ImageSupport;
import imageGenerator.Message;
import imageGenerator.ReportWriter;
import imageGenerator.Reporter;
import imageGenerator.SourceImage;
import imageGenerator.imageGeneratorSource;
import imageGenerator.imageGeneratorUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the image converters over the input lists, then writes the resource list, the LSC fragment
 * and the immutables list.
 */
public final class ImageGenerator extends ResourcesGenerator {
	/*
	 * Last created generator instance.
	 */
	public static ImageGenerator instance;
	/** Output image format. */
	private int format;

	/** Number of bits per pixel. */
	private int bitsPerPixel;
	/** Alignment of the images. */
	private int alignment;
	/** Indicates whether the image format is big endian (true) or little endian (false). */
	private boolean bigEndian;
	/** Indicates whether the color format supports transparency (true) or not (false). */
	private boolean transparent;
	/** Indicates whether the format is paletted (true) or not (false). */
	private boolean paletted;
	public ImageGenerator() {
		// Every new generator replaces the static instance, so the field always refers to the most
		// recently built one.
		instance=this;
	}
	
	@Override
	public final Reporter createReporter() {
		return new ImageReporter();
	}

	@Override
	public final ProductOptions createOptions() {
		return new ImageGeneratorOptions();
	}

	public final ImageGeneratorOptions getOptions() {
		return (ImageGeneratorOptions)super.getGeneratorOptions();
	}
	
	@Override
	public final void generate() {
		try {
			// 1. prepare output folder
			if(!prepareOutputFolder())
				return;
			// 2. create images generator
			imageGeneratorUtils.registerImageReaderSpis();
			RawImageConverter rawConverter = new RawImageConverter();
			ImageLoader imageLoader = new ImageLoader();			
			

			// load the list of third party converters
			List converters = imageGeneratorUtils.loadServices(ImageConverter.class);
			
			GeneratorOptions generatorOptions=(GeneratorOptions) options;
			
			// Converter order matters in every group: convertImage stops at the first converter
			// that produces output. The raw copier therefore goes first and the image loader last.
			ImageGroup[] groups;
			// 3. if an explicit input is specified, all the converters are in a single image group:
			if(generatorOptions.explicitInput != null &&  generatorOptions.explicitInput.trim().length()>0) {
				// create image group
				ImageGroup group = new ImageGroup("");
				// add the raw data converter as first converter in the image group
				group.addConverter(rawConverter);
				// then add the third party converters
				Iterator iterator = converters.iterator();
				while(iterator.hasNext()) {
					group.addConverter((ImageConverter) iterator.next());
				}
				// eventually add the image loader as last converter in the image group
				group.addConverter(imageLoader);
				// there is only one image group
				groups = new ImageGroup[]{group};
			}else {
				// otherwise:
				// create images and external images groups
				
				boolean listOnly=getOptions().listExtension.endsWith("images.list");
				// When the list extension ends in "images.list", group names get no prefix;
				// otherwise they get "extern", e.g. extension "png" gives group "externpng".
				String prefix  = listOnly?"":"extern";
				ImageGroup group = new ImageGroup(listOnly?"images.list":"externimages.list");
				group.addConverter(rawConverter);
				ArrayList groupArray = new ArrayList();
				Iterator iterator = converters.iterator();
				while(iterator.hasNext()) {
					ImageConverter imageConverter = (ImageConverter) iterator.next();
					// Converters with no usable list extension join the main group. The others
					// join only their per-extension groups.
					if(collectConverter(imageConverter,groupArray,rawConverter,prefix)){
						group.addConverter(imageConverter);
					}
				}
				// eventually add the image loader as last converter in the image group
				group.addConverter(imageLoader);
				groupArray.add(group);
				
				// for external images, create an additional group: imagesext.list with all converters of the main group
				if(!listOnly) {
					// This copy is taken after the main group is complete, so it holds the same
					// converters in the same order.
					ImageGroup extGroup=new ImageGroup("imagesext.list");
					Iterator converterIterator = group.getConverters().iterator();
					while(converterIterator.hasNext()) {
						ImageConverter converter = (ImageConverter) converterIterator.next();
						extGroup.addConverter(converter);
					}
					groupArray.add(extGroup);
				}
				groups = (ImageGroup[]) groupArray.toArray(new ImageGroup[0]);
			}
			
			// 4. generate each image group
			ArrayList convertedFiles=new ArrayList();
			// Each group resets the list extension before listing its images, so groups run one
			// after another and share convertedFiles.
			for (ImageGroup group : groups) {
				generateGroup(group, convertedFiles);
			}
			// stop if errors have been reported
			if(reporter.hasErrors()) {
				return ;
			}
			// Nothing further is written when no converter produced a file.
			if(convertedFiles.isEmpty()) {
				return ;
			}
			ImageConverter.OutputFile[] outputFiles=(ImageConverter.OutputFile[]) convertedFiles.toArray(new ImageConverter.OutputFile[0]);
			
			// generate lsc file
			
			if (outputFiles != null && outputFiles.length != 0) {
				String lscFragmentFolderPath = generatorOptions.outputFolder;
				if (lscFragmentFolderPath != null) {
					ResourceFile[] resourceFiles = resourceFiles(outputFiles);
					writeResourcesList(resourceFiles, "generated_images");
					writeLscFragment(outputFiles, lscFragmentFolderPath);	
					writeImmutablesList(outputFiles, lscFragmentFolderPath);
				}
			}
		} catch (RuntimeException exception) {
			// Any runtime failure is reported as message code 0 instead of being propagated.
			if (ImageSupport.isLogEnabled(1)) {
				exception.printStackTrace();
			}

			ImageMessage message = new ImageMessage();
			message.code = 0;
			reporter.report(message);
		}
	}
	/**
	 * Converts an image group.
	 * 
	 * @param group
	 *            group of converters to call.
	 */
	private void generateGroup(ImageGroup group,ArrayList outputFiles) {

		// get images and the converters
		List converters = group.getConverters();

		getGeneratorOptions().listExtension = "." + group.getName();



		// The inputs are listed after the list extension was set, so only this group's list files
		// are read.
		SourceImage[] imageList = ImageSupport.listImages(getInputs());

		for (int i = 0; i < imageList.length; i++) {
			SourceImage currentImage = imageList[i];


			ImageSupport.log(1, "Converting " + currentImage.getName());

			imageGeneratorSource source = currentImage.getSource();
			ReportWriter reportFileWriter = source.getReportWriter();

			
			// call the converters
			if (convertImage(currentImage, converters,outputFiles) || !currentImage.hasOutputFormat()
					|| reportFileWriter.hasErrors()) {
				// An image is skipped if it was converted, needs no output format, or already has
				// reported errors.
				continue;
			}
			// no converter handled the image: report it
			Message[] messages = source.getMessages();
			ImageSupport location = source.getLocation();
			reportFileWriter.setLocation(location.line, location.column);
			
			Message message = messages[1];
			message.code = 16;
			reportFileWriter.report(message);
		}
	}

	/**
	 * Collect given converter for corresponding image group.
	 */
	private boolean collectConverter(ImageConverter converter, ArrayList imageGroups, ImageConverter firstConverter,String prefix) {
		// true means the converter belongs in the main group. It becomes false as soon as one
		// extension is valid.
		boolean mainGroup = true;
		String[] imgExtensions = converter.getListFileExtensions();
		if(imgExtensions == null) {
			return mainGroup;
		}
		for (String imgExt : imgExtensions) {
			// Non blank or null element :
			String groupName = normalizeExtension(imgExt);
			if (groupName == null) {
				continue;
			}
			mainGroup = false;
			// Seeks a group :
			ImageGroup group = null;
			Iterator iterator = imageGroups.iterator();
			while (iterator.hasNext()) {
				ImageGroup candidate = (ImageGroup) iterator.next();
				// Is it the same name :
				
				if (candidate.getName().equals(prefix+groupName)) {
					group=candidate;
					break;// found
				}
			}

			// Create if necessary :
			if (group == null) {
				// A new group starts with the raw copier, so raw copying is tried before the
				// extension's converter.
				group = new ImageGroup(prefix+groupName);
				group.addConverter(firstConverter);

				// Add group :
				imageGroups.add(group);
			}

			// Add the converter :
			group.addConverter(converter);
		}
		return mainGroup;
	}
	
	/**
	 * Returns the normalized extension name. <br>
	 * Suppress a potential dot and whitespaces.
	 * 
	 * @param imgExt
	 *            An image extension.
	 * @return <code>null</code> if {@literal null}, {@literal blank} or
	 *         {@literal .}.
	 */
	private static String normalizeExtension(String imgExt) {
		if (imgExt == null) {
			return null;
		}
		try {
			imgExt = imgExt.trim();
			// On an empty string charAt throws, and the catch returns null. So "", "  " and "."
			// all give null, while ".png" gives "png".
			if ('.' == imgExt.charAt(0)) {
				imgExt = imgExt.substring(1);
			}
			if (imgExt.length() > 0) {
				return imgExt;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Prepares the output folder for images.
	 * <p>
	 * The output directory will be created if needed.
	 * <p>
	 * Any error is reported to the reporter.
	 * 
	 * @return {@code true} if the folder was prepared, {@code false} otherwise.
	 */
	private boolean prepareOutputFolder() {
		try {

			// initialization is done here because this method is called before launching conversion
			super.initialize();

			// initialize data members.
			bigEndian = ImageSupport.isBigEndian(this);
			bitsPerPixel = ImageSupport.getBitsPerPixel(this);

			alignment = ImageSupport.getAlignment(this);

			format = ImageSupport.getFormat(this);
			// Transparency and palette are read only for a non-zero format. For 0 they keep their
			// prior values, which are false on a new instance.
			if (format != 0) {
				transparent = ImageSupport.isTransparent(this);
				paletted = ImageSupport.isPaletted(this);
			}

			ImageSupport.log(8, "check output folder");
			
			String outputFolder = getOptions().outputFolder;
			File outputDirectory = null;
			try {
				// A null output folder throws here and is reported as code 14 with the argument
				// "null".
				outputFolder = outputFolder.trim();
				outputDirectory = new File(outputFolder);
				// check if output folder is available
				outputDirectory.mkdirs();
			} catch (Throwable ex) {
				String outputFolderPath = "null";
				if (outputFolder != null) {
					outputFolderPath = outputFolder;
				}
				ImageMessage message = new ImageMessage(false);
				message.code = 14;
				message.arguments = new String[] { outputFolderPath};
				throw message;
			}
			// Returns false when earlier steps reported errors, even if nothing was thrown here.
			if (reporter.hasErrors()) {
				return false;
			} else {
				return true;
			}

		} catch (ImageMessage msg) {
			reporter.report(msg);
			return false;
		}
	}
	/**
	 * Converts an 'image', applies all the available 'converters' on it to generate output image files.
	 * 
	 * @param image
	 *            image to check and to convert.
	 * @param converters
	 *            list of converters that are invoked.
	 * @return {@code true} if the image has been converted, {@code false} otherwise.
	 */
	private boolean convertImage(SourceImage image, List converters,ArrayList outputFiles) {

		boolean converted = false;

		// fix the output root folder
		File outputFolder = new File(getOptions().outputFolder);

		try {
			// compute the output folder in respect to the relative path of the source image
			File imageFolder = new File(outputFolder, image.getRelativePath()).getParentFile();
			imageFolder.mkdirs();



			Iterator iterator = converters.iterator();
			while (iterator.hasNext()) {
				ImageConverter converter = (ImageConverter) iterator.next();

				// Invoke next converter :
				ImageConverter.OutputFile output = image.isConverted() ? null
						: converter.generate(image, outputFolder);
				if (output != null) {
					// Keep the generated file :
					outputFiles.add(output);
					image.markConverted();
					converted = true;
				}
				// Any conversion :
				if (converted) {
					break;
				}

			}

		} catch (IOException ioe) {
			reporter.report((new ImageMessage())
					.withArgument(new File(outputFolder, image.getRelativePath()).getAbsolutePath()));
		} catch (ImageMessage message) {
			image.getSource().getReportWriter().report(message);
		}
		return converted;
	}
	
	/**
	 * Get the output image format.
	 * 
	 * @return the output image format.
	 */
	public final int getFormat() {
		return format;
	}

	/**
	 * Gets the number of bits per pixel of the defined output image.
	 * 
	 * @return an int describing the number of bits per pixel (16,32 ...)
	 */
	public final int getBitsPerPixel() {
		return bitsPerPixel;
	}

	public final int getAlignment() {
		return alignment;
	}
	public final boolean isBigEndian() {
		return bigEndian;
	}
	public final boolean isPaletted() {
		return paletted;
	}

	public final boolean isTransparent() {
		return transparent;
	}

	public final boolean isFourBitOpaque() {
		// true only for 4-bit formats without transparency.
		return !transparent && bitsPerPixel == 4;
	}
	private ResourceFile[] resourceFiles(ImageConverter.OutputFile[] files) {
		ArrayList set = new ArrayList();

		for (ImageConverter.OutputFile file : files) {
			if (ImageConverter.OutputFileType.RESOURCE.equals(file.getType())) {
				OutputResourceFile
						resourceFile = new OutputResourceFile(this,file);
				set.add(resourceFile);
			}
		}
		return (ResourceFile[]) set.toArray(new ResourceFile[0]);
	}
	private void writeLscFragment(ImageConverter.OutputFile[] files, String outputFolder) {
		// write name of extracted files :
		File f = new File(outputFolder, "generated_images.lscf");

		// write the LSC fragment
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "8859_1"))) {

			writer.write("<lscFragment>");
			writer.newLine();
			// The image section spans 0 to 0x7fffffff and uses the configured alignment.
			writer.write("<defSection name=\".rodata.images\" start=\"0\" end=\"0x7fffffff\" align=\"" + alignment + "\"/>");
			writer.newLine();
			writer.write("<memoryLayout ranges=\".rodata.images\" image=\"true\">");
			writer.newLine();

			for (int i = 0; i < files.length; i++) {
				ImageConverter.OutputFile file = files[i];
				// if the file is associated to a resource
				if (ImageConverter.OutputFileType.RESOURCE.equals(file.getType())) {

					// remove the leading /
					String path = file.getRelativePath();
					if (path.startsWith("/")) {
						path = path.substring(1);
					}

					// symbol of the resource section: the path is mangled as a JNI name
					StringBuilder symbol = new StringBuilder("_java_rodata_resource_java_P")
							.append(path.replace("_", "_1").replace("/", "_").replace("\\", "_"));
					
					writer.write("<padding align=\"" + alignment + "\"/>\n");
					writer.write("<sectionRef name=\"*\" symbol=\"");
					writer.write(symbol.toString());
					writer.write("\"/>");
					writer.newLine();
				}
			}
			writer.write("</memoryLayout>");
			writer.newLine();
			writer.write("</lscFragment>");

			writer.flush();
		} catch (Throwable m) {
			reporter.report((new Message()).withArgument(outputFolder));
		}
	}
	private void writeImmutablesList(ImageConverter.OutputFile[] files, String outputFolder) {
		String file = outputFolder + File.separator + "generated_images.immutables.list";
		try (PrintWriter p = new PrintWriter(new BufferedWriter(new FileWriter(file)))) {
			for (ImageConverter.OutputFile output : files) {
				if (!ImageConverter.OutputFileType.IMMUTABLE.equals(output.getType())) {
					continue;
				}
				
				String relativePath = output.getRelativePath();
				String line = relativePath.replace('\\', '/');
				// An empty path throws here, and the catch reports it against the list file name.
				if (line.charAt(0) == '/') {
					line = line.substring(1);
				}
				
				p.println(line);
			}
		} catch (Exception ex) {
			reporter.report((new Message()).withArgument(file));
		}
	}
	@Override
	protected final Message createMessage(boolean isWarning) {
		return new ImageMessage(isWarning);
	}
	@Override
	public final GeneratorOptions getGeneratorOptions() {
		return (ImageGeneratorOptions) super.getGeneratorOptions();
	}
	@Override
	public final ProductOptions getProductOptions() {
		return (ImageGeneratorOptions) super.getGeneratorOptions();
	}
}
