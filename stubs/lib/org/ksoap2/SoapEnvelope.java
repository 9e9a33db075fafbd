package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope (the library is served by no registry here): the SOAP
 * version constants and the envelope's body, out and in.
 */
public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public final int version;
    /** The request's body element, written by the transport. */
    public Object bodyOut;
    /** The first child of the response element, read by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
