package zenvador.com.parasoft.instrumentation.data.util;

import java.io.File;
import java.io.Serializable;

import zenvador.com.parasoft.instrumentation.data.api.IDataReader;
import zenvador.com.parasoft.instrumentation.data.api.IWriter;
import zenvador.com.parasoft.instrumentation.data.implementation.AutoEndDataWriter;
import zenvador.com.parasoft.instrumentation.data.implementation.DataReader;
import zenvador.com.parasoft.instrumentation.data.implementation.DataWriter;

/**
 * Provider of {@link IDataReader} and {@link IWriter} .
 * 
 */
public class DataFactoryProvider {

	/**
	 * Reader that holds no data: init() always reports failure, read() always returns null and
	 * finish() does nothing.
	 */
	private static class EmptyDataReader implements IDataReader {
		public boolean init() {
			return false;
		}

		public Serializable read() {
			return null;
		}

		public void finish() {
		}
	}

	/**
	 * Creates reader for sessions having specified name.
	 * 
	 * @param file
	 *            directory that contain sessions
	 * @param name -
	 *            beginning of session name
	 * @param length
	 *            of the range of the reader
	 * @return initialized reader, or null if it could not be initialized
	 */
	public static IDataReader createReader(File file, String name, int versionNumber) {
		IDataReader result = new DataReader(file, name, versionNumber);		
		// Only a reader whose init() succeeded is handed out, so callers must check for null.
		if (result.init()) {
			return result;
		}
		return null;
	}
	
	/**
	 * Creates writer writing to a file described by the <code>File</code>
	 * argument.
	 * 
	 * @param file
	 *            file to write to
	 * @return initialized writer, or null if it could not be initialized
	 */
	public static IWriter createWriter(File file) {
		// Every plain writer gets the same fixed arguments "id" and 1. A null return means init()
		// failed.
		IWriter result = new DataWriter(file, "id", 1);
		if (result.init()) {
			return result;
		}
		return null;
	}
	
	/**
	 * Creates writer to file that checks if sent data contains "end" data
	 * under specified id.
	 * 
	 * @param file
	 *            file to write to
	 * @param dataId
	 *            id of the "end" data
	 * @param stampOffset
	 *            stamp offset passed to the writer
	 * @return initialized writer, or null if it could not be initialized
	 */
	public static IWriter createAutoEndWriter(File file, String dataId, int versionNumber) {
		// Same rule as the other factories: the writer is returned only when init() succeeds,
		// otherwise null.
		IWriter result = new AutoEndDataWriter(file, dataId, versionNumber);
		if (result.init()) {
			return result;
		}
		return null;
	}
}
