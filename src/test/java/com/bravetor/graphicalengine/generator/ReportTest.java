/*
 * Checks that the user's mistakes make the build fail with numbered ERROR messages. The first test
 * gives the task one invalid option at a time. It then checks the printed message and that the
 * output folder was never created. The second test writes a list with several faulty lines and
 * checks that each error carries the list path, the line and the column.
 */
package com.bravetor.graphicalengine.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.tools.ant.IntrospectionHelper;
import org.junit.Test;

/**
 * What a user's mistake reports; the build fails and no list is written.
 */
public class ReportTest extends TaskTestSupport {

	@Test
	public void invalidOptionsAreReportedAndNothingIsConverted() throws Exception {
		png("a.png", 1, 0xFF000000);
		write("a.images.list", "a.png");
		String[][] cases = { { "endianness", "middle",
				"ERROR 10: Specified endianness is invalid: 'middle'. Valid values are 'big' and 'little'." },
				{ "bpp", "3", "ERROR 11: Specified bpp is invalid: '3'." },
				{ "pixel", "7", "ERROR 12: Specified LCD format is invalid: '7'." },
				{ "alignment", "3", "ERROR 15: Specified alignment is invalid: '3'." },
				{ "outputFolder", null, "ERROR 14: Invalid output folder: not specified or cannot access to it: null" } };
		for (String[] invalid : cases) {
			ImageGeneratorTask task = task();
			if (invalid[1] == null) {
				task.getOptions().outputFolder = null;
			} else {
				// IntrospectionHelper sets the attribute by name from a string, as a build file
				// would, so the task's own parsing of the value is what fails.
				IntrospectionHelper.getHelper(ImageGeneratorTask.class).setAttribute(task.getProject(), task,
						invalid[0], invalid[1]);
			}
			String printed = run(task::perform, true);
			assertTrue(printed, printed.contains(invalid[2]));
			// createFolders never creates out, so its absence shows that the run wrote nothing at
			// all.
			assertFalse(out.exists());
		}
	}

	@Test
	public void invalidEntriesAreReportedWithTheirLocation() throws Exception {
		png("a.png", 1, 0xFF000000);
		png("b.png", 1, 0xFF000000);
		png("c.png", 1, 0xFF000000);
		write("bad.png", "not an image");
		File list = write("a.images.list", "  missing.png", "bad.png:A8", "a.png:RGB565", "b.png:A8", "c.png:A8",
				"/b.png:A1", "c.png:A8");
		ImageGeneratorTask task = task();
		task.getOptions().setOption("-verbose", "1");
		String printed = run(task::perform, true);

		// The column is 3 because the line starts with two spaces before the path.
		assertTrue(printed, printed.contains("ERROR 6: " + list + ":1:3: Invalid image path (missing.png)"));
		assertTrue(printed, printed.contains("ERROR 9: " + list + ":2:1: Cannot read the image file. (bad.png)"));
		assertFalse(printed, printed.contains("ERROR 16: " + list + ":2:"));
		assertTrue(printed, printed.contains("ERROR 16: " + list + ":3:1: Cannot convert image in specified format"));
		assertTrue(printed, printed.contains("ERROR 17: " + list
				+ ":6:1: File 'b.png' is listed at least two times with two differents output format: 'A8' and 'A1'."));
		assertEquals(printed, printed.indexOf("Converting c.png"), printed.lastIndexOf("Converting c.png"));
		assertFalse(new File(out, "generated_images.resources.list").exists());
	}
}
