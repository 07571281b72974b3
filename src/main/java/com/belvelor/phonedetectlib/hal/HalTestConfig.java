/*
 * Loads a hardware test layout from an XML stream: two global timings and a list of items, each
 * with a name, a hardware type and a rectangle. The constructor parses at once. The two timings go
 * into static fields, which every instance shares and which ConfigItem.setDy reads, so the last
 * stream parsed sets them for the whole process. Parsed items are kept in a list on the instance
 * and returned by getConfig.
 */
package com.belvelor.phonedetectlib.hal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HalTestConfig {
	
	/**
	 * One parsed item element. Its name stays empty and its numbers stay 0 when a child tag is
	 * missing; dy, duration and the right flag are set later by callers.
	 */
	public static class ConfigItem {
		public String name = "";
		public int hardwareType;	//对应硬件类型
		public int x;
		public int y;
		public int w;
		public int h;
		
		private int mDy = 0;
		private int mDuration = 0;
		private boolean mStateRight = true;

		/**
		 * Duration is three units per unit of distance, sign ignored, capped at the current
		 * circuitScrollTime. With the default timing, dy -40 gives 120, and dy 200 gives 600,
		 * which is capped to 500. The cap is read at call time, so setDy needs to run after the
		 * config is parsed.
		 */
		public void setDy(int dy) {
			mDy = dy;
			mDuration = Math.abs(dy) * 3;
			if (mDuration > circuitScrollTime) {
				mDuration = circuitScrollTime;
			}
		}
		
		public void setStateRight(boolean bRight) {
			mStateRight = bRight;
		}
		
		public int getDy() {
			return mDy;
		}
		
		public int getDuration() {
			return mDuration;
		}
		
		public boolean isStateRight() {
			return mStateRight;
		}
	}
	
	/**
	 * Default for circuitScrollTime until a circuit_scroll_time element replaces it.
	 */
	private static final int MAX_DURATION = 500;
	private List<ConfigItem> mListConfig = new ArrayList<ConfigItem>();

	public static int getCircuitScrollTime() {
		return circuitScrollTime;
	}

	public static int getStateShowTime() {
		return stateShowTime;
	}

	private static final int STATE_MAX_DURATION = 500;
	/**
	 * 电路扫光时间
	 */
	private static int circuitScrollTime = MAX_DURATION;

	/**
	 * 硬件状态显示时间
	 */
	private static int stateShowTime = STATE_MAX_DURATION;
	
		/**
		 * Checked parse failures are only printed, which keeps whatever was read before the
		 * failure. A non-numeric value throws NumberFormatException, which is not caught here and
		 * leaves the constructor.
		 */
		public HalTestConfig(InputStream input) {
			try {
				parse(input);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		private void parse(InputStream input) throws ParserConfigurationException, SAXException, IOException {
			DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
			// do not resolve entities or accept a DOCTYPE in the config
			domfac.setExpandEntityReferences(false);
			try {
				domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			Document doc = dombuilder.parse(input);
			Element root = doc.getDocumentElement();
			// getElementsByTagName searches all descendants, so when several elements match, the
			// last one's value is kept.
			NodeList timeList = root.getElementsByTagName("circuit_scroll_time");
			for (int i = 0; i < timeList.getLength(); i++) {
				Node itemNode = timeList.item(i);
				short nodeType = itemNode.getNodeType();
				if(nodeType == Node.ELEMENT_NODE ){
					String value = getValue(itemNode);
					circuitScrollTime = Integer.parseInt(value);
				}
			}
			
			timeList = root.getElementsByTagName("state_show_time");
			for (int i = 0; i < timeList.getLength(); i++) {
				Node itemNode = timeList.item(i);
				short nodeType = itemNode.getNodeType();
				if(nodeType == Node.ELEMENT_NODE ){
					String value = getValue(itemNode);
					stateShowTime = Integer.parseInt(value);
				}
			}
			// Each item element yields one ConfigItem, added to the list before its children are
			// read. Only direct element children are matched, and unknown tag names are skipped.
			NodeList itemNodeList = root.getElementsByTagName("item");
			int itemNodeLen = itemNodeList.getLength();
			for (int i = 0; i < itemNodeLen; i++) {
				ConfigItem info = new ConfigItem();
				mListConfig.add(info);
				Node itemNode = itemNodeList.item(i);
				NodeList childList = itemNode.getChildNodes();
				for(int j = 0 ; j < childList.getLength() ; j++){
					Node nodeChild = childList.item(j);
					short nodeType = nodeChild.getNodeType();
					if(nodeType == Node.ELEMENT_NODE ){
						String name = nodeChild.getNodeName();
						String value = getValue(nodeChild);
						if(name.equals("name")){
							info.name = value;
						}else if(name.equals("type")){
							info.hardwareType = Integer.parseInt(value);
						}else if(name.equals("x")){
							info.x = Integer.parseInt(value);
						}else if(name.equals("y")){
							info.y = Integer.parseInt(value);
						}else if(name.equals("w")){
							info.w = Integer.parseInt(value);
						}else if(name.equals("h")){
							info.h = Integer.parseInt(value);
						}
					}
				}
			}
		}
		
		/**
		 * Joins the values of all direct text and CDATA children, so text split by a comment or
		 * CDATA comes back whole. An empty element yields "", which parseInt rejects.
		 */
		private String getValue(Node node){
			String value = "";
			  if(node.hasChildNodes()){  
				  	NodeList list = node.getChildNodes();
		            for(int k=0 ;k < list.getLength() ; k++)  
		                if(list.item(k).getNodeType() == Node.TEXT_NODE || list.item(k).getNodeType() == Node.CDATA_SECTION_NODE)
		                	value += list.item(k).getNodeValue();  
		        }
			  return value;
		}
		
		/**
		 * Returns the internal list itself, so changes a caller makes are seen by this object.
		 */
		public List<ConfigItem> getConfig() {
			return mListConfig;
		}
}
