package com.calverel.ingress.commons.fts.server.tcp;

import com.calverel.ingress.commons.fts.schema.FtsRequest;
import com.calverel.ingress.commons.fts.schema.FtsResponse;
import com.calverel.ingress.commons.fts.schema.ObjectFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BoundedInputStream;

/**
 * This class acts as a data object for request and responses sent across a TCP connection. TcpMessage treats the
 * TCP network stream like a stream of multiple message bodies, preceded by a header listing the length of each
 * message body, separated by semicolons and terminated by an equals sign.<br><br>
 * 
 * A TcpMessage can be initialized from an input stream and parsed for the various message parts, or initialized using
 * various data to later be streamed to an OutputStream
 *
 */
public class TcpMessage implements Iterator<InputStream>
{
	private LinkedList<Object> requestParts;
	private LinkedList<Long> requestPartLengths;
	private int iteratorIndex = 0;
	private InputStream is = null;
	JAXBContext jaxbContext = null;
	ObjectFactory of = null;
	
	public TcpMessage()
	{
		requestParts = new LinkedList<Object>();
		requestPartLengths = new LinkedList<Long>();
		
		try
		{
			jaxbContext = JAXBContext.newInstance("com.calverel.ingress.commons.fts.schema");
			of = new ObjectFactory();
		}
		catch (Exception e) {};
	}
	
	/**
	 * This method marshals an instance of FtsResponse into XML format and adds it as a new part
	 */
	public void addResponsePart(FtsResponse response) throws JAXBException
	{
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "US-ASCII");
        StringWriter writer = new StringWriter();
        marshaller.marshal(of.createFtsResponse(response), writer);
        this.addStringPart(writer.toString());
	}
	
	/**
	 * This method marshals an instance of FtsRequest into XML format and adds it as a new part
	 */
	public void addRequestPart(FtsRequest request) throws JAXBException
	{
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "US-ASCII");
        StringWriter writer = new StringWriter();
        marshaller.marshal(of.createFtsRequest(request), writer);
        this.addStringPart(writer.toString());
	}
	
	/**
	 * This method adds a string as a new message part
	 */
	public void addStringPart(String stringRequest)
	{
		requestParts.add(stringRequest);
		long partLength = stringRequest.getBytes().length;
		requestPartLengths.add(new Long(partLength));
	}
	
	/**
	 * This method writes the TcpMessage to a given output stream. Message parts are prepended with a length
	 */
	public void writeToStream(OutputStream outStream) throws IOException
	{
		int index = 0;
		for (Long requestLength : requestPartLengths)
		{
			if (index != 0) IOUtils.write(";", outStream);
			IOUtils.write(requestLength.toString(), outStream);
			index++;
		}
		
		IOUtils.write("=", outStream);
		
		for (Object requestPart : requestParts)
		{
			if (requestPart instanceof String) IOUtils.write((String)requestPart, outStream);
			else if (requestPart instanceof File)
			{
				FileInputStream fis = new FileInputStream((File)requestPart);
				IOUtils.copy(fis, outStream);
			}
		}
	}
	
	/**
	 * This method initializes a TcpMessage from a given input stream.
	 * 
	 * After initialization, the input stream should be represented as a TCP network stream like described in the
	 * beginning of this class where the stream consists of a header of message body lengths, separated by semicolons
	 * and followed by an equals sign, and then the message bodies. For example:
	 * '20;40=<RequestPart1><RequestPart1 body/></RequestPart1>RequestPart2 StringBody'
	 */
	public void initializeFromStream(InputStream inStream) throws IOException
	{
		is = inStream;
		iteratorIndex = 0;
		requestPartLengths.clear();
		requestParts.clear();
		
		StringBuilder headerStringBuilder = new StringBuilder();
		byte[] buffer = new byte[1];
		while (inStream.read(buffer, 0, 1) == 1)
		{
			String stringRead = new String(buffer);
			if (stringRead.equals("="))
			{
				String headerString = headerStringBuilder.toString();
				if (!headerString.matches("([0-9]+;)*[0-9]+")) throw new IOException("improperly formatted TcpMessage header");
				String[] requestLengthStrings = headerString.split(";");
				for (String requestLengthString : requestLengthStrings)
				{
					Long requestPartLength = Long.parseLong(requestLengthString);
					requestPartLengths.add(requestPartLength);
				}
				break;
			}
			else if (stringRead.matches("[^0-9;]")) throw new IOException("improper characters in TcpMessage header");
			else headerStringBuilder.append(stringRead);
		}
	}
	
	/**
	 * This method returns true if the underlying input stream (if it exists) contains additional message parts
	 */
	@Override
	public boolean hasNext()
	{
		return iteratorIndex < requestPartLengths.size();
	}

	/**
	 * Returns the next message part as an InputStream
	 */
	@Override
	public InputStream next()
	{
		if (iteratorIndex >= requestPartLengths.size()) return null;
		
		BoundedInputStream boundIs = new BoundedInputStream(is, requestPartLengths.get(iteratorIndex).longValue());
		iteratorIndex++;
		return boundIs;
	}

	/**
	 * Does nothing
	 */
	@Override
	public void remove() {}
}
