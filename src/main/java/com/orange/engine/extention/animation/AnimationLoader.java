/*
 * Loads animation data from an XML asset. A single, lazily created loader builds a namespace-aware
 * SAX parser, turns off external entities and feeds the buffered asset stream to an AnimationPaser
 * content handler. loadAnimation returns false if any step throws and true once the parse
 * completes.
 */
package com.orange.engine.extention.animation;

import com.orange.engine.device.Device;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AnimationLoader {
	private static AnimationLoader mInstance = null;

	public static AnimationLoader getInstance() {
		if (null == mInstance) {
			mInstance = new AnimationLoader();
		}
		return mInstance;
	}

	private AnimationLoader() {

	}

	public boolean loadAnimation(final String pPath) {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			AnimationPaser handler = new AnimationPaser();
			xr.setContentHandler(handler);
			// The asset stream comes from the device file manager.
			InputStream inputStream = Device.getDevice().getFileManage().getInputStreamFromAsset(pPath);

			xr.parse(new InputSource(new BufferedInputStream(inputStream)));
		} catch (Exception e) {
			return false;
		}

		return true;

	}

	// Turns off external entity resolution where the parser supports it.
	private static void disableExternalEntities(final XMLReader pReader) {
		try {
			pReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
			// feature not supported by this parser
		}
		try {
			pReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// feature not supported by this parser
		}
	}
}
