package com.bravetor.graphicalengine.generator;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the task as Ant configures it, on files written into a temporary folder.
 */
public abstract class TaskTestSupport {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The input and output folders of the task.
	 */
	protected File in, out;

	@Before
	public void createFolders() throws IOException {
		in = temp.newFolder("in");
		// Not created here, so tests can check that a failed run leaves no output folder.
		out = new File(temp.getRoot(), "out");
	}

	/**
	 * Writes a PNG file under the input folder.
	 *
	 * @param path
	 *            the path relative to the input folder.
	 * @param width
	 *            the width of the image.
	 * @param argb
	 *            the pixels, row by row.
	 */
	protected void png(String path, int width, int... argb) throws IOException {
		// Height is the pixel count over the width, so a count that is not a multiple drops the
		// last partial row.
		BufferedImage image = new BufferedImage(width, argb.length / width, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < argb.length; i++) {
			image.setRGB(i % width, i / width, argb[i]);
		}
		File file = new File(in, path);
		// Creates the folders of nested paths such as icons/star.png.
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
	}

	/**
	 * Writes a text file under the input folder.
	 *
	 * @param path
	 *            the path relative to the input folder.
	 * @param lines
	 *            the lines of the file.
	 * @return the file.
	 */
	protected File write(String path, String... lines) throws IOException {
		File file = new File(in, path);
		file.getParentFile().mkdirs();
		// Every line ends with '\n', the last one too.
		Files.write(file.toPath(), (String.join("\n", lines) + "\n").getBytes("UTF-8"));
		return file;
	}

	/**
	 * Creates the task in an Ant project, with the options that every run needs.
	 *
	 * @return the task.
	 */
	protected ImageGeneratorTask task() {
		Project project = new Project();
		project.init();
		ImageGeneratorTask task = new ImageGeneratorTask();
		task.setProject(project);
		task.setTaskName("imagegenerator");
		task.setInputFolder(in.getPath());
		task.setOutputFolder(out.getPath());
		// Every validated option gets a valid value, so each test sets only what it varies.
		task.setEndianness("little");
		task.setBpp("16");
		task.setPixel("5");
		task.setAlignment("4");
		return task;
	}

	/**
	 * Creates a build file that runs the task with the options that every run needs and a property set.
	 *
	 * @param includes
	 *            the names included in the property set.
	 * @return the build.
	 */
	protected Runnable build(String... includes) throws IOException {
		StringBuilder propertySet = new StringBuilder();
		for (String include : includes) {
			// Each argument goes verbatim into an include name.
			propertySet.append("<include name='").append(include).append("'/>");
		}
		File file = new File(temp.getRoot(), "build.xml");
		Files.write(file.toPath(), ("<project default='images'><taskdef name='imagegenerator' classname='"
				+ ImageGeneratorTask.class.getName() + "'/><target name='images'><imagegenerator inputFolder='"
				+ in + "' outputFolder='" + out + "' endianness='little' bpp='16' pixel='5' alignment='4'>"
				+ "<propertyset>" + propertySet + "</propertyset></imagegenerator></target></project>")
						.getBytes("UTF-8"));
		Project project = new Project();
		project.init();
		ProjectHelper.configureProject(project, file);
		// The build runs only when the Runnable is called, so run() captures what it prints.
		return () -> project.executeTarget("images");
	}

	/**
	 * Runs a build.
	 *
	 * @param build
	 *            the build, such as a task's perform.
	 * @param fails
	 *            whether the build must fail.
	 * @return what the run printed.
	 */
	protected String run(Runnable build, boolean fails) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Auto-flush, so nothing stays buffered when the console is restored.
		System.setOut(new PrintStream(printed, true));
		boolean failed = false;
		try {
			build.run();
		} catch (BuildException e) {
			failed = true;
		} finally {
			System.setOut(console);
		}
		// The printed output is the assertion message, so a wrong outcome shows what the task
		// said.
		assertEquals(printed.toString(), fails, failed);
		return printed.toString();
	}

	/**
	 * Reads a file of the output folder.
	 *
	 * @param path
	 *            the path relative to the output folder.
	 * @return the content of the file.
	 */
	protected byte[] output(String path) throws IOException {
		return Files.readAllBytes(new File(out, path).toPath());
	}

	/**
	 * Reads a text file of the output folder.
	 *
	 * @param path
	 *            the path relative to the output folder.
	 * @return the content of the file.
	 */
	protected String text(String path) throws IOException {
		// Line separators are normalized so expected text can use '\n' on every platform.
		return new String(output(path), "UTF-8").replace(System.lineSeparator(), "\n");
	}
}
