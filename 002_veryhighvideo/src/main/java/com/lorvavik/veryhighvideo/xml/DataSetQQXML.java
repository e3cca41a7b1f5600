/*
 * Builds a DataSet from an XML play-info response using SAX callbacks. startDocument creates the
 * DataSet, and startElement records the current tag name. It also creates a child object for each
 * fi or ci element and appends it to the matching list on the QQ info. characters then uses that
 * tag name to send text either to the newest child or to fields on the DataSet, and endElement
 * clears the tag so that text between elements is ignored. Read the result with getDataSet once
 * parsing has finished.
 */
package com.lorvavik.veryhighvideo.xml;

import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.playinfo.QQInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 *  xml数据
 */
public class DataSetQQXML extends DefaultHandler
{
	private DataSet dataSet;
	/**
	 * Local name of the element whose text is being read; it is empty between a closing tag and
	 * the next opening tag.
	 */
	private String putag;
	private QQInfo.QQChild qqchild;
	private QQInfo.QQChildTwo qqChildTwo;
	/**
	 * Starts at -1 and rises by one at each ui start tag, so it is 0 only inside the first ui
	 * element.
	 */
	private int ui_flag;
	public DataSetQQXML()
	{
		super();
		// 初始化
		dataSet = null;
		putag = "";
		qqchild = null;
		qqChildTwo = null;
		ui_flag = -1;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		String text = new String(ch, start, length);
		if (text != null)
		{
			if (putag.equals("id"))
			{
				// Assumes an fi element has already opened, because qqchild is only assigned
				// there.
				qqchild.setId(text);
			} else if (putag.equals("name"))
			{
				qqchild.setPlayname(text);
			} else if (putag.equals("url") && ui_flag == 0)
			{
				// 只取第一个 ui 元素中的 url
				dataSet.getQqInfo().setAllplay(text);
			} else if (putag.equals("cd"))
			{
				// Assumes a ci element has already opened, because qqChildTwo is only assigned
				// there.
				qqChildTwo.setId(text);
			} else if (putag.equals("cs"))
			{
				qqChildTwo.setPlayname(text);
			} else if (putag.equals("idx"))
			{
				qqChildTwo.setIdx(text);
			} else if (putag.equals("fn"))
			{
				dataSet.getQqInfo().setUrlplay(text);
			} else if (putag.equals("key"))
			{
				dataSet.getQqInfo().setKey(text);
			} else if (putag.equals("allplay"))
			{
				dataSet.getPlaycontrolInfo().setAllplay(text);
			} else if (putag.equals("model"))
			{
				// Each model element adds one entry, so repeated model tags are kept in document
				// order.
				dataSet.getPlaycontrolInfo().getModel_list().add(text);
			} else if (putag.equals("message"))
			{
				dataSet.getPlaycontrolInfo().setMessage(text);
			}
		}
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		// Resetting here stops whitespace after a closing tag from being stored under that tag's
		// name.
		putag = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException
	{
		dataSet = new DataSet();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		// Matching uses localName, which SAX fills only when the parser is namespace-aware.
		putag = localName;
		if (localName.equals("fi"))
		{
			qqchild = new QQInfo.QQChild();
			dataSet.getQqInfo().getQqChild_list().add(qqchild);
		} else if (localName.equals("ui"))
		{
			ui_flag++;
		} else if (localName.equals("ci"))
		{
			qqChildTwo = new QQInfo.QQChildTwo();
			dataSet.getQqInfo().getQqChildTwo_list().add(qqChildTwo);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public DataSet getDataSet()
	{
		return dataSet;
	}

}
