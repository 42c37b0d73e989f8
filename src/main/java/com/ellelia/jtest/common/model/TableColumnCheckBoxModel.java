package com.ellelia.jtest.common.model;

/**
 * Model of a table column containing only boolean values (true/false) displayed as a check box.
 */
public class TableColumnCheckBoxModel extends TableColumnModel {
  
  /**
   * Constructs a column with an empty name and a null default value.
   */
  public TableColumnCheckBoxModel() {
    this("", null);
  }
  
  /**
   * Constructs a column with an empty name.
   * @param defaultValue Default value.
   */
  public TableColumnCheckBoxModel( Object defaultValue ) {
    this("", defaultValue);
  }

  /**
   * Constructs a column with a specified name and default value.
   * @param columnName Name of the column.
   * @param defaultValue Default value.
   */
  public TableColumnCheckBoxModel( String columnName, Object defaultValue ) {
    super( columnName, defaultValue );
  }

  /**
   * Returns the type of this column, which is a check box.
   */
  @Override
  public int getColumnType() {
    return IModelParameters.CHECK_BOX_COLUMN;
  }
  
  
  /**
   * Size of column in a number of chars.
   */
  @Override
  public int getColumnWidth0(){
    // An unnamed check-box column is 0 characters wide, so getColumnWidth gives (0 + 5) * 5 = 25
    // pixels unless a width is set.
    return getName().length();
  }

}
