package com.ellelia.jtest.plugin.maven;

import com.ellelia.jtest.plugin.logging.AbstractPluginLogger;

/**
 * Wrapper klasy LogWrapper
 */
public class MavenLogger extends AbstractPluginLogger {

   public static final String JTEST_LOG_PREFIX = "Jtest: ";
   
   private LogWrapper _logger;

   /**
    * Konstruktor.
    * @param logger - obiekt LogWrapper
    */
   public MavenLogger(LogWrapper logger) {
      _logger = logger;
   }

   /**
    * With a null throwable the text-only overload is used, so no empty stack trace is logged.
    */
   @Override
   public void debug(final Object obj, final Throwable throwable) {
      if (throwable != null) {
         _logger.debug(validateObj(obj), throwable);
      } else {
         _logger.debug(validateObj(obj));
      }
   }

   @Override
   public void info(final Object obj, final Throwable throwable) {
      if (throwable != null) {
         _logger.info(validateObj(obj), throwable);
      } else {
         _logger.info(validateObj(obj));
      }
   }

   @Override
   public void warn(final Object obj, final Throwable throwable) {
      if (throwable != null) {
         _logger.warn(validateObj(obj), throwable);
      } else {
         _logger.warn(validateObj(obj));
      }
   }

   @Override
   public void error(final Object obj, final Throwable throwable) {
      if (throwable != null) {
         _logger.error(validateObj(obj), throwable);
      } else {
         _logger.error(validateObj(obj));
      }
   }

   /**
    * A null object gives an empty text. Objects that are not CharSequence are turned into text
    * with toString(), so they must not be null here. LogWrapper adds the prefix.
    */
   private static CharSequence validateObj(final Object obj) {
      if (obj == null) {
         return "";
      } else if (obj instanceof CharSequence) {
         return (CharSequence)obj;
      } else {
         return obj.toString();
      }
   }

}
