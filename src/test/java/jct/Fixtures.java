/*
 * Places compiled fixture class files, taken from target/test-classes, into temporary folders or
 * new jars for the tests. Each constant is a class file path relative to CLASSES, used both as the
 * source path and as the target path or jar entry name, so package folders are kept.
 */
package jct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/**
 * Lays out the fixture classes that the build compiles (jct.fixture.*) as folders and jars.
 */
public class Fixtures {
	/**
	 * Relative, so it resolves against the directory the tests run in.
	 */
	public static final File CLASSES = new File("target/test-classes");
	public static final String BASE = "jct/fixture/model/Base.class";
	public static final String DERIVED = "jct/fixture/model/Derived.class";
	public static final String NAMED = "jct/fixture/model/Named.class";
	public static final String CLIENT = "jct/fixture/client/Client.class";
	public static final String INSTRUCTIONS = "jct/fixture/code/Instructions.class";

	/**
	 * Copies class files below aRoot, keeping their package folders.
	 */
	public static File copy(File aRoot, String... aClassFiles) throws IOException {
		for (String lName : aClassFiles) {
			File lTarget = new File(aRoot, lName);
			// Files.copy needs the parent folder, and without a replace option it throws if the
			// target exists, so each file can be copied once per root.
			lTarget.getParentFile().mkdirs();
			Files.copy(new File(CLASSES, lName).toPath(), lTarget.toPath());
		}
		return aRoot;
	}

	/**
	 * Writes a new jar whose entry names are the relative paths, so its layout matches a class
	 * folder.
	 */
	public static File jar(File aJar, String... aClassFiles) throws IOException {
		aJar.getParentFile().mkdirs();
		JarOutputStream lOut = new JarOutputStream(new FileOutputStream(aJar));
		for (String lName : aClassFiles) {
			lOut.putNextEntry(new JarEntry(lName));
			Files.copy(new File(CLASSES, lName).toPath(), lOut);
			lOut.closeEntry();
		}
		// Closing finishes the jar's directory; an unclosed jar would not be readable.
		lOut.close();
		return aJar;
	}

	public static List<String> lines(File aFile) throws IOException {
		// Files.readAllLines decodes as UTF-8 and drops line terminators, which is the form the
		// assertions compare against.
		return Files.readAllLines(aFile.toPath());
	}
}
