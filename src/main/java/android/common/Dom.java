/*
 * Parses an XML stream once, in the constructor, and copies three sections (webapi, appinfo and
 * cloudpush) into small holder objects that the getters return. The constructor builds a DOM,
 * keeps the root element in a field, then fills the sections in a fixed order. Each section reader
 * takes the first element with its tag anywhere under the root and copies the text of the child
 * elements it recognises. A missing section yields null. A null stream, or any exception while
 * parsing or reading, is swallowed and leaves the unfinished sections null.
 */
package android.common;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Dom {
	private DocumentBuilderFactory factory = null;
	private DocumentBuilder builder = null;
	private Document document = null;
	private Element element = null;
	
	private Webapi webapi;
	private AppInfo appInfo;
	private Cloudpush cloudpush;
	
	public AppInfo GetAppInfo() {
		return appInfo;
	}
	
	public Cloudpush GetCloudpush(){
		return cloudpush;
	}
	
	public Webapi GetWebApi(){
		return webapi;
	}

	class Startpicture {
		public float version_;

		class SPNode {
			public int index_;
			public String imgSrc_;
		}

		public ArrayList<SPNode> pics_;
	}

	class AppInfo {
		public String identifier;
		public String name;
		public String appId;
		public float Version;
		public String startpage;
		public String navpage;
		public String developer;
		public String description;
		public String category;
		public String startpagenavname;
	}

	class Cloudpush {
		public String baiduapikey;
	}

	class Webapi {
		public String getversion;
		public String getappshop;
		public String setdevicetoken;
		public String setappinstall;
	}

	/**
	 * When is is null nothing is parsed, so every getter returns null.
	 */
	public Dom(InputStream is) {
		if (is != null) {
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.parse(is);
				element = document.getDocumentElement();

				// One exception skips all the reads after it. For example, an unparsable appinfo
				// version leaves both appInfo and cloudpush null, while webapi has already been
				// set.
				webapi = getWebApi();
				appInfo = getInfo();
				cloudpush = getCloudPush();
			} catch (Exception e) {
			}
		}
	}

	private Cloudpush getCloudPush() {
		Cloudpush ph = new Cloudpush();
		// getElementsByTagName searches all descendants in document order, and item(0) is null
		// when no element has the tag, which gives the null result below.
		Element cloudpush_ = (Element) element.getElementsByTagName("cloudpush")
				.item(0);
		if (cloudpush_ == null) {
			ph = null;
		} else {
			NodeList nodeList = cloudpush_.getChildNodes();
			int lng = nodeList.getLength();
			for (int i = 0; i < lng; i++) {
				Node curNode = nodeList.item(i);
				// Only element children are read, so whitespace text nodes between tags are
				// skipped.
				if (curNode.getNodeType() == Node.ELEMENT_NODE) {
					if ("baiduapikey".equals(curNode.getNodeName())) {
						ph.baiduapikey = curNode.getTextContent();
						System.out.println(ph.baiduapikey +"cloudpush.baiduapikey");
					}
				}
			}
		}
		return ph;

	}

	private AppInfo getInfo() {

		AppInfo ai = new AppInfo();
		Element appInfo_ = (Element) element.getElementsByTagName("appinfo")
				.item(0);
		if (appInfo_ == null) {
			ai = null;
		} else {
			NodeList nodeList = appInfo_.getChildNodes();
			int lng = nodeList.getLength();
			for (int i = 0; i < lng; i++) {
				Node curNode = nodeList.item(i);
				if (curNode.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = curNode.getNodeName();
					// Values are trimmed here but not in the other sections, so " 1.2 " inside
					// <version> parses to 1.2f. A repeated tag overwrites the earlier value, and
					// unknown tags are ignored.
					String value = curNode.getTextContent().trim();
					if ("identifier".equals(nodeName)) {
						ai.identifier = value;
					} else if ("name".equals(nodeName)) {
						ai.name = value;
					} else if ("appid".equals(nodeName)) {
						ai.appId = value;
					} else if ("version".equals(nodeName)) {
						// parseFloat throws NumberFormatException on empty or non-numeric text.
						// The constructor catches it, leaving this section and the cloudpush
						// section null.
						ai.Version = Float.parseFloat(value);
					} else if ("startpage".equals(nodeName)) {
						ai.startpage = value;
					} else if ("navpage".equals(nodeName)) {
						ai.navpage = value;
					} else if ("developer".equals(nodeName)) {
						ai.developer = value;
					} else if ("description".equals(nodeName)) {
						ai.description = value;
					} else if ("category".equals(nodeName)) {
						ai.category = value;
					} else if ("startpagenavname".equals(nodeName)) {
						ai.startpagenavname = value;
					}
				}
			}
		}
		return ai;
	}

	private Webapi getWebApi() {
		Webapi api = new Webapi();
		Element webapi_ = (Element) element.getElementsByTagName("webapi")
				.item(0);
		if (webapi_ == null) {
			api = null;
		} else {
			NodeList nodeList = webapi_.getChildNodes();
			int lng = nodeList.getLength();
			for (int i = 0; i < lng; i++) {
				Node curNode = nodeList.item(i);
				if (curNode.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = curNode.getNodeName();

					if ("getversion".equals(nodeName)) {
						// The raw text content is kept, including any surrounding whitespace or
						// newlines.
						api.getversion = curNode.getTextContent();
						System.out.println(api.getversion +"webapi_.getversion");
					} else if ("getappshop".equals(nodeName)) {
						api.getappshop = curNode.getTextContent();
						System.out.println(api.getappshop +"webapi_.getappshop");
					} else if ("setdevicetoken".equals(nodeName)) {
						api.setdevicetoken = curNode.getTextContent();
						System.out.println(api.setdevicetoken +"webapi_.setdevicetoken");
					} else if ("setappinstall".equals(nodeName)) {
						api.setappinstall = curNode.getTextContent();
						System.out.println(api.setappinstall +"webapi_.setappinstall");
					}
				}
			}
		}
		return api;
	}
}
