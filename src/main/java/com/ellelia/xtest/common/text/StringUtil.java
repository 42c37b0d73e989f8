package com.ellelia.xtest.common.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins strings with a separator and splits them back.
 */
public final class StringUtil
{
  public static String join( String sSeparator, String[] parts )
  {
    StringBuilder builder = new StringBuilder();
    for( int i = 0; i < parts.length; i++ ) {
      if( i > 0 ) {
        builder.append( sSeparator );
      }
      builder.append( parts[i] );
    }
    return builder.toString();
  }

  /**
   * The parts of sText between the (literal) separators; an empty text gives an empty list.
   */
  public static List<String> separate( String sText, String sSeparator )
  {
    List<String> parts = new ArrayList<String>();
    if( sText.length() == 0 ) {
      return parts;
    }
    int iStart = 0;
    int iEnd;
    while( (iEnd = sText.indexOf( sSeparator, iStart )) >= 0 ) {
      parts.add( sText.substring( iStart, iEnd ) );
      iStart = iEnd + sSeparator.length();
    }
    parts.add( sText.substring( iStart ) );
    return parts;
  }

  private StringUtil()
  {
  }
}
