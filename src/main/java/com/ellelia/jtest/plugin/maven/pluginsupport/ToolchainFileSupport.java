/*
 * Builds a static map from JDK version to JDK home by parsing a toolchains XML file, then resolves
 * the JDK that a project's managed toolchains plugin configuration asks for. readXML must run
 * before getToolchainJDK, which reads the map through getJDKMap. The map is shared by all callers
 * and is never cleared, so repeated readXML calls add entries and a repeated version overwrites
 * the earlier home.
 */
package com.ellelia.jtest.plugin.maven.pluginsupport;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.maven.model.Plugin;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ToolchainFileSupport 
{
  static private final String _jdk                 = "jdk";
  
  /**
   * A plain HashMap keyed by version text, with the jdkHome text as the value.
   */
  static private final Map<String, String> _jdkToolchain = new HashMap<String, String>();


  public static void readXML(File xml) throws ParserConfigurationException, IOException, SAXException{
    // A null or nonexistent file leaves the map unchanged without error.
    if (xml != null && xml.exists()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setIgnoringComments(true);
      factory.setIgnoringElementContentWhitespace(true);
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder db = factory.newDocumentBuilder();
      Document doc = db.parse(xml);
      // Normalizing merges adjacent text nodes, so each text() expression sees the whole value
      // rather than only its first fragment.
      doc.getDocumentElement().normalize();
      XPathFactory xPathFactory = XPathFactory.newInstance();
      XPath xPath = xPathFactory.newXPath();
      try {
        // The expressions are relative to each toolchain element and are compiled once for reuse
        // in the loop.
        XPathExpression xTypeExpression = xPath.compile("type/text()");
        XPathExpression xVersionExpression = xPath.compile("provides/version/text()");
        XPathExpression xJDKExpression = xPath.compile("configuration/jdkHome/text()");
        // Matches toolchain elements at any depth, in document order.
        NodeList nList = doc.getElementsByTagName("toolchain");

        for (int i = 0; i < nList.getLength(); i++) {
          Node nNode = nList.item(i);
          if (nNode.getNodeType() == Node.ELEMENT_NODE) {
            Element eElement = (Element) nNode;

            // Evaluating as STRING yields an empty string, never null, when the path matches
            // nothing.
            String typeXPath = (String) xTypeExpression.evaluate(eElement, XPathConstants.STRING);
            String versionXPath = (String) xVersionExpression.evaluate(eElement, XPathConstants.STRING);
            String jdkHomeXPath = (String) xJDKExpression.evaluate(eElement, XPathConstants.STRING);
            

            // only jdk toolchains are recorded
            if (typeXPath.length() != 0 && _jdk.equals(typeXPath)) {
              // A missing version or jdkHome is stored as an empty string.
              _jdkToolchain.put(versionXPath, jdkHomeXPath);
            }
          }
        }
      } catch (XPathExpressionException e) {
        // An evaluation error stops the loop, but entries already added remain in the map.
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Returns the live shared map, not a copy.
   */
  static Map<String, String> getJDKMap(){
    return _jdkToolchain;
    
  }
  
  // looks up the JDK home registered for the jdk version configured in the toolchains plugin
  public static CompilerPlugin.JdkInfo getToolchainJDK( MavenProject project )
  {
    
    Map<String, Plugin> pluginManagementMap = project.getPluginManagement().getPluginsAsMap();
    for( Map.Entry<String, Plugin> pluginName : pluginManagementMap.entrySet() ) {
      
      // Plugin management keys have the form groupId:artifactId.
      if( "org.apache.maven.plugins:maven-toolchains-plugin".equals( pluginName.getKey() ) ) {
        Plugin pluginValue = pluginName.getValue(); //get the toolchains plugin information
        
        Object configuration = pluginValue.getConfiguration();
        if( configuration instanceof Xpp3Dom ) {
          Xpp3Dom toolchains = ((Xpp3Dom) configuration).getChild( "toolchains" );
          Xpp3Dom jdk = toolchains != null ? toolchains.getChild( "jdk" ) : null;
          Xpp3Dom version = jdk != null ? jdk.getChild( "version" ) : null;
          // Each missing level yields null down the chain, and a missing version falls back to the
          // key "0".
          String value = version != null ? version.getValue() : "0";
          // For example, a configured jdk version 11 returns a JdkInfo only if readXML recorded a
          // jdk toolchain whose provides/version is 11.
          String javaPath = getJDKMap().get( value );
          if( javaPath != null ) {
            return new CompilerPlugin.JdkInfo( value, javaPath );
          }
          
        }
      }
    }
    
    // Reached when there is no managed toolchains plugin, its configuration is not an Xpp3Dom, or
    // no home is recorded for the version.
    return null;
  }

}
