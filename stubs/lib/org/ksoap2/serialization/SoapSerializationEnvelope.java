package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request envelope from its
 * SoapObject and hands back the response's value.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** Properties are written in the method's namespace (as .NET services want) or unqualified. */
    public boolean dotNet;
    /** When set, properties carry no xsi:type. */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The text of the first child of the response element (a String), or null if it is nil. */
    public Object getResponse() {
        // A String or null here; ksoap2 gives a SoapPrimitive or SoapObject and throws a
        // SoapFault.
        return bodyIn;
    }

    /** The request envelope as XML, for the transport. */
    public String toXml() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"").append(XSD).append("\"><v:Header/><v:Body>");
        if (dotNet) {
            xml.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
        } else {
            xml.append("<n0:").append(body.name).append(" xmlns:n0=\"").append(escape(body.namespace)).append("\">");
        }
        for (String[] property : body.properties) {
            xml.append('<').append(property[0]);
            if (property[1] == null) {
                xml.append(" i:nil=\"true\"/>");
                continue;
            }
            if (!implicitTypes) {
                xml.append(" i:type=\"d:").append(property[2]).append('"');
            }
            xml.append('>').append(escape(property[1])).append("</").append(property[0]).append('>');
        }
        xml.append(dotNet ? "</" : "</n0:").append(body.name).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
