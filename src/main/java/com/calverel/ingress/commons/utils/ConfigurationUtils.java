package com.calverel.ingress.commons.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * Utility class containing useful methods related to configuration
 */
public class ConfigurationUtils
{

    /**
     * Gets the configuration element in the xml document.
     * 
     * @param configurationDoc the configuration document
     * @param xpathQuery the xpath query
     * 
     * @return the value or null
     * 
     * @throws JDOMException exception
     */
    public static Element getConfigurationElement(Document configurationDoc, String xpathQuery) throws JDOMException
    {
        Element configurationElement = null;
        if (configurationDoc != null)
        {
            // The first match is cast to Element. A query that selects an attribute or text node
            // fails with ClassCastException.
            configurationElement = (Element)XPath.selectSingleNode(configurationDoc, xpathQuery);
        }

        return configurationElement;
    }

    /*
     * Gets the instance setting with the given name from the configuration file.
     */
    public static String getConfigurationSetting(Document configurationDoc, String settingName) throws JDOMException
    {
        // Null when the document is null or nothing matches. Otherwise the trimmed text, with
        // {$NAME} placeholders resolved.
        String instanceSetting = null;
        if (configurationDoc != null)
        {
            Element configurationElement = (Element)XPath.selectSingleNode(configurationDoc, settingName);

            if (configurationElement != null)
            {
                instanceSetting = replaceFromEnv(configurationElement.getTextTrim());
            }
        }

        return instanceSetting;
    }

    /**
     * Gets the instance setting with the given name from the configuration file and defaults to a simple java system property and then the given value.
     *
     * @param settingName the setting name
     * @return the instance setting
     * @throws JDOMException the xpath exception
     */
    public static String getConfigurationSetting(Document configurationDoc, String settingName, String defaultValue) throws JDOMException
    {
        String setting = null;
        // Retrieve setting from XML
        setting = getConfigurationSetting(configurationDoc, settingName);
        // if not there retrieve from jvm settings
        if (setting == null)
        {
            // Only the part between the first and second colon names the system property, with
            // slashes turned into dots. "cfg:server/port" reads "server.port".
            String[] tokens = settingName.split(":");
            if (tokens.length > 1)
            {
                setting = System.getProperty(tokens[1].replaceAll("/", "."), defaultValue);
            }
            else
            {
                // With a null document the XML lookup returns null, so this branch or the system
                // property still supplies a value.
                setting = defaultValue;
            }
        }
        return setting;
    }

    /**
     * Gets the instance setting with the given name from the configuration file.
     * 
     * @param relativePath the relative path to the setting
     * @param attributeName the attribute name
     * @param defaultValue the value used when the attribute does not exist
     * 
     * @return the instance setting
     * 
     * @throws JDOMException the xpath exception
     */
    public static String getConfigurationSetting(Document configurationDoc, String relativePath, String attributeName, String defaultValue)
        throws JDOMException
    {
        String instanceSetting = null;

        // With a null document the result is null, not defaultValue.
        if (configurationDoc != null)
        {
            Element parentNode = (Element)XPath.selectSingleNode(configurationDoc, relativePath);

            if (parentNode != null)
            {
                // A missing attribute gives null, which replaceFromEnv passes through, so
                // defaultValue is used.
                instanceSetting = replaceFromEnv(parentNode.getAttributeValue(attributeName));
            }
            // if attribute does not exist
            if (instanceSetting == null)
            {
                instanceSetting = defaultValue;
            }
        }
        return instanceSetting;
    }

    public static List<String> getConfigurationSettingList(Document configurationDoc, String settingName) throws JDOMException
    {
        // Never null. The list is empty when the document is null or nothing matches.
        List<String> instanceSettingList = new ArrayList<String>();
        if (configurationDoc != null)
        {
            @SuppressWarnings("unchecked")
            List<Element> list = (List<Element>)XPath.selectNodes(configurationDoc, settingName);

            if (list != null)
            {
                for (Element element : list)
                {
                    String instanceSetting = replaceFromEnv((element.getTextTrim()));
                    instanceSettingList.add(instanceSetting);
                }
            }
        }

        return instanceSettingList;
    }

    @SuppressWarnings("unchecked")
    /**
     * Creates a map of simple elements. Specifically, put the value of the first following sibling (the next sibling)
     * into the map. Evaluates the xpath to get a list of nodes that match the criteria
     * @param configurationDoc
     * @param xpathQuery
     * @return
     * @throws JDOMException
     */
    public static Map<String, String> createSettingMapFromSiblings(Document configurationDoc, String xpathQuery) throws JDOMException
    {
        // The key is each match's text and the value is its next sibling's text. A repeated key
        // keeps the last value. A match without a following sibling element is skipped.
        Map<String, String> aMap = new HashMap<String, String>();

        if (configurationDoc != null)
        {
            List<Element> nodeList = (List<Element>)XPath.selectNodes(configurationDoc, xpathQuery);

            if (nodeList != null)
            {
                for (Element element : nodeList)
                {
                    Element elem = (Element)XPath.selectSingleNode(element, "following-sibling::*[1]");
                    if (elem != null)
                    {
                        aMap.put(element.getTextTrim(), elem.getTextTrim());
                    }
                }
            }
        }

        return aMap;
    }

    /**
     * Gets the instance setting with the given name from the configuration file.
     * 
     * @param settingName the setting name
     * 
     * @return the instance setting
     * 
     * @throws JDOMException the xpath exception
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> getConfigurationSettingMap(Document configurationDoc, String settingName) throws JDOMException
    {
        List<Map<String, String>> instanceSettingMapList = new ArrayList<Map<String, String>>();
        if (configurationDoc != null)
        {
            List<Element> nodeList = (List<Element>)XPath.selectNodes(configurationDoc, settingName);

            if (nodeList != null)
            {
                for (Element node : nodeList)
                {
                    List<Element> children = node.getChildren();
                    Map<String, String> instanceSettingMap = new HashMap<String, String>();

                    for (Element childNode : children)
                    {
                        // Child elements with the same name overwrite each other, so the last one
                        // wins.
                        instanceSettingMap.put(childNode.getName(), replaceFromEnv(childNode.getTextTrim()));
                    }
                    instanceSettingMapList.add(instanceSettingMap);
                }
            }
        }

        return instanceSettingMapList;
    }

    /**
     * Replaces each "{$NAME}" with system property "name" (lower-cased, '_' turned into '.'), else
     * environment variable NAME. If neither exists, the placeholder stays. Null input returns
     * null. With property "a.b"="1", "x{$A_B}y" gives "x1y".
     */
    public static String replaceFromEnv(String input)
    {
        String output = new String("");
        if (input == null)
        {
            return input;
        }
        int first = 0;
        int last = 0;
        int mylast = 0;
        while (true)
        {
            first = input.indexOf("{$", last);
            mylast = last;
            // A '}' found before "{$" is never used, since the search starts at first.
            last = input.indexOf('}', first);
            if ((first == -1) || (last == -1))
            {
                output = output + input.substring(mylast);
                break;
            }
            else
            {
                String envValue = input.substring(first + "{$".length(), last);
                // 1st - look for a system property with this name
                // If not found then look for an environment variable with this name
                // If not found , keep the substitution '{$XXXX}'
                envValue = System.getProperty(envValue.toLowerCase().replaceAll("\\_", "\\."), System.getenv(envValue));
                if (envValue != null)
                {
                    output = output + input.substring(mylast, first) + envValue;
                }
                else
                {
                    output = output + input.substring(mylast, last + 1);
                }
                // The next search starts just after the '}'.
                last++;
                mylast = last;
            }
        }
        return output;
    }

}
