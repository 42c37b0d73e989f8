package com.ellelia.jtest.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *	Helper util class for zip archive operations. 
 *
 */
public class ZipArchiveUtil {
  /**
   * 2048 bytes, used both as the read chunk size and as the output buffer size.
   */
  private static final int _BUFFER = 2048;

  private ZipArchiveUtil(){
    // prevent instantiation
  }
  
  /**
   * Unzip zipped archive to destination directory.
   * @param srcFilePath file path of input zip archive
   * @param destFolder file path of output destination directory
   * @throws IOException if the archive cannot be read or an entry cannot be written
   */
  @SuppressWarnings({"resource", "deprecation"})
  public static void unzip(String srcFilePath, File destFolder) throws IOException {
    ZipFile zipFile = null;
    //declared outside the try block so that
    //they can be closed in the finally block
    FileOutputStream fileOutput = null;
    BufferedInputStream bufferedInputStream = null;
    BufferedOutputStream bufferedOutputStream = null;
    String destFolderPath = destFolder.getAbsolutePath();
    try {
      File srcFile = new File(srcFilePath);
      zipFile = new ZipFile(srcFile);
      // The trailing separator stops a sibling such as "/out-x" from passing the prefix check for
      // "/out".
      String destCanonicalPath = new File(destFolderPath).getCanonicalPath() + File.separator;
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        String entryName = entry.getName();

        File entryFile = new File(destFolderPath, entryName);
        // skip entries that would be extracted outside the destination directory
        if (!entryFile.getCanonicalPath().startsWith(destCanonicalPath)) {
          continue;
        }
        // Creates parents for file entries whose directory entries are absent or come later, and
        // the directory of a directory entry.
        (entry.isDirectory() ? entryFile : entryFile.getParentFile()).mkdirs();

        if (!entry.isDirectory()) {
          bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(entry));
          fileOutput = new FileOutputStream(entryFile);
          bufferedOutputStream = new BufferedOutputStream(fileOutput, _BUFFER);
          int currentByte;
          byte data[] = new byte[_BUFFER];
          while ((currentByte = bufferedInputStream.read(data, 0, _BUFFER)) != -1) {
            bufferedOutputStream.write(data, 0, currentByte);
          }
          // Each entry's streams are closed before the next entry opens. The finally block closes
          // the last ones again, which has no further effect.
          bufferedOutputStream.flush();
          bufferedOutputStream.close();
          fileOutput.close();
          bufferedInputStream.close();
        }

      }
    } catch (IOException e) {
      // Passed on to the caller. Entries extracted before the failure stay on disk.
      throw e;
    } finally {
      try {
        if (zipFile != null) {
          zipFile.close();
        }
        if (bufferedInputStream != null) {
          bufferedInputStream.close();
        }
        if (fileOutput != null) {
          fileOutput.close();
        }
        if (bufferedOutputStream != null) {
          bufferedOutputStream.close();
        }
      } catch (IOException e2) {
        e2.printStackTrace();
      }
    }
  }

}
