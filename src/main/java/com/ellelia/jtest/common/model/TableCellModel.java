package com.ellelia.jtest.common.model;

/**
 * Model for a cell data.
 * It could be either editable or not.
 * <p/>
 * Column type constant found in the parent <code>TableColumnModel</code>.
 * 
 * @see com.ellelia.jtest.common.model.TableColumnModel
 */
public class TableCellModel {
  /**
   * One of the IModelParameters column types, or -1 when undefined.
   */
  private final int     _type;
  private final int     _columnIndex;
  private boolean       _canModify;
  private Object        _data;
  
  
  /**
   * Constructs object.
   * @param columnIndex Index of cell in a row.
   * @param data Object representing value of this cell.
   * @param canModify If <code>true</code> this cell can be edited. Otherwise it is fixed.
   */
  public TableCellModel(int columnIndex, Object data, boolean canModify){
    this( columnIndex, data, canModify, -1);
  }

  /**
   * Constructs object.
   * @param columnIndex Index of cell in a row.
   * @param data Object representing value of this cell.
   * @param canModify If <code>true</code> this cell can be edited. Otherwise it is fixed.
   * @param type Type of value. See <code>TableColumnModel.getColumnType()</code> for details.
   */
  public TableCellModel(int columnIndex, Object data, boolean canModify, int type){
    _columnIndex = columnIndex;
    _data        = data;
    _canModify   = canModify;
    _type        = type;
  }
  
  
  /**
   * Returns type of cell defined as one of the <code>IModelParameters.**_COLUMN</code>
   * constant values.
   * -1 undefined type.
   * @see com.ellelia.jtest.common.model.IModelParameters
   */
  public int getType(){
    return _type;
  }
  
  /**
   * The column index.
   */
  public int getColumnIndex(){
    return _columnIndex;
  }
  
  /**
   * Data contained in the cell.
   */
  public Object getData(){
    return _data;
  }
  
  /**
   * Returns a string value of the data.
   */
  public String getStringValue(){
    // Plain cast: non-String data, such as the Boolean of a check-box cell loaded from XML, throws
    // ClassCastException.
    return (String)_data;
  }
  
  /**
   * Returns an integer value of the data.
   */
  public Integer getIntegerValue(){
    // Non-numeric or null data throws NumberFormatException.
    return Integer.parseInt((String)_data);
  }
  
  /**
   * Gets boolean value from the data.
   * @return the boolean value from data or <code>false</code> if data is <code>null</code>.
   */
  public boolean getBooleanValue() {
    // Compares the text form with "true" case-sensitively, so Boolean.TRUE and "true" give true
    // but "TRUE" gives false.
    return _data == null ? false : Boolean.TRUE.toString().equals( _data.toString() );
  }
  
  
  /**
   * Sets the data in the cell.
   * @param value Value of the cell.
   */
  public void setData( Object value ) {
    _data = value;
  }
  
  /**
   * Checks whether the cell can be modified.
   */
  public boolean canModify() {
    return _canModify;
  }
  
  /**
   * Sets whether the cell can be modified.
   * @param canModify true if the cell can be modified; false, otherwise.
   */
  void setCanModify( boolean canModify ) {
    // Package-private, so only this package can change editability after construction.
    _canModify = canModify;
  }
}
