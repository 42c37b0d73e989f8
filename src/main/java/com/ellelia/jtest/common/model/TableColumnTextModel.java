package com.ellelia.jtest.common.model;

/**
 * The model for a column that contains only text.
 */
public class TableColumnTextModel extends TableColumnModel {
  
  
  /**
   * Constructs a column with a specified name and default value.
   * @param columnName Name of the column.
   * @param defaultValue Default value.
   */
  public TableColumnTextModel( String columnName, Object defaultValue ) {
    // A null name becomes an empty name in the superclass.
    super( columnName, defaultValue );
  }

  /**
   * Constructs a column with an empty String as the name and null as the
   * default value.
   */
  public TableColumnTextModel() {
    this("", null);
  }
    
  /**
   * Constructs a column with an empty String as the name and a specified
   * default value.
   * @param defaultValue Default value for all cells.
   */
  public TableColumnTextModel(Object defaultValue){
    this("", defaultValue);
  }

  /**
   * Returns the type of this column, which is a text field.
   */
  @Override
  public int getColumnType() {
    return IModelParameters.TEXT_COLUMN;
  }
  
  
  /* (non-Javadoc)
   * @see com.ellelia.jtest.common.model.TableColumnModel#getColumnWidth0()
   */
  @Override
  public int getColumnWidth0(){
    // Width in characters is the name length; an unnamed column gets only the five-character
    // padding added in getColumnWidth.
    return getName().length();
  }

}
