package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope (the library is served by no registry here): the SOAP
 * 1.1 version constant and the envelope's body, out and in.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;

    /** The request's body element, written by the transport. */
    public Object bodyOut;
    /** The first child of the response element, read by the transport. */
    public Object bodyIn;

    /**
     * The version is ignored; ksoap2 keeps it.
     */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
