package com.bravetor.graphicalengine.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The jobs of the task as a build runs them.
 */
public class ImageGeneratorTaskTest extends TaskTestSupport {

	/**
	 * Job 1: every list file under the input folder is read, each image lands under its relative path.
	 */
	@Test
	public void convertsEveryListOfTheInputFolder() throws Exception {
		png("logo.png", 1, 0xFF000000);
		png("icons/star.png", 2, 0xFF000000, 0xFFFFFFFF);
		write("main.images.list", "# comment", "", "logo.png");
		write("icons/icons.images.list", "/icons/star.png:A8");
		write("ignored.list", "missing.png");

		run(task(), false);

		assertArrayEquals(Files.readAllBytes(new File(in, "logo.png").toPath()), output("logo.png"));
		assertEquals(16 + 2, output("icons/star.png").length);
		assertEquals("icons/star.png\nlogo.png\n", text("generated_images.resources.list"));
		String lscf = text("generated_images.lscf");
		assertTrue(lscf, lscf.contains("<sectionRef name=\"*\" symbol=\"_java_rodata_resource_java_Picons_star.png\"/>"));
		assertEquals("", text("generated_images.immutables.list"));
	}
}
