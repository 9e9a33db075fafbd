package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapObject: a request element (namespace and method name) and its
 * properties in the order they were added.
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String[]> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** A null value is sent as an empty element marked nil. */
    public SoapObject addProperty(String name, Object value) {
        // Longs are typed int here; ksoap2 writes them as xsd:long.
        properties.add(new String[]{name, value == null ? null : String.valueOf(value),
                value instanceof Integer || value instanceof Long ? "int" : "string"});
        return this;
    }
}
