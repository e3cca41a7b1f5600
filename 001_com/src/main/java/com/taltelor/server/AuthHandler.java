/*
 * Collects values from an XML auth response into a flat string map during a SAX parse. Attributes
 * are captured in startElement, element text is buffered by characters, and endElement stores that
 * text under a fixed key chosen by element name. Callers read the map with getInfo after parse
 * returns.
 */
package com.taltelor.server;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AuthHandler extends DefaultHandler{
	//使用HashMap存储对象信息
    private HashMap<String, String> authInfo = new HashMap<String, String>();
    //记录当前读取的XML数据
    private StringBuilder currentDataBuilder;

    /**
     * Returns the live map, not a copy, so the caller shares it with this handler.
     */
    public HashMap<String, String> getInfo()
    {
        return authInfo;
    }

    //文档开始
    public void startDocument() throws SAXException
    {
        super.startDocument();
        // The buffer is created here, so startElement and characters rely on startDocument having
        // run first.
        currentDataBuilder = new StringBuilder();
    }

    //开始读取元素
    public void startElement(String name, String localName, String qName, Attributes attrs) throws SAXException
    {
        //读取“m”元素的属性（未保存）
        if (localName.equals("m"))
        {
            ArrayList<String> huiboItem = new ArrayList<String>();
            huiboItem.add(attrs.getValue("label"));
            huiboItem.add(attrs.getValue("list_src"));
        }
        
        if(localName.equals("version")){
        	// getValue returns null for a missing attribute and HashMap accepts it, so packageName
        	// or appTip may map to null.
        	authInfo.put("packageName", attrs.getValue("pn"));
            authInfo.put("appTip", attrs.getValue("tip"));
        }
        if (localName.equals("loadpic")) {
			// Only a non-null push value is stored, so imgVer stays absent rather than mapping to
			// null.
			if (attrs.getValue("push") != null) {
				authInfo.put("imgVer", attrs.getValue("push"));
			}
		}
        if (localName.equals("ad")) {
			authInfo.put("adPic", attrs.getValue("pic"));
			authInfo.put("adLink", attrs.getValue("link"));
		}
        
        //开始读取标志时，删除内容
        currentDataBuilder.delete(0, currentDataBuilder.length());
    }

    //读取字符数据
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        //记录当前数据
        currentDataBuilder.append(ch, start, length);
    }

    //标志结束，保存当前元素的内容
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
    	// The buffer is emptied only at the next start tag, so an element's text is exact only
    	// when no child element precedes its end; in <version>1.2<url>u</url></version> both
    	// appUrl and appVer get u.
    	String currentData = currentDataBuilder.toString();
    	if (localName.equals("loadpic")) {
    		authInfo.put("loadpic", currentData);
        }
    	
    	if (localName.equals("ad")) {
    		authInfo.put("ad", currentData);
        }
    	if (localName.equals("version")) {
			authInfo.put("appVer", currentData);
		}
    	if (localName.equals("url")) {
    		authInfo.put("appUrl", currentData);
		}
    }
}
