/*
 * Static helpers that URL-encode text as UTF-8, flatten the direct children of an XML root into a
 * name-to-text map, and convert JAXB-bound objects to and from XML strings. Every method logs
 * failures through the shared logger and returns null instead of throwing. Both parsing paths turn
 * off DOCTYPE and external-entity handling before reading input.
 */
package norvilor;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class XmlUtil {
	
	private final static Logger log = Logger.getLogger(XmlUtil.class);
	
	
	/**
	 * The return inside finally runs on every path, so any caught exception yields null rather
	 * than propagating to the caller.
	 */
	@SuppressWarnings("finally")
	public static String urlencodeByUTF8(String text){
		String rtnStr = null;
		try {
			rtnStr = URLEncoder.encode(text, StandardCharsets.UTF_8.toString());
		} catch (Exception e) {
			log.error("urlencode Exception:" + e.toString());
		} finally{
			return rtnStr;			
		}
	}
	
	
	
	/**
	 * 解析xml,返回Map.
	 *
	 * @param xml the xml
	 * @return the map
	 */
	@SuppressWarnings({ "rawtypes" })
    public static Map<String,String> parseXml(String xml){
		Map<String,String> dataMap = new HashMap<String,String>();
		try {
			// DOCTYPE and external entities are rejected
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = reader.read(new StringReader(xml));
			Element ele = doc.getRootElement();
			
			// content() lists every child node of the root, not only elements, and each one is put
			// into the map by name.
			List lt = ele.content();
			Node node = null;
			int size = lt.size();
			for(int i = 0; i < size; i++){
				node = (Node)lt.get(i);
				// A repeated child name overwrites the earlier entry; for example,
				// <r><a>1</a><b>2</b></r> gives a=1 and b=2.
				dataMap.put(node.getName(),node.getText());
			}
			
		} catch (Exception e) {
			// Callers get null, not a partial map, when parsing fails.
			dataMap = null;
			log.error("run parseXml(String xml)...Exception: ",e);
		}
		return dataMap;
    }
	
	/**
	 * Marshals the object to a formatted XML fragment.
	 * @param obj
	 * @param encode
	 */
	public static String parseObjectToXml(Object obj,String encode){
		String resultXML = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(obj.getClass());
			StringWriter writer = new StringWriter(1024);
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.setProperty(Marshaller.JAXB_ENCODING, encode);
			// Fragment mode leaves the XML declaration out of the result.
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
			marshaller.marshal(obj, writer);
			resultXML = writer.toString();
        } catch (Exception e) {
        	log.error(e,e);
        }
		return resultXML;
	}
	
	
    /**
     * A new JAXBContext is built on each call, and the result is typed as Object, so callers must
     * cast it to clazz themselves.
     */
    public static <T> Object parseXmlToObject(Class<T> clazz,String xml){
    	Object rtnObj = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			// DTDs and external entities are not processed
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			// Unmarshalling goes through a StAX reader so that the factory's DTD and entity
			// settings apply.
			rtnObj = unmarshaller.unmarshal(inputFactory.createXMLStreamReader(new StringReader(xml)));
		} catch (Exception e) {
			log.error(e,e);
		}
    	return rtnObj;
    }
	
    

}
