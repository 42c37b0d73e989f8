/*
 * Provides quiet close helpers that log instead of throwing, a blank-string test, and a mapping
 * from user names to directory names kept in users_map.properties under a location. mapUserName
 * resolves a name through the mapping and, when there is no entry, generates and persists a new
 * directory name. getUserMapping loads the file once per process into one cached Properties shared
 * by all callers, and getMappedName does the reverse lookup.
 */
package zenvador.com.parasoft.instrumentation.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarFile;

/**
 * Collection of miscelanous functions
 * 
 */
public final class Helper {

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	public static final String INDENT = "    ";
	
	public static final String USER_MAP_FILENAME = "users_map.properties";

	private static final Object _LOCK = new Object();
	
	/**
	 * Loaded lazily and cached for the whole process, from whichever location was passed first. It
	 * is volatile so the double-checked read in getUserMapping sees a fully loaded map.
	 */
	private static volatile Properties _userMap = null;

	private Helper() {
		super();
	}

	public static void close(Reader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				RuntimeLogger.error(e);
			}
		}
	}

	public static void close(Writer writer) {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				RuntimeLogger.error(e);
			}
		}
	}

	public static void close(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				RuntimeLogger.error(e);
			}
		}
	}

	public static void close(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				RuntimeLogger.error(e);
			}
		}
	}

	public static void close(JarFile jarFile) {
		if (jarFile != null) {
			try {
				jarFile.close();
			} catch (IOException e) {
				RuntimeLogger.error(e);
			}
		}
	}

	/**
	 * Returns true if the given string is null or its trim().length() == 0
	 * 
	 * @param name
	 * @return true if the given string is null or its trim().length() == 0
	 */
	public static boolean isEmptyStringTrimmed(String name) {
		return (null == name || 0 == name.trim().length());
	}
	
	/**
	 * New names get their unique part from the timestamp-based provider.
	 */
	public static String mapUserName(String userId, String location) {
		return mapUserName(userId, location, _DEFAULT_UUID_PROVIDER);
	}

	/**
	 * Resolution order: null gives null, a name that is already an acceptable directory name is
	 * used as is, an existing mapping entry wins, and only then is a new name generated and
	 * stored.
	 */
	static String mapUserName(String userId, String location, IUniqueIdProvider provider) {
		if (userId == null) {
			return null;
		}
		if (StringUtil.isDirNameAcceptable(userId)) {
			return userId;
		}
		Properties map = getUserMapping(location);
		String result = map.getProperty(userId);
		if (result != null) {
			return result;
		}
		// If the cleaned name is "ab" and the UID is "1700", the base is "ab_1700". If that value
		// is already mapped, the index is appended directly, giving "ab_17001", then "ab_17002".
		String base = StringUtil.removeUnsafe(userId) + "_" + provider.getUID(); //$NON-NLS-1$
		int index = 0;
		result = base;
		while (isMappedDirNamePresent(result, location)) {
			index++;
			result = base + index;
		}
		// The new entry goes into the shared cached map, and the whole map is rewritten to disk.
		return storeMappedUserName(map, location, userId, result);
	}

	private static String storeMappedUserName(Properties map, String location, String userId, String result) {
		map.setProperty(userId, result);
		storeMapping(location, map);
		return result;
	}

	/**
	 * The location is used only on the first load. Later calls return the cached map even for
	 * another location, until clearMapping runs.
	 */
	public static Properties getUserMapping(String location) {
		Properties result = _userMap;
		if (result != null) {
			return result;
		}
		synchronized (_LOCK) {
			result = _userMap;
			if (result != null) {
				return result;
			}
			// Published only once loaded, so no other thread sees the map half filled.
			result = new Properties();
			
			File mapFile = new File(location + "/" + USER_MAP_FILENAME); //$NON-NLS-1$
			// A missing file leaves the map empty, and a read error is logged rather than thrown,
			// so callers get an empty map instead of null.
			if (mapFile.exists() && mapFile.isFile()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(mapFile);
					result.load(fis);
				} catch (IOException e) {
					RuntimeLogger.error(e);
				} finally {
					close(fis);
				}
			}
			_userMap = result;
		}
		return result;
	}
	
	/**
	 * Overwrites the file with the whole map. A write failure is only logged.
	 */
	public static void storeMapping(String location, Properties map) {
		File mapFile = new File(location + "/" + USER_MAP_FILENAME); //$NON-NLS-1$
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mapFile);
			map.store(fos, "user name to directory name mapping, please do not modify this file"); //$NON-NLS-1$
		} catch (IOException e) {
			RuntimeLogger.error(e);
		} finally {
			close(fos);
		}
	}
	
	/**
	 * Reverse lookup by a linear scan of the entries: returns the user id mapped to this directory
	 * name, or the name itself when no entry has it as a value.
	 */
	static String getMappedName(String secondName, String location) {
		// TODO this solution is not efficient :/
		if (secondName == null) {
			return null;
		}
		Properties userMap = getUserMapping(location);
		for (Iterator<Map.Entry<Object, Object>> i = userMap.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry<Object, Object> entry = i.next();
			if (secondName.equals(entry.getValue())) {
				return entry.getKey().toString();
			}
		}
		return secondName;
	}
	
	/**
	 * True when some user already maps to this directory name, so a generated name does not reuse
	 * it.
	 */
	private static boolean isMappedDirNamePresent(String current, String location) {
		if (current == null) {
			return false;
		}
		Properties userMap = getUserMapping(location);
		for (Iterator<Object> i = userMap.values().iterator(); i.hasNext(); ) {
			if (current.equals(i.next().toString())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Drops the cache so the next getUserMapping reads the file again, possibly from a different
	 * location.
	 */
	static void clearMapping() {
		_userMap = null;
	}
	
	/**
	 * Supplies the unique part of generated directory names. The package-private mapUserName takes
	 * one so it can be replaced.
	 */
	public static interface IUniqueIdProvider {
		String getUID();
	}
	
	private static final IUniqueIdProvider _DEFAULT_UUID_PROVIDER = new IUniqueIdProvider() {

		// Milliseconds since the epoch as decimal text. Two names made in the same millisecond
		// share it and depend on the index loop to differ.
		public String getUID() {
			return Long.toString(System.currentTimeMillis());
		}
	};
}
