package com.ellelia.jtest.common.model;

import com.ellelia.xtest.logging.api.ParasoftLogger;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Data model of table for preference store. 
 * An instance can be easily loaded or exported in and from character sequence.
 */
public class TableModel {

  private static final String TABLE_VERSION = "version";
  private static final String CURRENT_TABLE_VERSION = "1.0";

  // row tags
  private static final String TAG_ROW = "row"; //$NON-NLS-1$
  private static final String ROW_REMOVE = "remove"; //$NON-NLS-1$

  // column tags
  private static final String TAG_COLUMN = "column";
  private static final String COLUMN_TYPE = "type";
  private static final String COLUMN_VALUE = "value";
  private static final String COLUMN_MODIFY = "edit";

  private static final String TAG_ROOT = "table";

  private static final ParasoftLogger LOGGER = ParasoftLogger.getLogger(TableModel.class);

  /**
   * The array given to the constructor is kept, not copied, so changes to it show in the model.
   */
  private final TableColumnModel[] _columns;
  private final List<TableRowModel> _tableBody = new ArrayList<TableRowModel>();



  /**
   * Constructs a table model with the given column models.
   * 
   * @param columns Columns to be contained in the model.
   */
  public TableModel(TableColumnModel... columns) {
    _columns = columns;
  }

  /**
   * Adds a single row of data. This row is editable and can be removed. Each string of values should be not null.
   * 
   * @param values Values to be added to a row.
   */
  public void addTableRow(String... values) {
    // Rows added here are always removable; cell i takes values[i] in order.
    TableRowModel trm = new TableRowModel(getColumns(), true);
    for (int i = 0; i < values.length; i++) {
      trm.setCell(i, values[i]);
    }
    _tableBody.add(trm);
  }

  /**
   * Finds rows with values at specified column.
   * 
   * @param iColumnIndex Index of a column in which values will be matched (must be >= 0).
   * @param sValue Object containing values to search for.
   * @return A list of rows with values at specified column.
   */
  public final TableRowModel[] findTableRow(int iColumnIndex, String sValue) {
    List<TableRowModel> rowsList = new ArrayList<TableRowModel>();

    // make sure that params make sense
    if (sValue != null && iColumnIndex >= 0) {
      // make sure that only sane rows are retrieved
      for (TableRowModel row : getTableRows()) {

        TableCellModel cell = row.getCell(iColumnIndex);
        // Matching uses equals on the raw data, so cells holding a Boolean (check-box cells loaded
        // from XML) never match a string.
        if (cell != null && sValue.equals(cell.getData())) {
          rowsList.add(row);
        }
      }
    }
    return rowsList.toArray(new TableRowModel[rowsList.size()]);
  }

  /**
   * Finds rows with values at specified column.
   * 
   * @param iColumnIndex Index of a column in which values will be matched (must be >= 0).
   * @param sValue Text matched against the regular expressions stored in the column.
   * @return A list of rows with values at specified column.
   */
  public TableRowModel[] findTableRowByRegExp(int iColumnIndex, String sValue) {
    List<TableRowModel> rowsList = new ArrayList<TableRowModel>();

    // make sure that params make sense
    if (sValue != null && iColumnIndex >= 0) {
      // make sure that only sane rows are retrieved
      for (TableRowModel row : getTableRows()) {

        TableCellModel cell = row.getCell(iColumnIndex);
        if (cell != null) {
          Object cellData = cell.getData();
          if (cellData != null) {
            // Each cell's text is compiled as a pattern on every call, and find() matches any
            // part: pattern "abc" matches "xabcx". A row whose text is not a valid pattern is
            // skipped.
            try {
              Pattern pattern = Pattern.compile(cell.getStringValue());
              Matcher matcher = pattern.matcher(sValue);
              if (matcher.find()) {
                rowsList.add(row);
              }
            }
            catch (PatternSyntaxException e) {
              /* skip the row */
            }
          }
        }
      }
    }
    return rowsList.toArray(new TableRowModel[rowsList.size()]);
  }

  /**
   * 
   * @param columnIndex Column containing values to be returned.
   * @param trim If <code>true</code>, trim leading and trailing white space from the string; otherwise, do not change the string.
   * @return A list of string values from the row at given column.
   */
  public final List<String> getColumnAsList(int columnIndex, boolean trim) {
    // An index outside the columns gives an empty list.
    List<String> strList = new ArrayList<String>();

    // make sure that param is sane
    if (columnIndex >= 0 && columnIndex < _columns.length) {
      // make sure that only sane rows are retrieved
      for (TableRowModel row : getTableRows()) {
        TableCellModel cell = row.getCell(columnIndex);
        // Null data becomes "", so the list has one entry per row.
        Object obj = cell.getData();
        String value = (obj == null ? "" : obj.toString());
        value = (trim ? value.trim() : value);
        strList.add(value);
      }

      return strList;
    }
    return strList;
  }

  /**
   * Model columns (can be cast to TableColumnTextModel if appropriate value editor to be used).
   * 
   * @return All columns of the model.
   */
  public TableColumnModel[] getColumns() {
    return _columns;
  }

  /**
   * Row at some index of the model.
   * 
   * @return A row of the model at a specified index.
   */
  public TableRowModel getTableRow(int index) {
    // Throws IndexOutOfBoundsException for an index outside the rows.
    return getTableRows().get(index);
  }

  /**
   * Internal list of model body.
   * 
   * @return All rows of the model.
   */
  public List<TableRowModel> getTableRows() {
    // Returns the live list; changes made by callers change the model.
    return _tableBody;
  }

  /**
   * Gets the root name of the XML tag for tables.
   * 
   * @return Root name.
   */
  public static String getXMLTagRootName() {
    // Static, so the XML loader always looks for a 'table' root.
    return TAG_ROOT;
  }

  /**
   * Loads table data from a string and saves the data in the model.
   * <p>
   * If data can not be loaded from the string, it is assumed that the string is in the old data format. In this case the method tries to convert data from all possible formats (all possible
   * separators of values) in the following order:
   * <ul>
   * <li>first semicolon (';')</li>
   * <li>second Pound Sign '#'</li>
   * </ul>
   * </p>
   * 
   * @param preferenceString String with table data.
   * @return This object.
   */
  public TableModel load(String preferenceString) {
    // clear any previous data
    clearData();
    // Rows were cleared just above, so null or empty input leaves an empty table.
    if (preferenceString != null) {
      // nothing to load from an empty string
      if ("".equals(preferenceString)) {
        return this;
      }

      try {
        // XML is tried first. A missing declaration, a root count other than one, or a version
        // mismatch throws SAXException, and the legacy parsers run instead. Other XML errors are
        // only logged.
        loadFromXMLFormat(preferenceString);
      }
      catch (SAXException e) {
        // not xml format, load from data compatible with older versions
        LOGGER.debug("Field editor data not in XML format.  " + e.getMessage());
        loadFromOldFormat(preferenceString);
      }
    }

    return this;
  }

  /**
   * Composes a single string from table data that is unique for this data.
   * 
   * @return String representing saved table data.
   */
  public final String toPreferenceStoreString() {
    // The default Transformer writes an XML declaration, which loadFromXMLFormat requires to
    // recognise the data. On any failure the error is logged and whatever was written, possibly
    // "", is returned.
    StringWriter writer = new StringWriter();
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder docBuilder = factory.newDocumentBuilder();
      Document doc = docBuilder.newDocument();

      Element rootElement = getXMLDocumentElement(doc);
      doc.appendChild(rootElement);

      // write document to a stream
      DOMSource domSource = new DOMSource(doc);
      StreamResult streamResult = new StreamResult(writer);
      TransformerFactory transFactory = TransformerFactory.newInstance();
      Transformer transformer = transFactory.newTransformer();
      transformer.transform(domSource, streamResult);
    }
    catch (Exception e) {
      LOGGER.error(e);
    }

    return writer.getBuffer().toString();
  }



  /**
   * Inner method to validate a document and load table data from it.
   * 
   * @param preferenceString String with table data.
   * @throws SAXException If any validation exception occurs.
   */
  private void loadFromXMLFormat(String preferenceString) throws SAXException {
    // Trimmed so leading whitespace does not hide the declaration.
    preferenceString = preferenceString.trim();

    // header test
    if (!preferenceString.startsWith("<?xml")) { //$NON-NLS-1$
      throw new SAXException("Not xml string, unable to read properties"); //$NON-NLS-1$
    }

    try {
      StringReader reader = new StringReader(preferenceString);
      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
      docBuilderFactory.setExpandEntityReferences(false);
      DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
      Document document = docBuilder.parse(new InputSource(reader));

      if (getXMLTagRootName() == null) {
        throw new SAXException("Root name cannot be null"); //$NON-NLS-1$
      }

      NodeList nodes = document.getElementsByTagName(getXMLTagRootName());
      if (nodes.getLength() != 1) {
        throw new SAXException("Invalid document"); //$NON-NLS-1$
      }

      loadBody(nodes);
    }
    catch (SAXException e) {
      // Rethrown so load can fall back to the legacy format.
      throw e;
    }
    catch (Exception ee) {
      // Other failures are logged; rows added before the failure remain.
      LOGGER.error(ee);
    }
  }

  protected void loadBody(NodeList nodes) throws SAXException {
    // 这里假设只有唯一的结点
    Element doc = (Element)nodes.item(0);

    // test version
    String strVersion = doc.getAttribute(TABLE_VERSION);
    // Only version "1.0", as written by getXMLDocumentElement, is accepted; a missing attribute
    // reads as "".
    if (!CURRENT_TABLE_VERSION.equals(strVersion)) {
      throw new SAXException("Selected document is invalid for current validation settings:\nDOC VERSION: " + strVersion + " (requested: " + CURRENT_TABLE_VERSION + ')'); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // init rows of given node
    NodeList nodeList = doc.getElementsByTagName(TAG_ROW);
    int length = nodeList.getLength();
    for (int i = 0; i < length; i++) {
      Element element = (Element)nodeList.item(i);

      // read from "row" element 'remove' attribute
      String strRemove = element.getAttribute(ROW_REMOVE);
      // DOM returns "" rather than null for a missing attribute, so a row without 'remove' loads
      // as not removable. The true default applies only to null.
      boolean isRemove = true;
      if (strRemove != null) {
        isRemove = Boolean.valueOf(strRemove).booleanValue();
      }

      // getElementsByTagName returns descendants in document order, and the position of each
      // column element becomes its cell index.
      TableRowModel trm = loadRowDatas(element.getElementsByTagName(TAG_COLUMN), isRemove);

      _tableBody.add(trm);
    }
  }

  /**
   * Inner method to load all cells of a row from dom nodes list.
   * 
   * @param nodes Column elements of the row.
   * @param isRemove Whether the row can be removed.
   * @return Row model with the loaded cells.
   */
  protected final TableRowModel loadRowDatas(NodeList nodes, boolean isRemove) {
    int length = nodes.getLength();

    TableRowModel trm = new TableRowModel(getColumns(), isRemove);
    for (int j = 0; j < length; j++) {
      Element element = (Element)nodes.item(j);

      try {
        // read value type of data
        int type = Integer.parseInt(element.getAttribute(COLUMN_TYPE));

        // read from column element whether the cell can be modified
        String strModify = element.getAttribute(COLUMN_MODIFY);
        // As with 'remove', a missing 'edit' attribute gives "" and so false.
        boolean isModify = true;
        if (strModify != null) {
          isModify = Boolean.valueOf(strModify).booleanValue();
        }

        // read from column element attribute the value
        Object colValue = element.getAttribute(COLUMN_VALUE);
        // Never null from DOM, so the cell is always set; a missing value becomes "".
        if (colValue != null) {
          // transform value for some override types
          if (type == IModelParameters.CHECK_BOX_COLUMN) {
            // Check-box values become Boolean, case-insensitively ("TRUE" gives true); all other
            // types stay String.
            colValue = Boolean.valueOf((String)colValue).booleanValue();
          }
          
          // The type comes from the saved data, not from the column model.
          trm.setCell(j, colValue, isModify, type);
        }
      }
      catch (Exception e) {
        LOGGER.error(e);
      }
    }

    return trm;
  }
  

  /**
   * Loads old, legacy data.
   * 
   * @param sData Legacy data.
   */
  private void loadFromOldFormat(String sData) {
    // Separators are tried in order, ';' then '#'. The inner parser never returns null, so the
    // first one that does not throw NoSuchElementException wins. With "x#A#y#B#z" and two columns,
    // ';' yields one token and runs out, so '#' is used.
    List<String[]> strList = null;
    // try to load values with all potential separators
    for (String separator : _SEPARATORS) {
      try {
        strList = loadFromOldFormat(sData, separator);

        if (strList != null) {
          // we make a step further if we get loaded value not null
          break;
        }
      }
      // Ignore if separator not accepted for values split.
      catch (NoSuchElementException e) {
        /* ignore */
      }
    }

    if (strList != null) {
      for (String[] element : strList) {
        addTableRow(element);
      }
      return;
    }

    // Reached only when every separator threw.
    LOGGER.error("Cannot load table data using default separators: " + sData);
  }

  /**
   * Inner method to perform loading method with given separator.
   * 
   * @see #load(String)
   * @param preferenceString Old data string.
   * @param valueSeparator List of values separator.
   * @return List of loaded values.
   */
  private List<String[]> loadFromOldFormat(String preferenceString, String valueSeparator) {
    // Legacy row layout: one leading token, then each column value followed by one filler token,
    // so a two-column row takes five tokens: "t;A;t;B;t" gives [A, B]. A token count that is not a
    // multiple of 1 + 2 * columns throws NoSuchElementException. StringTokenizer skips empty
    // tokens.
    StringTokenizer mainTokenizer = new StringTokenizer(preferenceString, valueSeparator);
    List<String[]> strList = new ArrayList<String[]>();
    int columnCount = getColumns().length;
    while (mainTokenizer.hasMoreTokens()) {
      String[] value = new String[columnCount];
      // skip first token (it is not a value)
      mainTokenizer.nextToken();
      for (int i = 0; i < columnCount; i++) {
        try {
          String val = mainTokenizer.nextToken();
          // Values are URL-decoded: '+' becomes a space, and a malformed '%' escape throws
          // IllegalArgumentException.
          value[i] = URLDecoder.decode(val, "UTF-8"); //$NON-NLS-1$
          // again skip separator
          mainTokenizer.nextToken();
        }
        catch (UnsupportedEncodingException e) {
          LOGGER.warn(e);
        }
      }
      strList.add(value);
    }

    return strList;
  }



  private void clearData() {
    _tableBody.clear();
  }

  private Element getXMLDocumentElement(Document newDocument) {
    Element root = newDocument.createElement(getXMLTagRootName());
    // Must equal CURRENT_TABLE_VERSION, which loadBody requires.
    root.setAttribute(TABLE_VERSION, CURRENT_TABLE_VERSION);

    for (TableRowModel trm : _tableBody) {
      Element rowElement = newDocument.createElement(TAG_ROW);
      // Written as "true" or "false", which loadBody reads back as the row's removable flag.
      rowElement.setAttribute(ROW_REMOVE, String.valueOf(trm.canRemove()));

      TableCellModel[] cells = trm.getCells();
      for (TableCellModel trcm : cells) {
        Element colElement = newDocument.createElement(TAG_COLUMN);
        colElement.setAttribute(COLUMN_TYPE, String.valueOf(trcm.getType()));
        // A Boolean check-box value is written as "true" or "false" and turned back into a Boolean
        // on load by its type attribute.
        colElement.setAttribute(COLUMN_VALUE, trcm.getData().toString());
        colElement.setAttribute(COLUMN_MODIFY, String.valueOf(trcm.canModify()));

        rowElement.appendChild(colElement);
      }
      root.appendChild(rowElement);
    }
    return root;
  }

  // list of separators used to separate values in old format stored preferences.
  private static final String[] _SEPARATORS = new String[] {
      ";", //$NON-NLS-1$
      "#" //$NON-NLS-1$
  };
}
