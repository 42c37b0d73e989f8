package com.ellelia.jtest.common.model;

import com.ellelia.xtest.common.text.StringUtil;
import com.ellelia.xtest.logging.api.ParasoftLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of Strings, optionally decoded using the UTF-8 character set, separated by a given separator.
 */
public class ListModel {
  protected static final ParasoftLogger LOGGER = ParasoftLogger.getLogger(ListModel.class);

  private final String      _sSeparator;
  
	public final static String DEFAULT_SEPARATOR = ";"; //$NON-NLS-1$
  
  /**
   * Null until load is called, so getList returns null before then.
   */
  private List<String> _listOfValues;
  
  
  /**
   * Constructs an object using a specified separator that can store a list of Strings.
   * @param sSeparator Separator to use between list strings.
   */
  public ListModel(String sSeparator){
    _sSeparator = sSeparator;
  }
  
  
  /**
   * Parses the data from the preference store and stores a list of values.
   * @param bDecode If true, decode the values.
   * @param sData Data from the preference store.
   * @return This object.
   */
  public ListModel load( String sData, boolean bDecode ) {
	  // Null data yields an empty list.
	  List<String> list = convertToList(sData, _sSeparator);
    if(bDecode){
  	  // URL decoding lets a value hold the separator as %3B. A '+' becomes a space, and a
  	  // malformed '%' escape throws IllegalArgumentException.
  	  List<String> listDecoded = new ArrayList<String>(list.size());
  	  for( String sValue : list ){
        sValue = decodeValue( sValue );
  		  listDecoded.add( sValue );
  	  }
  	  _listOfValues = listDecoded;
    }
    else {
      _listOfValues = list;
    }
	  return this;
    
  }
  
  /**
   * Decodes a string using the UTF-8 encoding.
   * @param sValue String to decode.
   * @return Decoded string.
   * @see URLDecoder
   */
  private String decodeValue( String sValue ) {
    String sDecodedValue;
	  try {
	    sDecodedValue = URLDecoder.decode( sValue, "UTF-8" );//$NON-NLS-1$
	  }
	  catch (UnsupportedEncodingException e) {
      LOGGER.error(e);
	    sDecodedValue = sValue;
	  }
	  return sDecodedValue;
  }
  
  /**
   * Parses the data from the preference store and stores a list of decoded values.
   * @param sData Data from the preference store.
   * @return This object.
   */
  public ListModel load( String sData ) {
  	return this.load(sData, true);
  }
  
  /**
   *  Returns the loaded values.
   */
  public final List<String> getList(){    
  	// Returns the stored list itself, not a copy.
  	return _listOfValues;
  }
  
  
  private static List<String> convertToList(String sPreferenceString , String sSeparator){
    ArrayList<String> listPaths = new ArrayList<String>();
	if(sPreferenceString==null)
      return listPaths;
	  
	return StringUtil.separate( sPreferenceString, sSeparator );
  }
}
