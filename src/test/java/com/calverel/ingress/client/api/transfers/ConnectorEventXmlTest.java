package com.calverel.ingress.client.api.transfers;

import static org.junit.Assert.assertTrue;

import com.calverel.ingress.client.api.schema.ConnectorEvent;
import com.calverel.ingress.client.api.schema.ConnectorEventReason;
import com.calverel.ingress.client.api.schema.ObjectFactory;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * A transfer error turned into a ConnectorEvent by TransferMonitor is written as XML through a
 * JAXB context over the whole client.api.schema package, as the IPC EventManager builds it.
 */
public class ConnectorEventXmlTest {

    @Test
    public void transferErrorIsWrittenInTheEventXml() throws Exception {
        TransferMonitor monitor = new TransferMonitor() {};
        TransferEvent te = new TransferEvent(this);
        TransferEvent.Error error = te.new Error();
        error.setException(new IllegalStateException("upload failed",
                new IOException("disk full")));

        ConnectorEvent event = new ConnectorEvent();
        event.setSource("job-1");
        event.setReason(ConnectorEventReason.values()[0]);
        event.setError(monitor.createError(error));

        JAXBContext jc = JAXBContext.newInstance("com.calverel.ingress.client.api.schema");
        StringWriter xml = new StringWriter();
        jc.createMarshaller().marshal(new ObjectFactory().createEvent(event), xml);

        String s = xml.toString();
        // the cause comes from the innermost throwable, class and message from the outermost
        assertTrue(s, s.contains("<cause>java.io.IOException: disk full</cause>"));
        assertTrue(s, s.contains("<exception>class java.lang.IllegalStateException</exception>"));
        assertTrue(s, s.contains("<message>upload failed</message>"));
        assertTrue(s, s.contains("<stacktrace>java.lang.IllegalStateException: upload failed"));
    }
}
