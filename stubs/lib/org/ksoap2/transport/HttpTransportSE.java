package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for ksoap2's HttpTransportSE: a SOAP 1.1 call over HTTP. It POSTs the envelope as
 * text/xml with the SOAPAction header and puts the first child of the response element into the
 * envelope; a SOAP fault or an HTTP error throws IOException.
 */
public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final String url;
    private final int timeout;
    /** Accepted for the callers that set it; nothing more is kept. */
    public boolean debug;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            Element response = responseElement(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (response != null && ENV.equals(response.getNamespaceURI()) && "Fault".equals(response.getLocalName())) {
                Element reason = child(response, "faultstring");
                // A plain IOException here; ksoap2 stores a SoapFault in bodyIn and getResponse
                // throws it.
                throw new IOException("SOAP fault: " + (reason == null ? "" : reason.getTextContent()));
            }
            if (status >= 400 || response == null) {
                throw new IOException("HTTP " + status + (response == null ? ", no SOAP response" : ""));
            }
            Element result = child(response, null);
            // A structured result collapses to its joined text here, where ksoap2 builds a
            // SoapObject.
            envelope.bodyIn = result == null || "true".equals(result.getAttributeNS(XSI, "nil"))
                    ? null : result.getTextContent();
        } finally {
            connection.disconnect();
        }
    }

    /** The first element inside the reply's SOAP Body, or null when there is none to read. */
    private static Element responseElement(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = child(factory.newDocumentBuilder().parse(stream).getDocumentElement(), "Body");
            return body == null ? null : child(body, null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The first child element of that local name, or of any name when localName is null. */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }
}
