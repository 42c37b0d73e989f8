/*
 * Holds a list of distinct first-level values, each mapped to its own list of second-level values,
 * filled from a preference string. load first tries an XML form: a trimmed string starting with
 * "<?xml" and holding exactly one "twolist" element with version "1.0", whose "list1" elements
 * give keys and nested "list2" elements give their values. If that throws a SAXException, or a
 * runtime or other exception reaches load, it falls back to a semicolon-separated legacy form.
 * Both paths add keys through addValueInFirstList, which creates each key's empty second list, and
 * then append to that list from getSecondList. load never clears earlier data, so repeated calls
 * accumulate.
 */
package com.ellelia.jtest.common.model;

import com.ellelia.xtest.common.preferences.PreferenceUtil;
import com.ellelia.xtest.logging.api.ParasoftLogger;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DuoListModel {
  
  public static final ParasoftLogger LOGGER = ParasoftLogger.getLogger(DuoListModel.class);

  private static final String VERSION = "version"; //$NON-NLS-1$
  private static final String CURRENT_VERSION = "1.0"; //$NON-NLS-1$

  // tags
  private static final String TAG_ROOT = "twolist"; //$NON-NLS-1$
  private static final String TAG_LIST1 = "list1"; //$NON-NLS-1$
  // attributes
  private static final String ATTR_LIST_VALUE = "value"; //$NON-NLS-1$
  private static final String TAG_LIST2 = "list2"; //$NON-NLS-1$

  // delimiters
  private static final String DEFAULT_SUB_SEPARATOR = "<#>"; //$NON-NLS-1$  
  private static final String DEFAULT_SEPARATOR = ";"; //$NON-NLS-1$
  

  /**
   * Keys in first-seen order, with no duplicates; each key also has an entry in the map below.
   */
  private final List<String> _list = new ArrayList<String>();
  private final Map<String,List<String>> _listvsListMap = new HashMap<String,List<String>>();
  
  public DuoListModel() {
    
  }
  
  /**
   * Loads this data model from a specified string. First it is assumed that the string is of XML
   * format. If it fails, an old data format is used.
   * 
   * @param str Preference string in XML and old data format.
   * @return Instance of this class.
   */
  public DuoListModel load(String str) {
    // A null string leaves the model unchanged.
    if (str == null) {
      return this;
    }

    try {
      loadFromXMLFormat(str);
      return this;
    }
    catch (SAXException e) {
      // not xml format
    }
    catch (RuntimeException e) {
      LOGGER.warn(e);
    }
    catch (Exception e) {
      LOGGER.error("Data load failed.", e); //$NON-NLS-1$
    }

    // 第一次加载load xml,不成功,再用这个,在特殊情况下提供一定的容错
    loadLegacyFormat(str);
    
    return this;
  }
  
  /**
   * URL-encodes with UTF-8; if that charset is reported unsupported, the warning is logged and the
   * input comes back unchanged.
   */
  private static String encode(String sValue) {
    try {
      sValue = URLEncoder.encode(sValue, "UTF-8"); //$NON-NLS-1$
    }
    catch (UnsupportedEncodingException ex) {
      LOGGER.warn(ex);
    }
    return sValue;
  }
  
  
  private void loadFromXMLFormat(String strData) throws SAXException {
    strData = strData.trim();

    // header test
    if (!strData.startsWith("<?xml")) { //$NON-NLS-1$
      throw new SAXException("Not xml string, unable to read properties"); //$NON-NLS-1$
    }

    // Exceptions other than SAXException are logged here and swallowed, so load returns without
    // trying the legacy form.
    try {
      StringReader reader = new StringReader(strData);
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
      // Zero or several "twolist" elements both count as not XML, which sends load to the legacy
      // parse.
      if (nodes.getLength() != 1) {
        throw new SAXException("Invalid document"); //$NON-NLS-1$
      }

      loadBody(nodes);
    }
    catch (SAXException e) {
      throw e;
    }
    catch (Exception ee) {
      LOGGER.error(ee);
    }
  }
  
  protected void loadBody(NodeList nodes) throws SAXException {
    // 这里假设只有唯一的结点
    Element doc = (Element)nodes.item(0);

    // test version
    String strVersion = doc.getAttribute(VERSION);
    // A missing version attribute yields an empty string here and fails this check as well.
    if (!CURRENT_VERSION.equals(strVersion)) {
      throw new SAXException("Selected document is invalid for current validation settings:\nDOC VERSION: " + strVersion + " (requested: " + CURRENT_VERSION + ')'); //$NON-NLS-1$ //$NON-NLS-2$
    }    

    // init rows of given node
    NodeList listNodeList = doc.getElementsByTagName(TAG_LIST1);
    int iListLen = listNodeList.getLength();
    for (int i = 0; i < iListLen; i++) {
      Element element1 = (Element)listNodeList.item(i);

      // Value
      String strListValue = element1.getAttribute(ATTR_LIST_VALUE);
      if (strListValue != null) {
        // A value repeated in several "list1" elements is kept once as a key, but the "list2"
        // values of every repeat are appended to the same second list.
        this.addValueInFirstList(strListValue);
        // The list is the one stored in the map, so adding to it updates the model directly.
        List<String> secondList = this.getSecondList(strListValue);
        if ( secondList == null ){
          secondList = new ArrayList<String>();
        }

        // init the secondList
        NodeList list2NodeList = element1.getElementsByTagName(TAG_LIST2);
      
        int iList2Len = list2NodeList.getLength();
        for (int j = 0; j < iList2Len; j++) {
          Element element2 = (Element)list2NodeList.item(j);
          // Value List
          String strList2Value = element2.getAttribute(ATTR_LIST_VALUE);
          if ( strList2Value != null ){
            secondList.add( strList2Value );            
          }
        }
      }
    }
  }

  /**
   * Returns the live list for the key, not a copy, or null for a null or unknown key.
   */
  public List<String> getSecondList(String listValue) {
    if (listValue != null ) {
      return _listvsListMap.get(listValue);
    }
    return null;
  }
  
  public String getXMLTagRootName() {
    return TAG_ROOT;
  }

  /**
   *
   * @param sListValue - can be NULL then ignored
   */
  public void addValueInFirstList(String sListValue) {    
    if (sListValue != null ){
      // Duplicates are ignored, and an existing second list is kept rather than reset.
      if ( ! _list.contains(sListValue) ){
        _list.add(sListValue);
        List<String> listvsListValue = _listvsListMap.get(sListValue);
        if ( listvsListValue == null ){
          listvsListValue = new ArrayList<String>();
          _listvsListMap.put(sListValue, listvsListValue);
        }
      }
    }
  }
  
  /**
   * Loading data in old format.
   * 
   * @param data Legacy preference string.
   */
  private final void loadLegacyFormat(String data) {
    try {
      StringTokenizer entryTokenizer = new StringTokenizer(data, DEFAULT_SEPARATOR);
       

      while (entryTokenizer.hasMoreTokens()) {
        String sEntry = entryTokenizer.nextToken();
        // StringTokenizer treats each character of "<#>" as a separate delimiter and skips empty
        // tokens, so "a<#>b<#>c;d" gives key "a" with values "b", "c" and key "d" with none, each
        // token decoded first.
        StringTokenizer tokenizer = new StringTokenizer( sEntry , DEFAULT_SUB_SEPARATOR );

        if (tokenizer.countTokens()>0) {
          String sListValue = PreferenceUtil.decode( tokenizer.nextToken() );
          addValueInFirstList(sListValue);
          List<String> secondList = getSecondList(sListValue);
          if (secondList == null) {
            LOGGER.error("Cannot find second list in key " + sListValue); //$NON-NLS-1$
            continue;
          }
          
          while (tokenizer.hasMoreTokens()) {
            secondList.add( PreferenceUtil.decode( tokenizer.nextToken() ) );
          }
        }
      }
    }
    catch (Exception e) {      
      // Any failure stops the rest of the legacy parse; entries read before it stay in the model.
      LOGGER.warn("Cannot load parameter table data", e); //$NON-NLS-1$
    }
  }

  public Map<String,List<String>> getMap() {     
    // The map itself is a new copy, but its lists are the model's own, so changing them changes
    // this model.
    return new HashMap<String,List<String>>(_listvsListMap);
  }
  
}
