package com.ellelia.jtest.common.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * A model for one checkbox and a text field.
 */
public class BooleanStringModel extends TableModel {
  private static final String  _TABLE_VERSION = "<table version=";   // Old data versions did not save this info.
  private static final String  _SEPARATOR = ";";
  
  /**
   * Constructs an empty model with a check box column and a text column.
   */
  public BooleanStringModel() {
    super(new TableColumnCheckBoxModel(), 
          new TableColumnTextModel());
  }
  
  /**
   * Constructs an object from the data saved in the preference store.
   * @param sBooleanString Data from the preference store.
   */
  public BooleanStringModel( String sBooleanString ) {
    this();
    load( sBooleanString );
  }
  
  /**
   * Checks whether the data is in the old-style format.  The old-style format contains the boolean
   * and string values separated by the default separator for this class.
   * @param sData to check.
   * @return true if the string contains the default separator exactly once and false if it does not
   * or if it is in the new-style format, which is a table.
   */
  private boolean isOldBooleanFormat(String sData) {
    boolean isBoolFormat = false;
    // Text containing the table marker is XML data and is never read as the old format, however
    // many separators it has.
    if( sData.contains( _TABLE_VERSION ) ) {
    }
    else {
      // Counts separators by the length lost when they are removed, e.g. "true;abc" gives 8 - 7 =
      // 1. Any other count, including text with its own ';', is not the old format.
      if( (sData.length() - sData.replace(_SEPARATOR,"").length()) == 1 ) {
        isBoolFormat = true;
      }
    }
    
    return isBoolFormat;
  }
  
  /**
   * Parses the data from the preference store and sets the text and boolean values.
   * @param sData Data from the preference store.
   * @return This object.
   */
  @Override
  public BooleanStringModel load( String sData ) {
    if( isOldBooleanFormat( sData ) ) {
      // split drops trailing empty pieces, so "true;" yields only "true" and the text stays empty.
      String[] asPieces = sData.split(_SEPARATOR);
      String   sBoolean = "";
      String   sText    = "";
      if( asPieces.length > 0 ) {
        sBoolean = asPieces[0];
        if( asPieces.length > 1 ) {
          sText = asPieces[1];
        }
      }
      Boolean  boolEnabled = true;
      Boolean  boolExecuted = true;
      // Rebuilds the value in the legacy table layout that TableModel parses with ';': a leading
      // token, then each column value followed by one filler token. "true;X;true;Y;true" loads as
      // the row [X, Y], and the filler booleans are never read. The values are URL-decoded there,
      // so a '+' in the text becomes a space.
      sData = boolEnabled + _SEPARATOR + sBoolean + _SEPARATOR + boolExecuted + _SEPARATOR + sText + _SEPARATOR + boolExecuted;
    }
    // The cast holds because TableModel.load returns this object.
    return (BooleanStringModel)super.load(sData);
  }
  
  
  /**
   * Returns the state of the check box.
   * False if this model is invalid.
   */
  public final boolean getBooleanValue(){
    TableCellModel tcm = getCellWithEnabledStatus();   
    if(tcm==null)
      return false;
    return tcm.getBooleanValue();
  }
  
  /**
   * Returns the value stored in the text field cell
   * or -1, if the model does not include a text field.
   */
  public final int getIntegerValue(){
    TableCellModel tcm = getCellWithValue();   
    if(tcm==null)
      return -1;
    // Only a missing row gives -1. Text that is not a number makes parsing throw
    // NumberFormatException.
    return tcm.getIntegerValue();
  }
  
  /**
   * Returns String value stored in the text field cell
   * or empty String, if the model does not include
   * a text field.
   * @return the String enclosed in a model for the present checkbox. 
   */
  public final String getStringValue(){
    TableCellModel cellWithValue = getCellWithValue();   
    if(cellWithValue==null)
      return "";                      //$NON-NLS-1$
    return cellWithValue.getStringValue();
  }
  
  
  private TableCellModel getCellWithValue(){
    TableRowModel row = getFirstTableRow();
    if (row==null)
      return null;
    return row.getCell(1);
  }
  
  private TableCellModel getCellWithEnabledStatus(){
    TableRowModel row = getFirstTableRow();
    if (row==null)
      return null;
    return row.getCell(0);
  }

  /**
   * Only the first row is used. Returns null when the table is empty or that row has fewer than
   * two cells, so callers can read cells 0 and 1.
   */
  private TableRowModel getFirstTableRow(){
    List<TableRowModel> tableRows = super.getTableRows();
    if(tableRows.size()<1)
      return null;
    
    TableRowModel trm = tableRows.get(0);
    if(trm.getCells().length<2)
      return null;
    
    return trm;
  }
  
  /**
   * Compose a string value for the preference store for
   * a boolean value and an optional text field.
   * 
   * @param bBoolean State of the check box.
   * @param sString Text in the text box or null to ignore it.
   * @return String encoded for the preference store or null, if the parameter
   * <code>sString</code> is null.
   */
  public static String toPreferenceStoreString( boolean bBoolean, String sString ) {
    // Writes the old two-part form, e.g. (false, " a;b ") gives "false;a%3Bb", which load converts
    // into table data. The text is URL-encoded, as the table data is decoded on load.
    try {
      return (sString != null)
        ? bBoolean + _SEPARATOR + URLEncoder.encode(sString.trim(), "UTF-8")
        : null;
    }
    catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
