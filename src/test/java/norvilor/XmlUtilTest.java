/*
 * Unit tests fixing XmlUtil's contract: UTF-8 form encoding, flattening root children into a map,
 * marshalling without a declaration, unmarshalling, and null on failure.
 */
package norvilor;

import static org.junit.Assert.*;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Test;

public class XmlUtilTest {

	@XmlRootElement
	public static class Item {
		public String name;
		public int count;
	}

	@Test
	public void urlencodesAsUtf8() {
		// A space becomes '+', '&' becomes %26, and é becomes its two UTF-8 bytes.
		assertEquals("a+b%26%C3%A9", XmlUtil.urlencodeByUTF8("a b&é"));
	}

	@Test
	public void parsesRootChildrenIntoMap() {
		Map<String,String> map = XmlUtil.parseXml("<r> <a>1</a><b><![CDATA[x<y]]></b><a>2</a></r>");
		// The duplicate child a is read twice, and the later value 2 replaces 1.
		assertEquals("2", map.get("a"));
		assertEquals("x<y", map.get("b"));
		// Whitespace text directly under the root is stored under the null key.
		assertEquals(" ", map.get(null));
	}

	@Test
	public void marshalsFragmentWithoutDeclaration() {
		Item item = new Item();
		item.name = "n";
		item.count = 2;
		String xml = XmlUtil.parseObjectToXml(item, "UTF-8");
		assertTrue(xml, xml.startsWith("<item>") && xml.contains("<name>n</name>") && xml.contains("<count>2</count>"));
	}

	@Test
	public void unmarshalsIntoClass() {
		Item item = (Item) XmlUtil.parseXmlToObject(Item.class, "<item><name>n</name><count>2</count></item>");
		assertEquals("n", item.name);
		assertEquals(2, item.count);
	}

	@Test
	public void failuresGiveNull() {
		assertNull(XmlUtil.urlencodeByUTF8(null));
		assertNull(XmlUtil.parseXml("<r>"));
		// Input that declares a DOCTYPE also yields null.
		assertNull(XmlUtil.parseXml("<!DOCTYPE r [<!ENTITY x \"y\">]><r>&x;</r>"));
		assertNull(XmlUtil.parseXmlToObject(Item.class, "<item>"));
	}
}
