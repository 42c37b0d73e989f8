package com.ellelia.xtest.common.preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes the values that preference models store URL-encoded in UTF-8.
 */
public final class PreferenceUtil
{
  public static String decode( String sValue )
  {
    try {
      return URLDecoder.decode( sValue, "UTF-8" ); //$NON-NLS-1$
    }
    catch( UnsupportedEncodingException e ) {
      throw new IllegalStateException( e );
    }
  }

  private PreferenceUtil()
  {
  }
}
