package com.ellelia.jtest.common.model;

/**
 * Table column model.
 */
public abstract class TableColumnModel {
  private String         _columnName;
  /**
   * -1 means unset; any value of 0 or less falls back to the name length.
   */
  private int            _columnWidth = -1;  // Width in characters.
  private final Object   _defaultValue;

  /**
   * Constructs a column with a specified name and default value.
   * @param columnName Name of the column; <code>null</code> is replaced by an empty name.
   * @param defaultValue Default value.
   */
  protected TableColumnModel( String columnName, Object defaultValue ) {
    _defaultValue = defaultValue;
    _columnName   = columnName;
    // Null is replaced so getName never returns null and width code can call length() on it.
    if( _columnName == null ){
      _columnName = ""; //$NON-NLS-1$
    }
  }

  /**
   * Allows the column width to be set so that it does not depend on the length
   * of the column name.
   * @param columnWidth If positive, use this number of characters; otherwise, use
   * the default, which is the length of the column name.
   */
  public void setWidth( int columnWidth ) {
    _columnWidth = columnWidth;
  }
  
  
  /**
   * Returns the width of a column in number of pixel.
   * If the width of a column has not been explicitly set, then computes it from the width of the column header and a few extra spaces.
   * @see #setWidth(int)
   */
  public final int getColumnWidth(){
    int columnWidth; 
    // Pixels are characters times WIDTH_PER_CHAR: setWidth(10) gives 50. When unset, a 4-character
    // name gives (4 + 5) * 5 = 45.
    if ( _columnWidth > 0 ) {
      columnWidth = _columnWidth * IModelParameters.WIDTH_PER_CHAR;
    }
    else {
      // Set the column length to the length of the column name plus a few extra spaces.
      columnWidth = 
        (getColumnWidth0() + "     ".length()) //$NON-NLS-1$
        * IModelParameters.WIDTH_PER_CHAR;
    }
    return columnWidth;
  }
  
  /** 
   * Returns the type of column defined as one of the <code>IModelParameters.**_COLUMN</code>
   * constant values.
   * @see com.ellelia.jtest.common.model.IModelParameters
   */
  public abstract int getColumnType();
    

  /**
   * Size of column in a number of chars.
   */
  abstract int getColumnWidth0();
  
  /**
   * Default value contained in the cell.
   */
  public Object getDefaultValue(){
    return _defaultValue;
  }
  
  /**
   * Name of the column or a blank String if no was specified.
   * This is never <code>null</code>.
   */
  public String getName(){
    return _columnName;
  }
}
