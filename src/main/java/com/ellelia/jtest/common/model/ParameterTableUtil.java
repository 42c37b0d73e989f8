package com.ellelia.jtest.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Operates on parameter tables.
 */
public final class ParameterTableUtil {

  
  private ParameterTableUtil() {}

  
  /**
   * Builds a list of key-value definitions from two columns of a table.
   * @param model Table to read from.
   * @param iColumnForDefinitionKey Column containing the keys.
   * @param iColumnForDefinitionValue Column containing the values.
   * @param sKeyValueSeparator - optional not null string to be separator between
   *        key and its value. 
   * @return not <code>null</code> list
   */
  public static List<String> getDefinitionList( TableModel model, int iColumnForDefinitionKey, int iColumnForDefinitionValue, String sKeyValueSeparator ){
    List<String> definitionList = new ArrayList<String>();
    
    // A null model or separator gives an empty list, not an error.
    if(model==null ||  sKeyValueSeparator  == null){
      return definitionList;
    }
  
    for( TableRowModel row: model.getTableRows()){
      TableCellModel cellKey = row.getCell(iColumnForDefinitionKey);
      TableCellModel cellValue = row.getCell(iColumnForDefinitionValue);
      
      // Rows lacking either cell or holding null text are skipped, so the list can be shorter than
      // the table.
      if  ( cellKey == null || cellValue == null ){
        continue;        
      }
      // getStringValue casts the data to String, so a check-box cell holding a Boolean throws
      // ClassCastException.
      String sKey = cellKey.getStringValue();
      String sValue = cellValue.getStringValue();
      
      if ( sKey == null || sValue == null ){
        continue;
      }

      // Only the joined string is trimmed: " A" + "=" + "1 " gives "A=1", while "A " + "=" + " 1"
      // keeps "A = 1".
      String strDefinition = ( sKey + sKeyValueSeparator + sValue).trim();      
      definitionList.add(strDefinition);
    }    
    return definitionList;
  }
  
  
}
