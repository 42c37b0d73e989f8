package com.ellelia.jtest.plugin.maven;

import org.apache.maven.plugin.logging.Log;

/**
 * Adds JTEST_LOG_PREFIX to every message that has text before passing it to the Maven Log.
 */
public class LogWrapper {

   public static final String JTEST_LOG_PREFIX = "Jtest: ";
   
   Log logger = null;
   
   public LogWrapper(Log log) {
      logger = log;
   }


 //---- Debug

   /**
    * Debug
    * @param content
    */
   public void debug(CharSequence content) {
      logger.debug(JTEST_LOG_PREFIX + content);
   }

   /**
    * Debug
    * @param content
    * @param error
    */
   public void debug(CharSequence content, Throwable error){
      logger.debug(JTEST_LOG_PREFIX + content, error);
   }

   /**
    * Debug
    * @param error
    */
   public void debug(Throwable error){
      // Overloads taking only a Throwable pass it through without the prefix, because there is no
      // text to prefix.
      logger.debug(error);
   }

 //---- Info

   /**
    * Info
    * @param content
    */
   public void info(CharSequence content) {
      logger.info(JTEST_LOG_PREFIX + content);
   }

   /**
    * Info
    * @param content
    * @param error
    */
   public void info(CharSequence content, Throwable error){
      logger.info(JTEST_LOG_PREFIX + content, error);
   }

   /**
    * Info
    * @param error
    */
   public void info(Throwable error){
      logger.info(error);
   }

 //---- Warn

   /**
    * Warn
    * @param content
    */
   public void warn(CharSequence content){
      logger.warn(JTEST_LOG_PREFIX + content);
   }

   /**
    * Warn
    * @param content
    * @param error
    */
   public void warn(CharSequence content, Throwable error){
      logger.warn(JTEST_LOG_PREFIX + content, error);
   }

   /**
    * Warn
    * @param error
    */
   public void warn(Throwable error){
      logger.warn(error);
   }

 //---- Error

   /**
    * Error
    * @param content
    */
   public void error(CharSequence content){
      logger.error(JTEST_LOG_PREFIX + content);
   }

   /**
    * Error
    * @param content
    * @param error
    */
   public void error(CharSequence content, Throwable error){
      logger.error(JTEST_LOG_PREFIX + content, error);
   }

   /**
    * Error
    * @param error
    */
   public void error(Throwable error){
      logger.error(error);
   }

}
