package com.ellelia.jtest.common.model;

/**
 * Model of a table column containing only combo boxes. 
 */
public class TableColumnComboBoxModel extends TableColumnModel {
  
  /**
   * Constructs a column with an empty name.
   */
  public TableColumnComboBoxModel() {
    // There is no constructor taking a name or default, so this column is always unnamed with a
    // null default.
    super("", null);
  }

  /**
   * Returns the type of this column, which is a combo box.
   */
  @Override
  public int getColumnType() {
    return IModelParameters.COMBO_BOX_COLUMN;
  }
  
  
  /**
   * Size of column in a number of chars.
   */
  @Override
  public int getColumnWidth0(){
    return getName().length();
  }

}
