/*
 * File-system helpers for runtime session output: naming new session data files, listing them per
 * channel directory, picking output paths that do not clash, writing a serialized version header,
 * copying files and testing names by extension. Session files sit under a channel subdirectory and
 * are named prefix, minute timestamp, underscore and sequence number, followed by ".data". Every
 * extension test goes through the private getExtension, which takes the text after the last dot.
 */
package zenvador.com.parasoft.instrumentation.util;

import com.ellelia.jtest.common.basic.constants.ICoverageConsts;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Utility methods for accessing file system.
 * 
 */
public final class FileUtil {

	private final static String _UNDERSCORE = "_";

	/**
	 * SimpleDateFormat keeps mutable state, so this shared instance is used only inside the
	 * synchronized generateSessionId.
	 */
	private final static DateFormat _SESSION_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmm");

	private static final int BUFFER_SIZE = 32 * 1024;
	
	public static final String _SESSION_DATA_EXTENSION = ".data";

	/**
	 * Do not let this class to be instantiated
	 */
	private FileUtil() {
		super();
	}

	/**
	 * Picks the lowest free sequence number for the current minute: with prefix "cov" and
	 * cov<stamp>_0.data and cov<stamp>_1.data present, it tries 0, then 1, and returns
	 * cov<stamp>_2. It only checks for existence and creates no file.
	 */
	private static synchronized String generateSessionId(File sessionDir, String prefix) {
		String timeStamp = _SESSION_TIMESTAMP_FORMAT.format(new GregorianCalendar().getTime());
		int sequenceNumber = -1;
		String name = prefix + timeStamp + _UNDERSCORE;
		String sessionId;
		do {
			// Starting at -1 with a pre-increment makes the first candidate end in 0.
			sessionId = name + (++sequenceNumber);
		} while (new File(sessionDir, sessionId + _SESSION_DATA_EXTENSION).exists());
		return sessionId;
	}
	
	/**
	 * Holds the same class lock as generateSessionId, so the id and the File built from it come
	 * from one locked step.
	 */
	public static synchronized RuntimeFile getRuntimeFile(File sessionDir, String prefix) {
		String sessionId = generateSessionId(sessionDir, prefix);
		File runtimeFile = new File(sessionDir, sessionId + _SESSION_DATA_EXTENSION);
		return new RuntimeFile(runtimeFile, sessionId);		
	}

	/**
	 * Removes the trailing ".data" by length alone, so "abc_3.data" gives "abc_3". A name shorter
	 * than the extension makes substring throw StringIndexOutOfBoundsException.
	 */
	public static String getSessionIdFromFile(File sessionFile, String prefix) {
		String name = sessionFile.getName();
		return name.substring(0, name.length() - _SESSION_DATA_EXTENSION.length());
	}

	/**
	 * Looks in the "__default__" channel subdirectory.
	 */
	public static List getSessionFiles(File location, String prefix) {
		return getSessionFiles(location, prefix, InstrumentationConstants.DEFAULT_CHANNEL);
	}

	/**
	 * Returns null when the channel directory is missing. Otherwise returns a fixed-size list of
	 * the regular files that start with the prefix and end in ".data".
	 */
	public static List getSessionFiles(File location, String sPrefix, final String channel) {

		File channelDir = new File (location + "/" + channel);
		if (!channelDir.exists()) {
			return null;
		}
		return Arrays.asList(channelDir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				if (!pathname.isFile() || !pathname.getName().startsWith(sPrefix) || !pathname.getName().endsWith(_SESSION_DATA_EXTENSION)) {
					return false;
				}
				return true;
			}
		}));
	}
	
	/**
	 * Returns channel names only. A location that cannot be listed gives an empty list, because
	 * the loop condition guards against a null array.
	 */
	public static List getAvailableChannels(File location) {
		File[] channels = getAvailableChannelsDirs(location);
		List channelsList = new ArrayList();
		for (int i = 0; channels != null && i < channels.length; i++) {
			channelsList.add(channels[i].getName());
		}
		return channelsList;
	}

	/**
	 * Returns every subdirectory except those whose name ends in "__debug__". Returns null when
	 * the location is not a listable directory.
	 */
	public static File[] getAvailableChannelsDirs(File location) {

		return location.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				if (pathname.isDirectory() && !pathname.getName().endsWith(InstrumentationConstants.EXTRA_DEBUG_DIR_NAME)) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Appends a counter to the whole absolute path, extension included: if out.log exists, it
	 * tries out.log0, out.log1 and so on until one is free.
	 */
	public static File getAnotherIfExists(File possibleDuplicate) {
		if (!possibleDuplicate.exists()) {
			return possibleDuplicate;
		}
		File another = possibleDuplicate;
		int suffix = 0;
		while (another.exists()) {
			// Each candidate is built from the original path, so suffixes replace one another
			// instead of stacking.
			String sPath = possibleDuplicate.getAbsolutePath() + suffix;
			another = new File(sPath);
			suffix++;
		}
		return another;
	}

	public static boolean isClassFile(File file) {
		return isClassFile(file.getName());
	}

	public static boolean isClassFile(String fileName) {
		return IStringConstants.CLASS.equalsIgnoreCase(getExtension(fileName));
	}

	public static boolean isEmptyStringTrimmed(String name) {
		return (null == name || 0 == name.trim().length());
	}

	public static boolean isJarWarFile(File file) {
		String extension = getExtension(file);
		return (IStringConstants.JAR.equalsIgnoreCase(extension) || IStringConstants.WAR.equalsIgnoreCase(extension));
	}

	public static boolean isJavaFile(String fileName) {
		return IStringConstants.JAVA.equalsIgnoreCase(getExtension(fileName));
	}

	public static boolean isReadable(File file) {
		if (file == null || !file.exists() || file.isDirectory() || !file.canRead()) {
			return false;
		}
		return true;
	}

	/**
	 * A missing file counts as writable because it can still be created. Null, a directory or a
	 * file that cannot be written does not.
	 */
	public static boolean isWritable(File file) {
		if (file == null) {
			return false;
		}
		if (!file.exists()) {
			return true;
		}
		if (file.isDirectory() || !file.canWrite()) {
			return false;
		}
		return true;
	}

	/**
	 * Cuts at the last dot: "a.b.java" gives "a.b". A name without a dot is returned as it is.
	 */
	public static String trimExtension(String fileName) {
		// Searches for "." plus the extension rather than for any dot. For "name." the extension
		// is empty, so the match is the final dot and the result is "name".
		int dotIndex = fileName.lastIndexOf("." + getExtension(fileName));
		return (dotIndex > -1) ? fileName.substring(0, dotIndex) : fileName;
	}

	/**
	 * Creates file for logging if another file with same name doesn't exist it
	 * returns the same file if there is another file it returns file with
	 * number appended to first one.
	 * 
	 * @param file
	 *            file where output will be written
	 * @return output file (with unique name) or null (if input file is null)
	 */
	public static File initOutput(File file) {
		if (file == null) {
			return null;
		}
		// Never appends to an existing file: a clashing name is first replaced by a numbered one.
		file = getAnotherIfExists(file);
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// Append mode is requested, but the path is new at this point, so the header starts
			// the file.
			fos = new FileOutputStream(file.getAbsolutePath(), true);
			oos = new ObjectOutputStream(fos);
			// An IOException here is only logged, and the file is still returned, possibly without
			// a complete header.
			writeCoverageVersion(oos);
			oos.flush();
		} catch (IOException e) {
			RuntimeLogger.error(e);
		} finally {
			Helper.close(oos);
			Helper.close(fos);
		}
		return file;
	}
	
	/**
	 * Writes a header of four serialized strings in fixed order: two identifiers, the coverage
	 * version, then the agent build id from a system property, or "NA" when the property is unset.
	 */
	private static void writeCoverageVersion(ObjectOutputStream oos) throws IOException {
		String buildId = System.getProperty (ICoverageConsts.AGENT_BUILD_ID_PARAM);
		oos.writeObject(ICoverageConsts.PARASOFT_ID);
		oos.writeObject(ICoverageConsts.RUNTIME_ID);
		oos.writeObject(ICoverageConsts.RUNTIME_COVERAGE_VERSION);
		if (buildId != null) {
			oos.writeObject(buildId);
		} else {
			oos.writeObject("NA");
		}		
	}
	
	public static void copyFile(File from, File to) throws IOException {
		// File.equals compares abstract paths, so two different spellings of the same file are not
		// caught here.
		if (from.equals(to)) {
			RuntimeLogger.warn("Trying to copy file onto itself!");
			return;
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		BufferedOutputStream	bos = null;
		BufferedInputStream bis = null;
		try {
			fis = new FileInputStream(from);
			bis = new BufferedInputStream(fis, BUFFER_SIZE);
			fos = new FileOutputStream(to);
			bos = new BufferedOutputStream(fos, BUFFER_SIZE);
			byte[] buf = new byte[BUFFER_SIZE];
			int i = 0;
			while ((i = bis.read(buf)) != -1) {
				bos.write(buf, 0, i);
			}
			// Flushed here so that a failed write reaches the caller; close ignores its errors.
			bos.flush();
		} finally {
			// The buffered wrappers are closed before their underlying streams. Closing a file
			// stream that is already closed has no effect.
			close(bis);
			close(bos);
			close(fis);
			close(fos);			
		}
	}
	
	/**
	 * Flushes and then closes, swallowing both errors so that copyFile goes on to close the
	 * remaining streams.
	 */
	private static void close(OutputStream stream) {
		if (stream != null) {
			try {
				stream.flush();
			} catch (IOException e) {
				// ignore
			}
			try {
				stream.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
	private static void close(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}

	private static String getExtension(File file) {
		return getExtension(file.getName());
	}

	/**
	 * A null or blank name gives the empty string. Otherwise the result is the text after the last
	 * dot: "a.b.java" gives "java", while "name." and a name without a dot both give "".
	 */
	private static String getExtension(String fileName) {
		if (Helper.isEmptyStringTrimmed(fileName)) {
			return IStringConstants.EMPTY;
		}
		int dotIndex = fileName.lastIndexOf('.');
		if (dotIndex > -1) {
			return fileName.substring(dotIndex + 1);
		}
		return IStringConstants.EMPTY;
	}	
}
