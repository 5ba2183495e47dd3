package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.CommonsException;
import com.calverel.ingress.commons.IngressRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.io.IOUtils;
import org.apache.xerces.parsers.SAXParser;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Utility class to provide common JDOM functionality used across the project.
 * 
 */
public class UtilsJdom {

	/**
	 * Creates the schemaLocation attribute.
	 * 
	 * @param pathToSchema -
	 *            the path to the schema
	 * @param ns -
	 *            the namespace
	 * @return the schemaLocation attribute value.
	 */
	public static String createSchemaHint(String pathToSchema, String ns) {

		File f = new File(pathToSchema);
		// A missing path or a directory is rejected before any URI is built.
		if (!f.exists() || !f.isFile()) {
			throw new IngressRuntimeException(
					"XSD Schema file does not exist or is not a file");
		}

		URI uri = f.toURI();
		URI namespace = null;
		URI location = null;

		try {
			namespace = new URI(ns);
			String path = uri.getPath();
			// getPath returns the decoded path, so spaces that toURI had escaped come back and new
			// URI would reject them; only spaces are escaped again here.
			path = path.replaceAll(" ", "%20");
			location = new URI(path);
		}
		catch (URISyntaxException e) {
			// A bad namespace and a path that still fails to parse both end here with the same
			// message.
			throw new IngressRuntimeException(
					"Could not parse namespace string.");
		}

		return createSchemaHint(location, namespace);
	}

	/**
	 * Creates the schemaLocation attribute.
	 * 
	 * @param location -
	 *            the location of the schema
	 * @param namespace -
	 *            the namespace of the schema
	 * @return the schemaLocation hint
	 */
	public static String createSchemaHint(URI location, URI namespace) {

		// A null namespace throws NullPointerException. The single space is the separator that
		// schemaLocation pairs require.
		StringBuffer buf = new StringBuffer(namespace.toString());
		buf.append(" ");
		buf.append(location);

		return buf.toString();
	}

	/**
	 * Builds a standard JDOM Document from an XML file.
	 * 
	 * @param xmlFile -
	 *            the XML file
	 * @return a JDOM Document
	 * @throws CommonsException
	 *             if the Document cannot be parsed as XML
	 * @throws FileNotFoundException
	 *             if the file cannot be found
	 */
	public static Document buildJdomDoc(File xmlFile) throws CommonsException,
			FileNotFoundException {
		return buildJdomDoc(xmlFile, null);
	}

	/**
	 * Builds a standard JDOM Document from an XML file.
	 * <p>
	 * If the schemaLocation is supplied, then it will be used for validation.
	 * 
	 * @param xmlFile -
	 *            the XML file
	 * @param schemaLocation -
	 *            the location of the schema
	 * @return a JDOM Document
	 * @throws CommonsException
	 *             if the Document cannot be parsed as XML or fails validation
	 * @throws FileNotFoundException
	 *             if the file cannot be found
	 */
	public static Document buildJdomDoc(File xmlFile, String schemaLocation)
			throws CommonsException, FileNotFoundException {

		Document doc = null;

		InputStream is = null;
		try {
			is = new FileInputStream(xmlFile);
			doc = buildJdomDoc(is, schemaLocation);
		}
		catch (CommonsException ce) {
			// Parse and validation failures are rethrown under the xmlParsingError key with the
			// file path; FileNotFoundException from opening the file passes through unwrapped.
			throw new CommonsException("xmlParsingError", ce, new Object[] {
					xmlFile.getPath() });
		}
		finally {
			if (is != null) {
				// Runs on success and failure alike; an error while closing is swallowed.
				IOUtils.closeQuietly(is);
			}
		}

		return doc;
	}

	/**
	 * Builds a standard JDOM Document from an input stream without validation.
	 * 
	 * @param is -
	 *            the input stream pointing to the document of interest
	 * @return a JDOM Document
	 * @throws CommonsException
	 *             if the Document cannot be parsed as XML
	 */
	public static Document buildJdomDoc(InputStream is)
			throws CommonsException {
		return buildJdomDoc(is, null);
	}

	/**
	 * Builds a standard JDOM Document from an input stream.
	 * <p>
	 * If the schemaLocation is supplied, then it will be used for validation.
	 * 
	 * @param is -
	 *            the input stream pointing to the document of interest
	 * @param schemaLocation -
	 *            the location of the schema
	 * @return a JDOM Document
	 * @throws CommonsException
	 *             if the Document cannot be parsed as XML or fails validation
	 */
	public static Document buildJdomDoc(InputStream is, String schemaLocation)
			throws CommonsException {

		Document doc = null;

		SAXBuilder builder = null;
		// Naming the Xerces parser class is what lets the builder accept the apache.org feature
		// and property URIs below.
		String className = SAXParser.class.getName();
		boolean validate = false;
		// Any non-null schemaLocation turns validation on; null parses without it.
		if (schemaLocation != null) {
			validate = true;
		}

		// explicitly use the Xerces SAX parser
		builder = new SAXBuilder(className, validate);

		// do not resolve external entities
		builder.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		// Both features are switched off so external entity references are neither fetched nor
		// expanded, whether they are general entities in the body or parameter entities in the
		// DTD.
		builder.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);

		// configure Xerces
		if (schemaLocation != null) {
			builder.setFeature(
					"http://apache.org/xml/features/validation/schema", true);
			// The value must be "namespace location" pairs, the form createSchemaHint returns; the
			// schema feature makes the validating builder check the document against that XSD.
			builder
					.setProperty(
							"http://apache.org/xml/properties/schema/external-schemaLocation",
							schemaLocation);
		}

		// The stream is left open for the caller to close, as the File overload does. Validation
		// errors arrive as JDOMException and are wrapped like parse errors.
		try {

			// parse the Document
			doc = builder.build(is);
		}
		catch (IOException ioe) {
			throw new CommonsException(ioe);
		}
		catch (JDOMException je) {
			throw new CommonsException(je);
		}

		return doc;
	}

	/**
	 * Serializes a JDOM doc to a string. The raw format is used.
	 * 
	 * @param doc -
	 *            the document to serialize
	 * @return the string serialization of the document.
	 * @throws CommonsException
	 *             if the document could not be serialized
	 */
	public static String getJDomDocAsString(Document doc)
			throws CommonsException {
		return getJDomDocAsString(doc, "UTF-8", false);
	}

	/**
	 * Serializes a JDOM doc to a string.
	 * 
	 * @param doc -
	 *            the document to serialize
	 * @param encoding -
	 *            the encoding
	 * @param pretty -
	 *            <code>true</code> if the 'pretty' format is to be used
	 * @return the string serialization of the document.
	 * @throws CommonsException
	 *             if the document could not be serialized
	 */
	public static String getJDomDocAsString(Document doc, String encoding,
			boolean pretty) throws CommonsException {

		Format format = pretty ? Format.getPrettyFormat() : Format.getRawFormat();
		// The declared encoding must match the writer's charset below, or the XML declaration
		// would name a different encoding than the bytes use.
		format.setEncoding(encoding);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		XMLOutputter outputter = new XMLOutputter(format);

		try {
			// output flushes the writer, so baos holds every byte before being decoded with the
			// same encoding. An unsupported encoding raises an IOException and is wrapped like any
			// other.
			outputter.output(doc, new OutputStreamWriter(baos, encoding));
			return baos.toString(encoding);
		}
		catch (IOException ioe) {
			throw new CommonsException(ioe);
		}
	}

	/**
	 * Outputs a JDOM Document to a writer using the 'pretty' format.
	 * 
	 * @param doc -
	 *            the document to output
	 * @param writer -
	 *            the output writer
	 * @throws IOException
	 *             if the document could not be serialized
	 */
	public static void outputJdomDoc(Document doc, Writer writer) throws IOException {
		outputJdomDoc(doc, writer, true);
	}

	/**
	 * Outputs a JDOM Document to a writer, using either the 'pretty' or the raw
	 * format.
	 * 
	 * @param doc -
	 *            the document to output
	 * @param writer -
	 *            the output writer
	 * @param pretty -
	 *            <code>true</code> if the 'pretty' format is to be used
	 * @throws IOException
	 *             if the document could not be serialized
	 */
	public static void outputJdomDoc(Document doc, Writer writer, boolean pretty)
		throws IOException {

		if (doc == null) {
		    // A null document fails with a bare IOException carrying no message.
		    throw new IOException();
		}

		Format format = pretty ? Format.getPrettyFormat() : Format.getRawFormat();
	    XMLOutputter outputter = new XMLOutputter(format);
	    // The writer is not closed here, and its own charset decides the bytes written.
	    outputter.output(doc, writer);
	}

	/**
	 * Outputs a JDOM Document to an Output Stream using the 'pretty' format.
	 * 
	 * @param doc -
	 *            the document to output
	 * @param os -
	 *            the stream to output to
	 * @throws IOException
	 *             if the document could not be serialized
	 */
	public static void outputJdomDoc(Document doc, OutputStream os)
		throws IOException {
		outputJdomDoc(doc, os, true);
	}

	/**
	 * Outputs a JDOM Document to an Output Stream, using either the 'pretty' or
	 * the raw format.
	 * 
	 * @param doc -
	 *            the document to output
	 * @param os -
	 *            the stream to output to
	 * @param pretty -
	 *            <code>true</code> if the 'pretty' format is to be used
	 * @throws IOException
	 *             if the document could not be serialized
	 */
	public static void outputJdomDoc(Document doc, OutputStream os,
			boolean pretty) throws IOException {

		if (doc == null) {
		    throw new IOException();
		}

		Format format = pretty ? Format.getPrettyFormat() : Format.getRawFormat();
		outputJdomDoc(doc, os, format);
	}

	/**
	 * Outputs a JDOM Document to an Output Stream using the given format.
	 * 
	 * @param doc -
	 *            the document to output
	 * @param os -
	 *            the stream to output to
	 * @param format -
	 *            the format style to use
	 * @throws IOException
	 *             if the document could not be serialized
	 */
	public static void outputJdomDoc(Document doc, OutputStream os, Format format)
		throws IOException {

		if (doc == null) {
		    throw new IOException();
		}

	    XMLOutputter outputter = new XMLOutputter(format);
	    // The stream is not closed here; JDOM writes to it through a writer in the format's
	    // encoding.
	    outputter.output(doc, os);
	}
}
