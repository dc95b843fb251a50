/*
 * Parses XML from an InputStream into a DOM Document through one lazily created DocumentBuilder
 * shared by all callers. getDocumentBuilder creates it once under the class lock, with external
 * general entities, external parameter entities and external DTD loading turned off. parseDocument
 * then locks on that builder for each parse, because a DocumentBuilder must not be used by two
 * threads at once.
 */
package com.tormelin.extend;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 解析Xml文件的类-
 * 本类为线程安全的共享操作类;
 */
public class XmlDocumentParser {
	public static DocumentBuilder documentBuilder;
	
	/**
	 * 解析一个<br>
	 * InputStream 对应的xml文件<br>
	 * 返回一个可以操作功能是 Document 对象<br>
	 */
	public static Document parseDocument(InputStream inputStream){
		Document doc = null; 
		if(inputStream == null){
			return doc;
		}
		
		try {
			DocumentBuilder builder = getDocumentBuilder();
			if(builder != null){
				synchronized (builder) {
					doc = builder.parse(inputStream);
				}
			}
		} catch (Exception ex) {
			ex.getMessage();
		}

		
		// Null comes back for a null stream, when no builder could be created, or when parsing
		// throws.
		return doc;
	}
	
	/**
	 * 得到 DocumentBuilder 的共享线程安全的对象<br>
	 */
	public synchronized static DocumentBuilder getDocumentBuilder(){
		
		if(documentBuilder==null){
			try{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// 禁止加载外部实体
				disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
				disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
				disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
				documentBuilder = factory.newDocumentBuilder();
			}catch(Exception ex){
				ex.getMessage();
			} 
		}
		
		return documentBuilder;
	}

	private static void disableFeature(DocumentBuilderFactory factory, String feature) {
		try {
			factory.setFeature(feature, false);
		} catch (Exception ex) {
			// 解析器不支持该特性
		}
	}
}
