/*
 * Builds a DataSet from an XML response by reading mostly element attributes in startElement.
 * Nested filmclass elements fill the main class object. The elements veryhdvideo, pageinfo, video,
 * coderate and videourl form a tree in which each element attaches to the most recently opened
 * parent, so the parents must appear first: veryhdvideo before pageinfo or video, video before
 * coderate, and coderate before videourl. The url, fenbian and fid elements fill the play URL
 * info. characters stores the text of intro and reurl on the current video, and the text of type,
 * select and count on the play URL info.
 */
package com.lorvavik.veryhighvideo.xml;

import com.lorvavik.veryhighvideo.info.CoderateInfo;
import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.info.MainClassInfo;
import com.lorvavik.veryhighvideo.info.Pageinfo;
import com.lorvavik.veryhighvideo.info.VideoClassObject;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.info.VideourlInfo;
import com.lorvavik.veryhighvideo.playinfo.FidInfo;
import com.lorvavik.veryhighvideo.playinfo.UrlInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataSetXML extends DefaultHandler
{
	private DataSet dataSet;
	/**
	 * Current filmclass nesting depth: it goes up on each filmclass start tag and down on each
	 * filmclass end tag.
	 */
	private int flag;
	private String putag;
	/**
	 * Latest video, coderate and veryhdvideo objects, used as parents for the elements nested
	 * inside them.
	 */
	private VideoIntrInfo videoIntrInfo;
	private CoderateInfo coderateInfo;
	private VideoClassObject videoClassObject;

	public DataSetXML()
	{
		super();
		dataSet = null;
		flag = 0;
		putag = "";
		videoIntrInfo = null;
		coderateInfo = null;
		videoClassObject = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		String text = new String(ch, start, length);
		if (text != null)
		{
			if (putag.equals("intro"))
			{
				// Assumes a video element has already opened, because videoIntrInfo is only
				// assigned in startElement.
				videoIntrInfo.setIntro(text);
			} else if (putag.equals("reurl"))
			{
				videoIntrInfo.setReurl(text);
			} else if (putag.equals("type"))
			{
				dataSet.getPlayVideoURLInfo().setType(text);
			} else if (putag.equals("select"))
			{
				dataSet.getPlayVideoURLInfo().setSelect(text);
			} else if (putag.equals("count"))
			{
				dataSet.getPlayVideoURLInfo().setCount(text);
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
		putag = "";
		// Decrementing here keeps the depth balanced. For example, with A containing B and C, A is
		// read at depth 0, then B and C are each read at depth 1.
		if (localName.equals("filmclass"))
		{
			flag--;
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		putag = localName;
		if (localName.equals("filmclass"))
		{
			// flag 为 filmclass 的嵌套深度：0 为主分类，1 为子分类
			if (flag == 0)
			{
				// Only the outermost filmclass (depth 0) sets the main class info, and depth-1
				// elements are added to the list. Deeper elements still change flag but store
				// nothing.
				dataSet.getMainClassObject().setMainClassInfo(
						new MainClassInfo(attributes.getValue("filmclassname"),
								attributes.getValue("filmclassindexname"),
								attributes.getValue("contenturl")));
			} else if (flag == 1)
			{
				dataSet.getMainClassObject()
						.getMainClass_list()
						.add(new MainClassInfo(attributes
								.getValue("filmclassname"), attributes
								.getValue("filmclassindexname"), attributes
								.getValue("contenturl")));
			}
			flag++;
		} else if (localName.equals("veryhdvideo"))
		{
			// Each veryhdvideo replaces the DataSet's video class object, so later pageinfo and
			// video elements attach to the newest one.
			videoClassObject = new VideoClassObject();
			dataSet.setVideoClassObject(videoClassObject);
		} else if (localName.equals("pageinfo"))
		{
			videoClassObject.setPageinfo(new Pageinfo(attributes
					.getValue("recordcount"), attributes.getValue("pagecount"),
					attributes.getValue("pagesize"), attributes
							.getValue("pageindex")));
		} else if (localName.equals("video"))
		{
			// SAX Attributes.getValue returns null for an absent attribute, so a missing attribute
			// reaches the constructor as null.
			videoIntrInfo = new VideoIntrInfo(attributes.getValue("videoid"),
					attributes.getValue("videocid"),
					attributes.getValue("classname"),
					attributes.getValue("videoname"), attributes
							.getValue("pic"), attributes.getValue("videomd5"),
					attributes.getValue("videotitle"), attributes
							.getValue("actor"), attributes.getValue("director"),
					attributes.getValue("area"), attributes.getValue("year"),
					attributes.getValue("language"), attributes
							.getValue("inputer"),
					attributes.getValue("videostate"), attributes
							.getValue("videogold"), attributes
							.getValue("addtime"), attributes
							.getValue("videoplay"), "1", "2",
					attributes.getValue("videopid"), attributes
							.getValue("tvid"));
			videoClassObject.getVdeoIntrInfo_list().add(videoIntrInfo);
		} else if (localName.equals("coderate"))
		{
			// Attaches to the most recent video, so a coderate element before any video has no
			// parent object.
			coderateInfo = new CoderateInfo(attributes.getValue("player"),
					attributes.getValue("playname"));
			videoIntrInfo.getCoderateInfo_list().add(coderateInfo);
		} else if (localName.equals("videourl"))
		{
			// Attaches to the most recent coderate, so videourl entries group under the coderate
			// that precedes them.
			coderateInfo.getVideourlInfo_list().add(
					new VideourlInfo(attributes.getValue("playurl"), attributes
							.getValue("playtitle"),
							attributes.getValue("fid"), attributes
									.getValue("pic")));
		} else if (localName.equals("url"))
		{
			dataSet.getPlayVideoURLInfo().getUrlInfo_list()
					.add(new UrlInfo(attributes.getValue("name"),
							attributes.getValue("duration"), attributes
									.getValue("link")));
		} else if (localName.equals("fenbian"))
		{ // 分辨率信息
			// A later fenbian element overwrites curl, so the last one wins.
			dataSet.getPlayVideoURLInfo().setCurl(attributes.getValue("curl"));
		} else if (localName.equals("fid"))
		{
			dataSet.getPlayVideoURLInfo().getFidInfo_list()
					.add(new FidInfo(attributes.getValue("id"), attributes
							.getValue("name")));
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		dataSet = new DataSet();
		super.startDocument();
	}

	/**
	 * Returns null until startDocument has run; after that it returns the DataSet from the latest
	 * parse.
	 */
	public DataSet getDataSet()
	{
		return dataSet;
	}

}
