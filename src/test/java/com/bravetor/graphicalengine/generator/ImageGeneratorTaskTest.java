package com.bravetor.graphicalengine.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The jobs of the task as a build runs them.
 */
public class ImageGeneratorTaskTest extends TaskTestSupport {

	/**
	 * Every list file under the input folder is read, each image lands under its relative path.
	 */
	@Test
	public void convertsEveryListOfTheInputFolder() throws Exception {
		png("logo.png", 1, 0xFF000000);
		png("icons/star.png", 2, 0xFF000000, 0xFFFFFFFF);
		// Comment and blank lines are skipped. An entry with no format is copied byte for byte, as
		// the logo check shows.
		write("main.images.list", "# comment", "", "logo.png");
		write("icons/icons.images.list", "/icons/star.png:A8");
		// This does not end in .images.list, so it is never read and its missing image reports
		// nothing.
		write("ignored.list", "missing.png");

		run(task()::perform, false);

		assertArrayEquals(Files.readAllBytes(new File(in, "logo.png").toPath()), output("logo.png"));
		// A8 of a 2x1 image: a 16-byte header plus 2 data bytes.
		assertEquals(16 + 2, output("icons/star.png").length);
		assertEquals("icons/star.png\nlogo.png\n", text("generated_images.resources.list"));
		String lscf = text("generated_images.lscf");
		// The symbol escapes the path: '/' becomes '_P', and '_' becomes '_1' as in the next test.
		assertTrue(lscf, lscf.contains("<sectionRef name=\"*\" symbol=\"_java_rodata_resource_java_Picons_star.png\"/>"));
		assertEquals("", text("generated_images.immutables.list"));
	}

	/**
	 * The three lists, the linker fragment padded to the alignment; none when nothing was produced.
	 */
	@Test
	public void writesTheListsOnlyWhenFilesWereProduced() throws Exception {
		png("my_icons/a.png", 1, 0xFF000000);
		png("b.png", 1, 0xFF000000);
		write("a.images.list", "my_icons/a.png:A8", "b.png:immutable");
		ImageGeneratorTask task = task();
		// The alignment appears twice in the fragment, in the section and in its padding.
		task.setAlignment("16");
		run(task::perform, false);

		assertEquals("my_icons/a.png\n", text("generated_images.resources.list"));
		assertEquals("<lscFragment>\n<defSection name=\".rodata.images\" start=\"0\" end=\"0x7fffffff\" align=\"16\"/>\n"
				+ "<memoryLayout ranges=\".rodata.images\" image=\"true\">\n<padding align=\"16\"/>\n"
				+ "<sectionRef name=\"*\" symbol=\"_java_rodata_resource_java_Pmy_1icons_a.png\"/>\n</memoryLayout>\n"
				+ "</lscFragment>", text("generated_images.lscf"));
		// Immutable outputs go to their own list and are left out of the resources list.
		assertEquals("b.png.bin\n", text("generated_images.immutables.list"));

		write("a.images.list", "# nothing");
		// Deleted first, so the check proves the second run wrote nothing rather than leaving the
		// earlier file.
		new File(out, "generated_images.resources.list").delete();
		run(task()::perform, false);
		assertFalse(new File(out, "generated_images.resources.list").exists());
	}

	/**
	 * Another list extension reads the external lists, and not the image lists.
	 */
	@Test
	public void anotherListExtensionConvertsTheExternalLists() throws Exception {
		png("a.png", 1, 0xFF000000);
		png("b.png", 1, 0xFF000000);
		png("c.png", 1, 0xFF000000);
		write("a.images.list", "a.png");
		write("b.externimages.list", "b.png:A8");
		write("c.imagesext.list", "c.png");
		ImageGeneratorTask task = task();
		task.setListExtension("png");
		run(task::perform, false);

		assertEquals("b.png\nc.png\n", text("generated_images.resources.list"));
		assertFalse(new File(out, "a.png").exists());
	}

	/**
	 * An explicit input converts that list only, with every converter in one group.
	 */
	@Test
	public void explicitInputConvertsThatListOnly() throws Exception {
		png("a.png", 1, 0xFF000000);
		png("b.png", 1, 0xFF000000);
		png("c.png", 1, 0xFF000000);
		write("one.images.list", "a.png");
		File two = write("two.images.list", "b.png:A8", "c.png:THUMB:small");
		ImageGeneratorTask task = task();
		task.setExplicitInput(two.getPath());
		run(task::perform, false);

		// THUMB is converted by the test converter from this list too, which shows every converter
		// is in one group here.
		assertEquals("b.png\nc.png.thumb\n", text("generated_images.resources.list"));
		assertFalse(new File(out, "a.png").exists());
	}

	/**
	 * A converter without list extensions joins the main group; one with extensions gets its own
	 * group, which starts with the raw copier.
	 */
	@Test
	public void thirdPartyConvertersJoinTheirGroups() throws Exception {
		png("a.png", 1, 0xFF000000);
		png("c.png", 1, 0xFF000000);
		png("d.png", 1, 0xFF000000);
		write("main.images.list", "a.png:IMMUTABLE");
		// d.png has no format, so the raw copier at the head of the thumbs group copies it.
		write("x.thumbs.list", "c.png:THUMB:small:big", "d.png");
		run(task()::perform, false);

		assertEquals("a.png.bin\n", text("generated_images.immutables.list"));
		// Options after the format are joined with commas by the test converter.
		assertEquals("small,big", text("c.png.thumb"));
		assertArrayEquals(Files.readAllBytes(new File(in, "d.png").toPath()), output("d.png"));
	}

	/**
	 * Each option of a property set is handed to setOption.
	 */
	@Test
	public void propertySetSetsTheOptions() throws Exception {
		png("a.png", 1, 0xFF000000);
		write("a.images.list", "a.png:A8");
		run(build("-endianness=big", "-layout=column"), false);
		// Big-endian header of a 1x1 A8 image: width, height and row width 1, format 8, no
		// transparency, 1 data byte.
		assertArrayEquals(new byte[] { 0, 1, 0, 1, 0, 1, 8, 0, 0, 0, 0, 1 }, Arrays.copyOf(output("a.png"), 12));

		// An option from the property set is checked like the attribute, so an invalid bpp reports
		// ERROR 11.
		assertTrue(run(build("-bpp=3"), true).contains("ERROR 11"));
	}

	/**
	 * Verbose 1 prints each image converted, 8 also the output folder check, 0 neither.
	 */
	@Test
	public void verbosePrintsByLevel() throws Exception {
		png("a.png", 1, 0xFF000000);
		write("a.images.list", "a.png");
		String quiet = run(build("-verbose=0"), false);
		String one = run(build("-verbose=1"), false);
		String eight = run(build("-verbose=8"), false);

		assertFalse(quiet, quiet.contains("Converting a.png") || quiet.contains("check output folder"));
		assertTrue(one, one.contains("Converting a.png") && !one.contains("check output folder"));
		assertTrue(eight, eight.contains("Converting a.png") && eight.contains("check output folder"));
	}
}
